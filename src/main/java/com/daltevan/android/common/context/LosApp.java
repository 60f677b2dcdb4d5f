/*
 * Application base class that starts the process and holds its shared state. It also keeps the
 * current user and account session, the open activities and the question-type dictionaries.
 * `onCreate` runs only in the main process: it sets the static instance and announces startup. It
 * then starts a startup thread and registers a receiver whose intents come back to
 * `handleBroadcast`. The user is loaded lazily from a content provider, and the session is created
 * only once a user is present. `exitApp` closes the session, finishes the tracked activities and
 * ends background processes.
 */
package com.daltevan.android.common.context;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.daltevan.android.common.model.QuestionType;
import com.daltevan.android.common.model.Subject;
import com.daltevan.android.common.model.TextBook;
import com.daltevan.android.common.model.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountSession;
import unnamed.AppBroadcastReceiver;
import unnamed.AppConstants;
import unnamed.AppHandler;
import unnamed.AppLog;
import unnamed.EducationDictionary;
import unnamed.JsonConverter;
import unnamed.StartupThread;
import unnamed.StringRes;
import unnamed.StringUtils;
import unnamed.TableAction;
import unnamed.TableRegistry;
import unnamed.Urls;

@SuppressLint({ "HandlerLeak", "InlinedApi" })
public abstract class LosApp extends Application {
	// Registered in `onCreate` and unregistered in `onTerminate`.
	private BroadcastReceiver receiver;
	private AccountSession session;
	protected final Integer appType = 2;
	
	public static final List<Subject> subjects = new ArrayList<Subject>();
	
	protected static LosApp instance;
	// Filled lazily by `getUser`. Replaced or cleared by login, info-change and logout broadcasts.
	protected User user = null;
	//default false,true user center  app
	public boolean isUserCenterApp = false;
	// Activities registered through `addActivity`. `exitApp` finishes them, and the list is then
	// emptied.
	private LinkedList<Activity> activities = new LinkedList<Activity>();
	// Set by the first `exitApp` call so the full shutdown runs only once. `resetExitApp` clears
	// it again.
	private boolean exitApp = false;
	private Handler handler = new AppHandler(this);
	// Nine cached slots. A textbook-change broadcast replaces the array with an empty one in apps
	// that are not the user center.
	private static TextBook[] textBooks = new TextBook[9];

	public final static Uri userUri = Uri.parse("content://com.fenghuoyun.android.los.provider.UserProvider/User");
	public final static Uri userSelectTextbookUri = Uri.parse("content://com.fenghuoyun.android.los.provider.UserProvider/UserSelectTextbook");
	public final static Uri knowledgeUri = Uri.parse("content://com.fenghuoyun.android.los.provider.UserProvider/Knowledge");
	public final static Uri chapterUri = Uri.parse("content://com.fenghuoyun.android.los.provider.UserProvider/Chapter");
	public final static Uri knowledgeChapterVersionUri = Uri.parse("content://com.fenghuoyun.android.los.provider.UserProvider/KnowledgeChapterVersion");

	public static boolean exited = true;
	public static String dateFormat = "yyyy-MM-dd";
	//default val
	public static String userPackageName = "com.daltevan.android.user";
	public static boolean  debugMode = false;
	public static boolean  loggingEnabled = true;
	//true: the account session follows the app to the foreground and back (GeneralActivityParent)
	public static boolean  sessionTracking = false;

