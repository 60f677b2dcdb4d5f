/*
 * Holds the process-wide application state: static refresh flags, the push client id, and
 * in-memory maps of evaluation states and favourite indexes. The logged-in user is looked up in
 * the database lazily, at most once per process. Several accessor names all return the same
 * singleton.
 */
package com.daltevan.android.threeminuteclassroom;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClassroomDbHelper;

/**
 * The manifest's Application. This app logs its users in itself, so it is its own user center: the
 * logged-in user is kept in the app's database and, once the user logs in, set here.
 */
public class ThreeMinuteClassroomApplication extends LosApp {

	/** Set when an error record changed, so its list reloads. */
	public static boolean errorRecordsChanged = false;
	/** Set when a training result was saved, so the list reloads. */
	public static boolean needRefresh = false;
	/** Whether any operation of RemoteApiService has succeeded. */
	public static boolean resultFlag = false;
	public static boolean sessionFlagU = false;

	/** The push service's client id. */
	private String cid;
	/**
	 * Set on the first lookup, so the database is consulted once per process even when it returns
	 * no user.
	 */
	private boolean loginUserLoaded = false;
	/** Evaluation states by class id; they take precedence over the ones the server sent. */
	private final Map<Long, Integer> evaluateStatusMap = new HashMap<Long, Integer>();
	/**
	 * Favourite positions by course id, filled through saveFavoriteLocal.
	 */
	private final Map<Long, Integer> favoriteIndexes = new HashMap<Long, Integer>();

	@Override
	public void onCreate() {
		// Set before super.onCreate, so the flag is already true while LosApp.onCreate runs.
		isUserCenterApp = true;
		super.onCreate();
	}

	public static ThreeMinuteClassroomApplication getInstance() {
		// instance is LosApp's field; the cast holds only while this class is the application
		// named in the manifest.
		return (ThreeMinuteClassroomApplication) instance;
	}

	/**
	 * getCurrent, finishActivities and getAppDataManager below also return this same singleton and
	 * do nothing else.
	 */
	public static ThreeMinuteClassroomApplication getApp() {
		return getInstance();
	}

	public static ThreeMinuteClassroomApplication getCurrent() {
		return getInstance();
	}

	public static ThreeMinuteClassroomApplication finishActivities() {
		return getInstance();
	}

	/** The app's own store of what the user did here (evaluations, favourites). */
	public static ThreeMinuteClassroomApplication getAppDataManager() {
		return getInstance();
	}

	/**
	 * The user who is logged in: the one set at login, else, once a process, the one the database
	 * keeps logged in (each such start uses up one of the user's remaining times).
	 */
	public synchronized User getLoginUser() {
		if (user == null && !loginUserLoaded) {
			loginUserLoaded = true;
			// Runs only when no user was set and no lookup has happened yet; a null result stays
			// null for the rest of the process.
			user = ClassroomDbHelper.getDefault().consumeExpiredTimes();
		}
		return user;
	}

	public boolean hasLoginUser() {
		// Calling this may trigger the one-time database lookup in getLoginUser.
		return getLoginUser() != null;
	}

	public User getCurrentUser() {
		return getUser();
	}

	public User getUserInfo() {
		return getUser();
	}

	public void exitApplication() {
		exitApp();
	}

	/** The terminal the app reports to the server. */
	public Integer getOriginTerminal() {
		return appType;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public Map<Long, Integer> getEvaluateStatusMap() {
		return evaluateStatusMap;
	}

	/** Keeps the evaluation state the user gave the class. */
	public void updateAnswerState(long classId, int state) {
		// A repeated classId replaces the earlier state.
		evaluateStatusMap.put(classId, state);
	}

	public void saveFavoriteLocal(Long courseId, int index) {
		favoriteIndexes.put(courseId, index);
	}
}
