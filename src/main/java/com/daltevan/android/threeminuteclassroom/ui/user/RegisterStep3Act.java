/*
 * Third registration screen: it takes the RegisterInfo passed in under "register_info", prefills
 * the name, city and grade from it, and lets the user fill in name, invitation code, city and
 * grade. Every click goes through onClick. The grade and city pickers are managed dialogs
 * requested with showDialog ids 5 and 8 and built in onCreateDialog, and their row listeners are
 * separate classes constructed with this activity. Submit writes the name and invitation code into
 * the RegisterInfo while checking each field in a fixed order, then shows a progress dialog and
 * starts RegisterStep3SubmitThread. Going back hands the edited RegisterInfo to the caller as the
 * activity result, and the static accessors at the end expose private fields to outside code that
 * holds the activity.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.RegisterInfo;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;

import java.util.Map;
import java.util.TreeMap;

import unnamed.CitySelectListener;
import unnamed.DialogDismissListener;
import unnamed.EducationDictionary;
import unnamed.DialogUtils;
import unnamed.MaxLengthCjkInputFilter;
import unnamed.RegisterStep3CallClickListener;
import unnamed.RegisterStep3Callback;
import unnamed.RegisterStep3Handler;
import unnamed.RegisterStep3NoOpClickListener;
import unnamed.RegisterStep3OptionClickListener;
import unnamed.RegisterStep3ResetClickListener;
import unnamed.RegisterStep3SubmitThread;
import unnamed.RegisterStep3UpdateClickListener;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ClassroomDbHelper;
import unnamed.RemoteApiService;

public class RegisterStep3Act extends GeneralActivityParent implements View.OnClickListener
{
	
	/**
	 * Step id for the update-confirmation dialog (id 6). It starts at 3 and is replaced by the
	 * "extra_key_education_step_id" argument each time that dialog is built.
	 */
	private int educationStepId = 3;
	private String cityCode = null;
	private String cityName = null;
	/**
	 * Chosen grade id, where 0 means none chosen. Submit refuses 0, and onCreate shows a grade
	 * name only for a non-zero value.
	 */
	private int educationStep = 0;
	/**
	 * City ids as strings mapped to names, refilled on each city click. Being a TreeMap, it orders
	 * keys as strings, so "10" comes before "2".
	 */
	private TreeMap<String, String> cityMap = new TreeMap<String, String>();
	/**
	 * Last dialog built by onCreateDialog, whatever its id; dismissDialog only acts on this one.
	 */
	private Dialog dialog = null;
	
	/**
	 * Replaced in onCreate by the info passed from the previous step.
	 */
	private RegisterInfo registerInfo = new RegisterInfo();
	
	@ViewInject(id = R.id.register_step3_user_name)
	private EditTextWithDel userNameEdit;
	@ViewInject(id = R.id.register_step3_invitationCode)
	private EditTextWithDel invitationCodeEdit;
	@ViewInject(id = R.id.register_step3_city_tv)
	private TextView cityText;
	@ViewInject(id = R.id.register_step3_edacation_step_tv)
	private TextView educationStepText;
	@ViewInject(id = R.id.register_step3_next_button)
	private Button nextButton;
	@ViewInject(id = R.id.title_left_textview)
	private TextView titleLeftText;
	@ViewInject(id = R.id.title_back_layer)
	private LinearLayout titleBackLayout;
	@ViewInject(id = R.id.hot_call_text)
	private TextView hotCallText;
	private InputMethodManager inputMethodManager;
	

	private RemoteApiService configManager;
	private ClassroomDbHelper sessionManager;
	private User user;

	@SuppressLint("HandlerLeak")
	public Handler handler = new RegisterStep3Handler(this);
	public RequestCallback requestCallback = new RegisterStep3Callback(this, this);

	/**
	 * Dismisses the currently created dialog if it is showing.
	 */
	public static void dismissDialog(RegisterStep3Act act)
	{
		if (act.dialog != null && act.dialog.isShowing())
		{
			act.dialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_step3_layout);
		// The launching screen must put a RegisterInfo under "register_info", because the lines
		// below read from it straight away.
		this.registerInfo = (RegisterInfo) getIntent().getSerializableExtra("register_info");
		this.configManager = RemoteApiService.getInstance();
		this.sessionManager = ClassroomDbHelper.getDefault();
		this.user = new User();
		this.userNameEdit.setFilters(new InputFilter[] { new MaxLengthCjkInputFilter() });
		this.cityText.setOnClickListener(this);
		this.educationStepText.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.titleBackLayout.setOnClickListener(this);
		this.hotCallText.setOnClickListener(this);
		String realName = registerInfo.getRealName();
		userNameEdit.setText(StringUtils.isEmpty(realName) ? "" : realName);
		
		this.cityCode = registerInfo.getCityCode();
        this.cityName = registerInfo.getCityName();
        // A saved city code means a city was picked before, so its name replaces the hint and the
        // field's drawables are cleared. The grade field gets the same treatment below.
        if(!StringUtils.isEmpty(cityCode)){
        	this.cityText.setCompoundDrawables(null, null, null, null);
        	this.cityText.setText(cityName);
        }
        
        // show education step
        educationStep = registerInfo.getGradeId();
        if (educationStep != 0) {
            String stepName = EducationDictionary.getGradeName(educationStep);
            educationStepText.setCompoundDrawables(null, null, null, null);
            educationStepText.setText(stepName);
        }
		
		titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.free_register_text);
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	@Override
	public void onBackPressed()
	{
		// Only a non-empty trimmed name is copied back, so clearing the field keeps the earlier
		// name in the returned info.
		String realName = userNameEdit.getText().toString().trim();
		if(!StringUtils.isEmpty(realName)){
			registerInfo.setRealName(realName);
		}
		Intent intent = new Intent(this, RegisterStep2Act.class);
		intent.putExtra("register_info", registerInfo);
		// The edited info goes back to the caller as the result, carrying this step's choices back
		// to the previous screen.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.register_step3_edacation_step_tv:
				// This is a managed dialog: Activity.showDialog calls onCreateDialog only the
				// first time for an id and reuses that dialog until it is removed.
				showDialog(5);
				break;
			case R.id.register_step3_city_tv:
				// The picker data is rebuilt from the city dictionary, skipping key 0 and turning
				// Integer keys into strings, e.g. 12 becomes "12".
				cityMap.clear();
				for (Map.Entry<Integer, String> entry : EducationDictionary.cities.entrySet())
				{
					if (entry.getKey() == 0)
					{
						continue;
					}
					cityMap.put(entry.getKey().toString(), entry.getValue());
				}
				Bundle args = new Bundle();
				// Read back in case 8 of onCreateDialog and passed to CitySelectListener.
				args.putBoolean("extra_key_city_datas", true);
				showDialog(8, args);
				break;
			case R.id.register_step3_next_button:
				// Clearing focus first ends any input in progress before the text is read.
				userNameEdit.clearFocus();
				invitationCodeEdit.clearFocus();
				String realName = userNameEdit.getText().toString().trim();
				String invitationCode = invitationCodeEdit.getText().toString().trim();
				// Checks run in the order name, invitation code, city, grade. The first one that
				// fails shows its toast, and break leaves the switch without submitting.
				if (!StringUtils.isEmpty(realName)) {
					registerInfo.setRealName(realName);
				}else {
				    ToastUtils.showToast(this, R.string.please_input_your_name, Toast.LENGTH_SHORT);
				    break;
				}
				if (!StringUtils.isEmpty(invitationCode))
				{
				    registerInfo.setInvitationCode(invitationCode);
				}
				else
				{
					ToastUtils.showToast(this, R.string.please_input_your_requestcode, Toast.LENGTH_SHORT);
					break;
				}
				if(StringUtils.isEmpty(cityCode))
				{
				    ToastUtils.showToast(this, R.string.please_input_your_city, Toast.LENGTH_SHORT);
				    break;
				}
				if (educationStep == 0)
				{
				    ToastUtils.showToast(this, R.string.please_input_your_grade, Toast.LENGTH_SHORT);
				    break;
				}
				// All four values are present here. The progress dialog is shown before the worker
				// thread starts the registration.
				showProgressDialog2(R.string.loading_regist_user_text);
				new RegisterStep3SubmitThread(this).start();
				break;
			case R.id.title_back_layer:
				onBackPressed();
				break;
			case R.id.hot_call_text:
				// The hotline prompt reuses a message layout from another screen and sets its
				// first line to the hotline text.
				View view = this.getLayoutInflater().inflate(R.layout.error_question_detail_act_dialog_view_layout, null);
				TextView messgaeView = (TextView) view.findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv);
				messgaeView.setText(R.string.user_center_hot_call_text);
				new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme)).setTitle(R.string.warm_prompt_text)
	            .setView(view)
	            .setPositiveButton(R.string.call_text, new RegisterStep3CallClickListener(this))
	            .setNegativeButton(R.string.cancel_text, new RegisterStep3NoOpClickListener(this))
	            .create().show();
				break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		switch (id)
		{
			case 5:
			    // Twelve grades with ids 1 to 12 fill slots 0 to 11, so slot 0 holds
			    // getGradeName(1). The listener is given the same array.
			    String itemsStr[] = new String[12];
                int i;
                for(i = 1; i <= itemsStr.length; i++)
                {
                    itemsStr[i-1] = EducationDictionary.getGradeName(i);
                }
                dialog = createListDialog(itemsStr, R.string.user_chose_grade, new RegisterStep3OptionClickListener(this, itemsStr));

				break;

			case 6:
				// This case needs args carrying "extra_key_education_step_id"; the step name in
				// the message comes from that id.
				educationStepId = args.getInt("extra_key_education_step_id");
				AlertDialog.Builder dialogBuilderUpdateBuilder2 = new AlertDialog.Builder(new ContextThemeWrapper(this,
						dialogTheme))
						.setTitle(R.string.update_study_step_warn_title)
						.setMessage(
								getString(R.string.update_study_step_warn_content,
										EducationDictionary.getStepName(educationStepId)))
						.setPositiveButton(R.string.ok_text, new RegisterStep3UpdateClickListener(this))
						.setNegativeButton(R.string.cancel_text, new RegisterStep3ResetClickListener(this));
				dialog = dialogBuilderUpdateBuilder2.create();
				break;
			case 8:
				boolean hasCityData = args.getBoolean("extra_key_city_datas");
				// Keys and values are both copied in the map's key order, so index i of each array
				// is the same city, e.g. keys[0] = "1" pairs with values[0], its name.
				String[] keys = new String[cityMap.size()];
				String[] values = new String[cityMap.size()];
				if(cityMap != null)
				{
			           cityMap.keySet().toArray(keys);
		                cityMap.values().toArray(values);
				 }
	            dialog = createListDialog(values, R.string.user_chose_city, new CitySelectListener(this, hasCityData, keys, values));
	            break;
		}
		
		// Each dialog built here gets a dismiss listener told its id, and is passed to
		// DialogUtils.hookDialogHandler before being returned.
		dialog.setOnDismissListener(new DialogDismissListener(this, id));
		DialogUtils.hookDialogHandler(dialog);
		return dialog;
	}
	
	/**
	 * Builds a themed list dialog with a map icon. A tap on a row reaches onClickListener with
	 * that row's index.
	 */
	private Dialog createListDialog(String[] items, int title, DialogInterface.OnClickListener onClickListener)
	{
	        
        return new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme))
        .setTitle(title)
        .setIcon(android.R.drawable.ic_dialog_map)
        .setItems(items, onClickListener)
        .create();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    // A touch that no view consumed hides the soft keyboard from the focused view's window, if
	    // there is one.
	    if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
	        if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
	        {
	            this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
	    return super.onTouchEvent(event);
	}

	/**
	 * These static accessors expose private state to outside code that holds this activity, such
	 * as the listeners and the worker thread it constructs.
	 */
	public static RegisterInfo getRegisterInfo(RegisterStep3Act act)
	{
		return act.registerInfo;
	}

	public static RemoteApiService getConfigManager(RegisterStep3Act act)
	{
		return act.configManager;
	}

	public static ClassroomDbHelper getSessionManager(RegisterStep3Act act)
	{
		return act.sessionManager;
	}

	public static User getUser(RegisterStep3Act act)
	{
		return act.user;
	}

	public static TreeMap<String, String> getCityMap(RegisterStep3Act act)
	{
		return act.cityMap;
	}

	public static TextView getCityText(RegisterStep3Act act)
	{
		return act.cityText;
	}

	public static String getCityName(RegisterStep3Act act)
	{
		return act.cityName;
	}

	public static void setCityName(RegisterStep3Act act, String cityName)
	{
		act.cityName = cityName;
	}

	public static String getCityCode(RegisterStep3Act act)
	{
		return act.cityCode;
	}

	public static void setCityCode(RegisterStep3Act act, String cityCode)
	{
		act.cityCode = cityCode;
	}

	public static TextView getEducationStepText(RegisterStep3Act act)
	{
		return act.educationStepText;
	}

	public static int getEducationStep(RegisterStep3Act act)
	{
		return act.educationStep;
	}

	public static void setEducationStep(RegisterStep3Act act, int educationStep)
	{
		act.educationStep = educationStep;
	}
}