	@SuppressLint("UseSparseArrays")
	@Override
	public void onCreate() {
		super.onCreate();

		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// A process name containing ":" marks a secondary process. In that case this method
		// returns before setting `instance` or registering the receiver.
		for (ActivityManager.RunningAppProcessInfo procInfo : manager.getRunningAppProcesses())  
		{
			if (procInfo.pid == android.os.Process.myPid() && procInfo.processName.contains(":")) {
				// secondary processes skip the app initialisation
				return;
			}
		}
		instance = this;

		Intent intent = new Intent("com.daltevan.android.intent.ACTION_APP_STARTUP");

		// From API 12 on, broadcasts skip stopped packages by default, so this flag lets stopped
		// apps receive the startup announcement too.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}

		sendBroadcast(intent);
		new StartupThread(this).start();

		exitApp = false;
		
		receiver = new AppBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenghuoyun.android.intent.ACTION_USER_INFO_CHANGE");
		filter.addAction("com.fenghuoyun.android.los.user.ACTION_CHANGE_USER");
		filter.addAction("com.fenghuoyun.android.intent.ACTION_USER_LOGIN");
		filter.addAction("com.fenghuoyun.android.intent.ACTION_USER_USER_LOGOUT");
		filter.addAction("com.fenghuoyun.android.intent.ACTION_USER_SELECT_TEXT_BOOK_CHANGE");
		filter.addAction("com.fenghuoyun.android.intent.ACTION_USER_CENTER_PACKAGE_NAME_CHANGE");
		filter.addAction("com.daltevan.android.intent.ACTION_SWITCH_HOST_URL");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(receiver);
		super.onTerminate();
	}

	public static LosApp getInstance() {
		return instance;
	}

	public AccountSession getSession() {
		// `initSession` creates a session only when `user` is already set, so this returns null if
		// no user has been loaded yet.
		if (session == null) {
			initSession();
		}

		return session;
	}
	
