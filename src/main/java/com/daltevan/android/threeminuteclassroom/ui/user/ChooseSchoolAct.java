/*
 * Lets the user choose a school from the counties of a city. initContent sets up the title bar,
 * disables saving when no previous school was given, shows a progress dialog and starts
 * SchoolRefreshThread. loadCounties reads the counties from the local database and posts message 1
 * to AreaListHandler. The lists of areas, county tab views, schools and radio buttons, and the
 * selection fields, are owned here and reached by the listener and handler classes through the
 * static accessors.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Area;
import com.daltevan.android.threeminuteclassroom.model.School;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaClickListener;
import unnamed.AreaListHandler;
import unnamed.BackClickListener;
import unnamed.ClassroomDbHelper;
import unnamed.RemoteApiService;
import unnamed.RequestCallback;
import unnamed.SaveSchoolClickListener;
import unnamed.SchoolRadioClickListener;
import unnamed.SchoolRefreshThread;
import unnamed.StringUtils;
import unnamed.UpdateSchoolCallback;

/**
 * School list of an area: the counties of the city given as "cityid" are shown as tabs, a tab
 * loads its schools, and the chosen school (or a typed one under "other") is saved or, in perfect
 * mode, handed back to the caller.
 */
public class ChooseSchoolAct extends CheckUserLoginStatusAct {
	@ViewInject(id = R.id.title_back_layer)
	private LinearLayout					titleBackLayout;
	@ViewInject(id = R.id.title_left_textview)
	private TextView						titleText;
	@ViewInject(id = R.id.title_right_textview)
	private TextView						submitButton;
	@ViewInject(id = R.id.choose_school_counties)
	private LinearLayout					countiesLayout;
	@ViewInject(id = R.id.choose_school_list)
	private LinearLayout					schoolsLayout;

	/**
	 * Refilled in place by loadCounties; because the field is final, everyone who holds this list
	 * through getAreaList sees the new contents.
	 */
	private final List<Area>				areaList			= new ArrayList<Area>();
	/**
	 * These view lists are never changed in this class; other classes reach them only through the
	 * accessors.
	 */
	private final List<TextView>			countyViews			= new ArrayList<TextView>();
	private final List<School>				schoolList			= new ArrayList<School>();
	private final List<RadioButton>			schoolRadioButtons	= new ArrayList<RadioButton>();
	/**
	 * The RemoteApiService singleton, set in initContent; it is null before that runs.
	 */
	private RemoteApiService				dataManager;
	private EditText						searchEditText;
	/** The city whose counties are listed. */
	private String							cityId;
	/** The code of the county tab shown. */
	private String							countyId;
	/** The user's school name before this screen. */
	private String							lastChooseSchoolId;
	/**
	 * Read through isPerfectUserInformation by the classes that decide between saving the school
	 * and handing it back.
	 */
	private boolean							perfectUserInformation;
	/** True while "other" is chosen and the school is typed. */
	private boolean							loading;
	/** The name of the chosen school. */
	private String							areaId;
	/** The id of the chosen school. */
	private int								selectedIndex;

	/**
	 * Created with the activity, before initContent runs, each one bound to this instance.
	 */
	private Handler							handler				= new AreaListHandler(this);
	public View.OnClickListener				countyClickListener	= new AreaClickListener(this);
	public View.OnClickListener				schoolClickListener	= new SchoolRadioClickListener(this);
	public RequestCallback					dataCallback		= new UpdateSchoolCallback(this, this);

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.choose_school_layout);
		dataManager = RemoteApiService.getInstance();
		// The default is false when the extra is absent.
		perfectUserInformation = getIntent().getBooleanExtra("perfect_user_information", false);
		// Missing string extras come back null: a null cityId gives loadCounties an empty list,
		// and a null lastChooseSchoolId disables the save button.
		cityId = getIntent().getStringExtra("cityid");
		lastChooseSchoolId = getIntent().getStringExtra("last_choose_school_id");

		titleBackLayout.setOnClickListener(new BackClickListener(this));
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.choose_school_title);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.btn_save);
		submitButton.setOnClickListener(new SaveSchoolClickListener(this));
		// Without a previous school, saving waits for a pick (SchoolRadioClickListener enables it).
		if (StringUtils.isBlank(lastChooseSchoolId)) {
			submitButton.setEnabled(false);
			submitButton.setTextColor(getResources().getColor(R.color.gray_888888));
		}

		// The dialog is shown before the thread starts so that it is up for the whole load.
		showProgressDialog2(R.string.loading_schools_data_text);
		new SchoolRefreshThread(this).start();
	}

	/**
	 * Reads the counties of the city from the local region table; message 1 shows them as tabs.
	 */
	public void loadCounties() {
		// A blank or null cityId skips the database and yields an empty list; a null result from
		// getParentAreas has the same effect.
		List<Area> areas = StringUtils.isBlank(cityId) ? null : ClassroomDbHelper.getDefault().getParentAreas(cityId);
		// Cleared even when nothing is found, so tabs from an earlier load are not kept.
		areaList.clear();
		if (areas != null) {
			areaList.addAll(areas);
		}
		// Sent in every case, with an empty list too, so the handler always runs after a load.
		handler.sendEmptyMessage(1);
	}

	public static List<TextView> getCountyViews(ChooseSchoolAct act) {
		return act.countyViews;
	}

	public static LinearLayout getCountiesLayout(ChooseSchoolAct act) {
		return act.countiesLayout;
	}

	public static List<Area> getAreaList(ChooseSchoolAct act) {
		return act.areaList;
	}

	public static void setCountyId(ChooseSchoolAct act, String countyId) {
		act.countyId = countyId;
	}

	public static String getCountyId(ChooseSchoolAct act) {
		return act.countyId;
	}

	public static List<School> getSchoolList(ChooseSchoolAct act) {
		return act.schoolList;
	}

	public static RemoteApiService getDataManager(ChooseSchoolAct act) {
		return act.dataManager;
	}

	public static List<RadioButton> getSchoolRadioButtons(ChooseSchoolAct act) {
		return act.schoolRadioButtons;
	}

	public static LinearLayout getSchoolsLayout(ChooseSchoolAct act) {
		return act.schoolsLayout;
	}

	public static String getLastChooseSchoolId(ChooseSchoolAct act) {
		return act.lastChooseSchoolId;
	}

	public static void setSearchEditText(ChooseSchoolAct act, EditText editText) {
		act.searchEditText = editText;
	}

	public static EditText getSearchEditText(ChooseSchoolAct act) {
		return act.searchEditText;
	}

	public static boolean isLoading(ChooseSchoolAct act) {
		return act.loading;
	}

	public static void setLoading(ChooseSchoolAct act, boolean loading) {
		act.loading = loading;
	}

	public static void setAreaId(ChooseSchoolAct act, String areaId) {
		act.areaId = areaId;
	}

	public static String getAreaId(ChooseSchoolAct act) {
		return act.areaId;
	}

	public static boolean isPerfectUserInformation(ChooseSchoolAct act) {
		return act.perfectUserInformation;
	}

	public static int getSelectedIndex(ChooseSchoolAct act) {
		return act.selectedIndex;
	}

	public static void setSelectedIndex(ChooseSchoolAct act, int selectedIndex) {
		act.selectedIndex = selectedIndex;
	}

	/**
	 * Gives the listener classes this activity's resources, for colors and strings.
	 */
	public static Resources getAppResources(ChooseSchoolAct act) {
		return act.getResources();
	}

	public static TextView getSubmitButton(ChooseSchoolAct act) {
		return act.submitButton;
	}
}