	private static User queryUser(Context context){
		User user = null;
		ContentResolver cr = context.getContentResolver();
		if (cr != null) {
			// Only the first row is used. A user counts if it has status 1, or status 2 with uses
			// left in expired_times.
			Cursor c = cr.query(LosApp.userUri, null, " (status = 2 and expired_times > 0) or status = 1 ", null,
					null);
			if (c != null) {
				if (c.moveToFirst()) {
					try {
						user = (User) TableRegistry.getTable(User.class).fromCursor(c, null);
						int expiredTimes = user.getExpiredTimes();
						// Each load of a status-2 user uses up one unit, and the new count is
						// written back. For example, 3 becomes 2 in both the returned object and
						// the provider row.
						if (user != null && user.getStatus() == 2 && expiredTimes > 0) {
							// minus
							expiredTimes--;
							user.setExpiredTimes(expiredTimes);
							ContentValues cv = TableRegistry.getTable(User.class).toContentValues(user, TableAction.ACTION_UPDATE, null);
							cr.update(LosApp.userUri, cv, " user_id = " + user.getUserId(), null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				c.close();
			}
		}
		return user;
	}
	
	public final void addActivity(Activity activity) {
        activities.add(activity);
	}
	
	public final void exitApp() {
		AppLog.logInfo(getClass(),"exit() >>>exitApp:" + exitApp);
	  // The first call does the full shutdown. Later calls only finish activities that were added
	  // since then.
	  if(!exitApp){
		  exitApp = true;
		  if(session != null){
		    	session.close();
		  }
		  exited = true;
		  finishActivities();
		  String packageName = getPackageName();
		  ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
	  }else if(!activities.isEmpty()){
		  finishActivities();
	  }
	}
	
	private void finishActivities(){
		for (Activity activity : activities) {
		    // Activities that are already finishing are skipped. The list is cleared afterwards so
		    // no references to activities stay here.
		    if (activity != null && !activity.isFinishing()) {
		    	activity.finish();
		    }
		}
		activities.clear();
	}
	
	public long getUserId() {
		// Returns 0 when no user is loaded. This reads the field directly and does not trigger
		// `getUser`.
		return user != null ? user.getUserId() : 0;
	}

	public Integer getVersion() {
		return appType;
	}

	public synchronized User getUser() {
		if (user == null) {
			user = queryUser(this);
		}
		return user;
	}

	public void setUser(User user) {
		// Only the user-center app may replace the user. Other apps log a warning and keep their
		// current value.
		if (isUserCenterApp) {
			this.user = user;
		} else {
			AppLog.logWarn(getClass(), " you have not permission to update User information !!");
		}
	}
	
	public final boolean isExitApp(){
		return exitApp;
	}
	
	public final void resetExitApp(){
		exitApp = false;
	}

	public final boolean isLoggedIn() {
		// A loaded user with status 0 is treated as logged out.
		return user != null && user.getStatus() != 0;
	}
	
	private synchronized void loadDefaultTextBooks() {
		// Records in the resource are separated by ";" and fields by ",". The fourth field is
		// passed to the constructor before the third. The list is appended to, so each call adds
		// the whole set again. A non-numeric field throws `NumberFormatException`.
		String[] localObjs = getString(StringRes.default_text_book_data).split(";");
		TextBook textBook;
		String[] data;
		for (String localOstr : localObjs) {
			data = localOstr.split(",");
			textBook = new TextBook(Integer.valueOf(data[0]), data[1], Integer.valueOf(data[3]), Integer.valueOf(data[2]));
			EducationDictionary.defaultTextBooks.add(textBook);
		}
	}
	
	public static void loadQuestionTypes(LosApp app)  {
		InputStream is;
		// Reads the whole asset into memory and decodes it with the platform default charset.
		try {
			is = app.getAssets().open("titletype.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JSONArray outerArr;
			JSONArray innerArr;
			byte[] b = new byte[1024];
			int len;
			while ((len = is.read(b)) != -1) {
				baos.write(b, 0, len);
			}
			baos.flush();
			is.close();
			String data = baos.toString();
			baos.close();
			outerArr = new JSONObject(data).getJSONArray("array");
			QuestionType qType;
			JSONObject jo;
			int allow;

			// Expects at least nine top-level entries, each with its own "array". If any step
			// fails, the rest of the indexes are skipped, and maps already stored stay in place.
			for (int i = 0; i < 9; i++) {
				innerArr = outerArr.getJSONObject(i).getJSONArray("array");
				List<QuestionType> arr2 = new ArrayList<QuestionType>();
				List<QuestionType> arr3 = new ArrayList<QuestionType>();
				List<QuestionType> arr8 = new ArrayList<QuestionType>();
				for (int j = 0; j < innerArr.length(); j++) {
					jo = innerArr.getJSONObject(j);
					qType = JsonConverter.fromJson(QuestionType.class, jo.toString());
					allow = qType.getAllow();
					// Each check tests whether one bit is set in `allow`. Bit 2 goes to the
					// exercise list, bit 4 to the wrong list, and bit 8 to the memory list. For
					// example, allow 12 lands in the memory and wrong lists but not the exercise
					// list.
					if ((allow | 8) == allow) {
						arr8.add(qType);
					}
					if ((allow | 4) == allow) {
						arr3.add(qType);
					}
					if ((allow | 2) == allow) {
						arr2.add(qType);
					}
				}
				// populate maps
				EducationDictionary.exerciseQuestionTypes.put(i, buildTypeMap(arr2));
				EducationDictionary.memoryQuestionTypes.put(i, buildTypeMap(arr8));
				EducationDictionary.wrongQuestionTypes.put(i, buildTypeMap(arr3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static LinkedHashMap<Integer, String> buildTypeMap(List<QuestionType> qTypes) {
		// Sorts the caller's list in place. The LinkedHashMap then keeps that order from id to
		// display name.
		Collections.sort(qTypes);
		LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>(qTypes.size());
		for (QuestionType type : qTypes) {
			map.put(type.getId(), EducationDictionary.getQuestionTypeName(type.getId()));
		}
		return map;
	}

	public synchronized void initSession() {
		// Synchronized so concurrent callers create at most one session. Each new session is
		// refreshed right away.
		if (user != null && session == null) {
			session = AccountSession.create(this);
			session.refresh();
		}
	}

	public void handleBroadcast(Context context, Intent intent) {
		String action = intent.getAction();
		AppLog.logInfo(getClass(), " onReceive  action>>>" + action + "  isUserCenterApp>>>" + isUserCenterApp);

		// On logout the user is always cleared. Only apps that are not the user center shut down.
		if ("com.fenghuoyun.android.intent.ACTION_USER_USER_LOGOUT".equals(action)) {
			user = null;
			if (!isUserCenterApp) {
				exitApp();
			}
		} else if ("com.fenghuoyun.android.intent.ACTION_USER_LOGIN".equals(action)) {
			if (!isUserCenterApp) {
				user = (User) intent.getParcelableExtra("DATA_INTENT_USER_INFO");
			}
			if (session != null) {
				session.refresh();
			}
		} else {
			// The change-user action is received but has no effect here.
			if (!"com.fenghuoyun.android.los.user.ACTION_CHANGE_USER".equals(action)) {
				if ("com.fenghuoyun.android.intent.ACTION_USER_INFO_CHANGE".equals(action)) {

					if (!isUserCenterApp) {
						user = (User) intent.getParcelableExtra("DATA_INTENT_USER_INFO");
					}
					if (session != null) {
						session.refresh();
					}

				} else if ("com.fenghuoyun.android.intent.ACTION_USER_SELECT_TEXT_BOOK_CHANGE".equals(action)) {
					if (!isUserCenterApp) {
						textBooks = new TextBook[9];
					}
				} else if ("com.fenghuoyun.android.intent.ACTION_USER_CENTER_PACKAGE_NAME_CHANGE".equals(action)) {
					// The new user-center package name is read from the "DATA_INTENT_USER_INFO"
					// extra.
					userPackageName = intent.getStringExtra("DATA_INTENT_USER_INFO");
				} else if ("com.daltevan.android.intent.ACTION_SWITCH_HOST_URL".equals(action)) { //public API
					switchHostUrl(context,intent);
				} else if("com.daltevan.android.intent.ACTION_OPEN_LOG_PRINT".equals(action)){ //public API
					AppConstants.normalLogEnabled = intent.getBooleanExtra("DATA_INTENT_OPEN_NORMAL_LOG",false);
					AppConstants.errorLogEnabled = intent.getBooleanExtra("DATA_INTENT_OPEN_ERROR_LOG",false);
				}
			}
		}
	}
	
	public static Handler handlerOf(LosApp app) {
		return app.handler;
	}
	
	public static AccountSession sessionOf(LosApp app) {
		return app.session;
	}

	public static void loadDefaults(LosApp app) {
		app.loadDefaultTextBooks();
	}
	
	// A known host name selects a preset base and image host. Any other non-empty value is used as
	// both hosts. An empty or missing value changes nothing and only reports the current host. The
	// result broadcast always carries the current base URL, the app label and whether the call was
	// only a query.
	protected final void switchHostUrl(Context context,Intent data) {
		boolean onlyGetUrl = false;
		String hostUrlName = data.getStringExtra("DATA_INTENT_URL_CHANGE");
		if("ALI_OFFICIAL".equals(hostUrlName)){
			Urls.baseUrl = "http://app.example/";
			Urls.imageHost = "http://img.example";
		}else if("ALI_TEST".equals(hostUrlName)){
			Urls.baseUrl = "http://apptest.example/";
			Urls.imageHost = "http://imgtest.example";
		}else if("NCUT".equals(hostUrlName)){
			Urls.baseUrl = "http://203.0.113.13:8081/";
			Urls.imageHost = "http://img.example";
		}else if(!StringUtils.isEmpty(new String[]{hostUrlName})){
			Urls.baseUrl = hostUrlName;
			Urls.imageHost = hostUrlName;
		}else{
			// no target given: only report the current host
			onlyGetUrl = true;
		}

		Intent intent = new Intent("com.daltevan.android.intent.ACTION_HOST_URL_CHANGED_RESULT");
		intent.putExtra("DATA_INTENT_URL_CHANGE_TO", Urls.baseUrl);
		intent.putExtra("DATA_INTENT_PACKAGE_NAME", getString(getApplicationInfo().labelRes));
		intent.putExtra("DATA_INTENT_ONLY_GET_URL",onlyGetUrl);
		
		context.sendBroadcast(intent);
	}

}
