/*
 * Wraps the classroom server's HTTP endpoints behind one shared instance: sign-in and
 * registration, the user's account, error questions and their messages, homework, courses,
 * courseware and teacher lookups. Each method builds its request fields, either as a Parameter or
 * as a list of name/value pairs, and passes them to HttpUtil with a relative action path and a
 * callback object. The callback receives this service plus a holder (a StringBuffer, list, page
 * object or one-slot array), and the method reads that holder right after the HttpUtil call
 * returns to build its return value. The upload methods also share the static initialized flag:
 * they clear it when they start, and cancelUploads or cancelHomeworkUploads set it and abort the
 * matching requests, so a running upload returns "abort".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.PageList;
import com.daltevan.android.common.model.Record;
import com.daltevan.android.common.model.Response;
import com.daltevan.android.common.model.User;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.AppNewWarnInfo;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.model.CoursewareStatistic;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionStatisticalInformation;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionTeacherAnswer;
import com.daltevan.android.threeminuteclassroom.model.Homework;
import com.daltevan.android.threeminuteclassroom.model.Order;
import com.daltevan.android.threeminuteclassroom.model.PageListForTeachers;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.model.RegisterInfo;
import com.daltevan.android.threeminuteclassroom.model.School;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;
import com.daltevan.android.threeminuteclassroom.model.Teacher;
import com.daltevan.android.threeminuteclassroom.model.TeacherCorrectionStatistical;
import com.daltevan.android.threeminuteclassroom.model.Transaction;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends TrackApi. It keeps one shared instance for the whole process and has no per-request
 * state of its own; each call builds its own parameters and result holders.
 */
public class RemoteApiService extends TrackApi {

	/**
	 * Protected, so other code is expected to go through getInstance. Subclasses and classes in
	 * this package can still construct further instances.
	 */
	protected RemoteApiService() {

	}

	/**
	 * Creates the instance on first use. The method is synchronized on the class, so two threads
	 * calling it at the same time cannot both see null and build two instances.
	 */
	public synchronized static RemoteApiService getInstance() {
		// The instance is created only once; after that, every call returns the same object.
		if (instance == null)
			instance = new RemoteApiService();
		return instance;
	}

	/**
	 * Public and not final. Code that reads this field directly, instead of calling getInstance,
	 * sees null until getInstance has run at least once.
	 */
	public static RemoteApiService instance;

	ClassroomDbHelper manager = ClassroomDbHelper.getDefault();


	/**
	 * 登录
	 * 
	 * @param email
	 * @param password
	 * @param callback
	 * @param context
	 * @param encrypt
	 * @param loginType
	 */
	public void login(String email, String password,
			final RequestCallback callback, Context context, boolean encrypt,
			final int loginType) {
		// The fields go out as a form post built from name/value pairs, not as a Parameter, so
		// this request carries only the four fields added here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// With encrypt true, the password gets the same fixed prefix used by register and
		// updatePassword and is then passed through StringUtils.encrypt. The server therefore
		// receives the same form for the same plain password. With encrypt false, the password is
		// sent exactly as given.
		if (encrypt)
			password = StringUtils.encrypt("YOUR_PASSWORD_SALT" + password);
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));
		params.add(new BasicNameValuePair("password", password));
		// The device identifier is taken from the supplied context on every login.
		params.add(new BasicNameValuePair("device_code", NetworkUtils
				.getDeviceIdentifier(context)));
		// This buffer, the final copies of the password and email, and loginType all go to
		// UserCallback. The method itself returns nothing, so the callback is the only place the
		// outcome arrives.
		final StringBuffer operationStatus = new StringBuffer();
		final String pwd = password;
		final String email2 = email;
		// The password handed to UserCallback is the value actually sent, which is the encrypted
		// one whenever encrypt was true.
		HttpUtil.doPostNameValuePairs("user/loginVerify.action",
				params, new UserCallback(this,
						callback, operationStatus, pwd, email2, 
						loginType) );

	}

	/**
	 * 用户基本信息
	 * 
	 * @param callback
	 */
	public void loadUserInfo(final RequestCallback callback) {
		// The activity is used only to read the device identifier for the request.
		Activity context = callback.getActivity();
		// Requires a signed-in user. A null user from LosApp makes the next line throw before any
		// request is made.
		User user = LosApp.getInstance().getUser();
		final String username = user.getUsername();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));
		params.add(new BasicNameValuePair("user_id", Long
				.toString(user.getUserId())));
		params.add(new BasicNameValuePair("device_code", NetworkUtils
				.getDeviceIdentifier(context)));
		// These user fields are read before the request is sent and given to UserUpdateCallback.
		// The callback gets them as they stood when this call began, not as they are when the
		// response comes back.
		final String password = user.getPassword();
		final int expiredTimes = user.getExpiredTimes();
		final int status = user.getStatus();
		final int passwordLength = user.getPasswordLength();
		UserUpdateCallback callbacks = new UserUpdateCallback(this,
				callback, username, password, passwordLength, expiredTimes, status); 
		// Logs the full parameter list, device code included.
		AppLog.logInfo(this.getClass(), "post entry:" + params);
		HttpUtil.doPostNameValuePairs("/userinfo/getUserInfo.action", params, callbacks); 
	}

	/**
	 * 用户注册
	 * 
	 * @param registerInfo
	 * @param callback
	 */
	public void register(final RegisterInfo registerInfo,
			final RequestCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same salting and encryption as login with encrypt true, so an account registered here
		// can later sign in with the same plain password.
		String password = "YOUR_PASSWORD_SALT" + registerInfo.getPassword();
		final String passwordEncrypt = StringUtils.encrypt(password);
		params.add(new BasicNameValuePair("mobile", registerInfo.getMobile()));
		params.add(new BasicNameValuePair("real_name", registerInfo
				.getRealName()));
		params.add(new BasicNameValuePair("city_code", registerInfo
				.getCityCode()));
		params.add(new BasicNameValuePair("invite_code", registerInfo
				.getInvitationCode()));
		// Registrations made by this method always send user_type 20.
		params.add(new BasicNameValuePair("user_type", String
				.valueOf(20)));
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));
		params.add(new BasicNameValuePair("password", passwordEncrypt));
		// The device identifier comes from the callback's activity, so the callback must be
		// attached to an activity when this runs.
		params.add(new BasicNameValuePair("device_code", NetworkUtils
				.getDeviceIdentifier(callback.getActivity())));
		// The grade id is sent as its decimal string.
		params.add(new BasicNameValuePair("grade", String
				.valueOf(registerInfo.getGradeId())));

		// The callback gets the encrypted password and the original registration data along with
		// the caller, so it can work with the sent credentials once the server answers.
		UserRegisterCallback callbacks = new UserRegisterCallback(this, callback, passwordEncrypt, registerInfo); 
		HttpUtil.doPostNameValuePairs("user/registerUser.action", params,
				callbacks); 
	}

	/**
	 * 找回密码
	 * 
	 * @param email
	 * @param context
	 * @return the operation status
	 */
	public String retrievePassword(String email, Activity context) {
		// The callback appends the outcome to this buffer. The method returns whatever text is in
		// it when doGet returns, which is an empty string if nothing was appended.
		final StringBuffer operationStatus = new StringBuffer();
		Parameter params = new Parameter();
		params.put("email", email);
		// Removes origin_terminal and user_id so neither key goes out with this request; only the
		// email among the fields named here is sent.
		params.removeParameter("origin_terminal");
		params.removeParameter("user_id");

		HttpUtil.doGet("user/getPasswdByEmail.action", params,
				new AppendOrFailCallback(this, context, operationStatus) ); 
		return operationStatus.toString();
	}

	/**
	 * 修改密码
	 * 
	 * @param oldpassword
	 * @param newpassword
	 * @param context
	 * @return
	 */
	public String updatePassword(String oldpassword, String newpassword,
			Activity context) {
		StringBuffer operationStatus = new StringBuffer();
		// The new password is salted and encrypted the same way as at login, so the stored form
		// matches what login later sends.
		String saltedNewPassword = "YOUR_PASSWORD_SALT" + newpassword;
		final String passwordEncrypt = StringUtils.encrypt(saltedNewPassword);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("password_new", passwordEncrypt));
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));

		// The old password goes through the same salting and encryption, so the server compares it
		// against the form it already holds.
		String saltedOldPassword = "YOUR_PASSWORD_SALT" + oldpassword;
		String oldpasswordEncrypt = StringUtils.encrypt(saltedOldPassword);
		params.add(new BasicNameValuePair("password", oldpasswordEncrypt));

		// Requires a signed-in user; its id is sent as user_id and the object is handed to the
		// callback.
		User user = LosApp.getInstance().getUser();

		params.add(new BasicNameValuePair("user_id", Long
				.toString(user.getUserId())));
		// The length is taken from the plain new password before salting; for example, "abc123"
		// gives 6. This length goes to the callback along with the encrypted value.
		int newpasswordsize = newpassword.length();
		HttpUtil.doPostNameValuePairs("userinfo/updateUserPasswd.action",
				params, new UserLoginCallback(this, context,
						user, passwordEncrypt, newpasswordsize, operationStatus) ); 
		// Returns the callback's text. It is empty if the callback appended nothing by the time
		// the post returns.
		return operationStatus.toString();
	}

	/**
	 * 更新用户信息
	 * 
	 * @param caller
	 * @param propertyNames
	 * @param propertyValues
	 */
	public void updateUserInfo(RequestCallback caller,
			String[] propertyNames, Object[] propertyValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Works on a copy, so the signed-in User is not changed here. The changed copy goes to
		// UserSaveCallback to be applied once the server answers.
		final User userCopy = LosApp.getInstance().getUser().copyUser();
		int k = 0;
		// propertyValues is read at the same index as propertyNames, so it must be at least as
		// long as propertyNames. Every value must also be non-null, because toString is called on
		// each one.
		for (String property : propertyNames) {
			// A property named "code" is sent to the server but never written into the user copy.
			// Every other name is applied to the copy and also sent.
			if (!"code".equals(property)) {
				JsonTypes.setFieldValue(userCopy, property, propertyValues[k]);
			}
			params.add(new BasicNameValuePair(property, propertyValues[k]
					.toString()));
			k++;
		}

		// The user id is read from the copy after the properties have been applied.
		params.add(new BasicNameValuePair("user_id", Long
				.toString(userCopy.getUserId())));
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));

		UserSaveCallback callback = new UserSaveCallback(this, caller, userCopy); 
		HttpUtil.doPostNameValuePairs("userinfo/updateUserInfo.action", params,
				callback); 
	}

	/**
	 * 修改头像url
	 * 
	 * @param objectName
	 * @param context
	 * @param identifyingCode
	 * @return
	 */
	public boolean uploadUserPic(final String objectName, Context context,
			String identifyingCode) {
		// Stays false unless the file is readable and the callback reports success.
		boolean ossFlag = false;
		File file = new File(objectName);
		// An unreadable or missing file returns false without making any request.
		if (file.canRead()) {
			final StringBuffer statusStr = new StringBuffer();
			// The app's private preferences file is handed to the callback together with the local
			// path and the identifying code.
			final SharedPreferences preferences = context.getSharedPreferences(
					"three_minute_classroom_app_config",
					Context.MODE_PRIVATE);

			HttpUtil.doPostFile("userinfo/updateUserPic.action", new Parameter(), file,
					 new PicPathSaveCallback(this, objectName, preferences, identifyingCode, statusStr) ); 
			// Success only when the callback appended exactly "true". Anything else, including an
			// empty buffer, gives false.
			ossFlag = Boolean.TRUE.toString().equals(statusStr.toString());
		}
		return ossFlag;
	}

	/**
	 * 获取下单信息
	 * 
	 * @param number
	 * @param giftType
	 * @param dragonCoinUnitPrice
	 * @param caller
	 */
	public Order fetchRechargeOrder(int number, int giftType,
			float dragonCoinUnitPrice, String caller) {
		// The order object is filled in by OrderParseCallback. It is returned only when the status
		// text is exactly "true"; otherwise the method returns null.
		final Order order = new Order();
		Parameter params = new Parameter();
		// The caller string is sent as the recharge account. The other three arguments are sent as
		// the unit price, the recharge amount and the privilege value.
		params.put("recharge_account", caller);
		params.put("dragon_unit_price", dragonCoinUnitPrice);
		params.put("recharge_dragon_money_value", number);
		params.put("privilege_value", giftType);

		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("minclass/getOrderByRechargeValue.action", params,
				new OrderParseCallback(this, operationStatus, order)); 
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return order;
	}

	/**
	 * 获取余额
	 * 
	 * @return
	 */
	public int getDragonMoneyValue() {
		Parameter params = new Parameter();
		final StringBuffer result = new StringBuffer();
		HttpUtil.doGet("userinfo/getDragonMoneyValue.action", params,
				new DragonMoneyCallback(this, result) );
		// -1 marks "no value received", which keeps a failed request apart from a real balance of
		// 0.
		int balance = -1;
		// The callback's text must be a plain integer. Text such as "12.5" makes Integer.valueOf
		// throw NumberFormatException.
		if (result.length() > 0)
			balance = Integer.valueOf(result.toString());
		return balance;
	}

	/**
	 * 绑定cid和userId
	 * 
	 * @param cid
	 * @param isBinding
	 * @return
	 */
	public boolean mapCid(String cid, boolean isBinding) {
		Parameter params = new Parameter();
		params.put("cid", cid);

		// Binding sends mapping_operation 0 and unbinding sends 1.
		params.put("mapping_operation", (isBinding ? 0 : 1));
		final StringBuffer result = new StringBuffer();
		HttpUtil.doGet("masterclass/processCidAndUserIdMapping.action",
				params, new StatusAppendCallback(this, result) ); 
		// True only when the callback appended exactly "success".
		return "success".equals(result.toString());
	}


	/**
	 * 获取账户交易记录
	 * 
	 * @param planTime
	 * @param traDirection
	 * @param page
	 * @return
	 */
	public PageList<Transaction> getTransactionList(long planTime,
			int traDirection, int page) {
		// Only the time limit, transaction type, common parameters and page number are set on this
		// Parameter.
		Parameter params = new Parameter(); 
		params.put("limit_time", planTime);
		params.put("transaction_type", traDirection);

		// The common parameters are added before the page number, so the page number is the last
		// value put.
		params.addCommonParams(); 

		params.put("currentpage_num", page);
		// The page list is returned even when the request fails. An empty page is therefore the
		// only sign that nothing was received; the method never returns null.
		PageList<Transaction> transactionList = new PageList<Transaction>();
		HttpUtil.doGet(
				"userinfo/getTransactionList.action",
				params, new TransactionPageCallback(this, transactionList)); 
		return transactionList;
	}


	/**
	 * 判断手机号是否可用
	 * 
	 * @param mobilePhone
	 * @param caller
	 */
	public void checkMobileAvailable(final String mobilePhone,
			RequestCallback caller) {
		Parameter params = new Parameter();
		params.put("mobile", mobilePhone);
		// No user_id is sent, so this check does not depend on a signed-in user.
		params.removeParameter("user_id");

		// The caller is given to the callback both through its constructor and through its handler
		// field.
		CachedRequest callback = new CodeResultCallback(this, caller);
		callback.handler = caller;
		HttpUtil.doGet("user/checkMobileIsAvailable.action", params, callback); 
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobilePhone
	 * @param caller
	 */
	public void requestMobileIdentifyingCode(final String mobilePhone,
			RequestCallback caller) {
		Parameter params = new Parameter();
		params.put("mobile", mobilePhone);
		// As with the mobile check, user_id is removed, so a code can be requested before any user
		// is signed in.
		params.removeParameter("user_id");

		// The caller is set as the handler so the result reaches it; this method returns nothing
		// itself.
		CachedRequest request = new IdentifyingCodeCallback(this, caller);
		request.handler = caller;
		HttpUtil.doGet("user/getMobileIdentifyingCode.action",
				params, request); 
	}

	/**
	 * 拍照搜题服务器
	 * 
	 * @param subjectId
	 * @param schoolStage
	 * @param imagePath
	 * @param numberOfQuestions
	 * @param activity
	 * @return
	 */
	public PageList<ExaminationQuestion> matchQuestionsByPicture(
			int subjectId, int schoolStage, String imagePath,
			int numberOfQuestions, final GeneralActivityParent activity) {
		Parameter params = new Parameter();
		params.setSubjectId(subjectId);
		params.put("title_type", schoolStage);
		// Only the image path string is sent, under f_line; this method uploads no file data.
		params.put("f_line", imagePath);
		// numberOfQuestions 0 sends match_flag 1 and leaves the page size and common parameters
		// unset. Any other count, for example 5, sends match_flag 2 with a page size of 5 plus the
		// common parameters.
		int matchFlag = ((numberOfQuestions == 0) ? 1 : 2);
		params.put("match_flag", matchFlag);
		if (numberOfQuestions != 0) {
			params.setPageSize(numberOfQuestions);
			params.addCommonParams();
		}
		Class<ExaminationQuestion> beanClass = ExaminationQuestion.class;
		PageList<ExaminationQuestion> questions = new PageList<ExaminationQuestion>();
		// PageListHandler fills the page list using the bean class. The list is returned whether
		// or not anything was matched.
		HttpUtil.doGet("track/picMatchTheme.action", params, new PageListHandler(this,
				activity, beanClass, questions) );
		return questions;
	}

	/**
	 * 添加错题
	 * 
	 * @param needId
	 * @param questionTask
	 * @param invokeActivity
	 * @param progressListener
	 * @return
	 */
	public String submitErrorQuestion(boolean needId,
			QuestionTask questionTask, RequestCallback invokeActivity,
			ProgressListener progressListener) {
		// Clears the shared cancel flag, so a cancel left over from an earlier upload does not
		// turn this run into "abort". A cancelUploads call made after this point sets it again.
		this.initialized = false;
		if (questionTask == null) {
			// A null task ends with "fail" before any file work or request; the flag has already
			// been cleared by then.
			return "fail";
		}
		// Bits describe the post. 8 means an existing wrong_id, 1 the picture, 2 the type 3
		// message's file, and 4 a nonzero resemble theme id. For example, a new question with a
		// picture and an audio file sends 3, and an edit with a picture and a resemble theme sends
		// 13.
		int bitFlags = 0;

		Parameter params = new Parameter();
		HashMap<String, String> post = new HashMap<String, String>();
		HashMap<String, File> empty = new HashMap<String, File>();

		StringBuffer operationStatus = new StringBuffer();

		Set<String> filePaths = new HashSet<String>();

		long id = ThreeMinuteClassroomApplication.getInstance().getUserId();
		if (needId) {
			post.put("wrong_id", Long.toString(questionTask.getErrorRecordId()));
			bitFlags |= 8;
		}

		// Only files under the app's external files directory are uploaded. A picture or audio
		// path outside it is neither uploaded nor flagged.
		String dir = invokeActivity.getActivity()
				.getExternalFilesDir("").getAbsolutePath();
		if (questionTask.getPicFileName() != null && questionTask.getPicFileName().startsWith(dir)) {
			filePaths.add(questionTask.getPicFileName());
			bitFlags |= 1;
		}

		InteractionMessage ownerMessage = questionTask
				.getMessageByType(3);
		if (ownerMessage != null) {
			String audioPath = ownerMessage.getFilePath();
			if (audioPath != null && audioPath.startsWith(dir)) {
				filePaths.add(audioPath);
				bitFlags |= 2;
			}
		}

		// The resemble theme id only sets bit 4; no file or field is added for it here.
		if (questionTask.getResembleThemeId() != 0) {
			bitFlags |= 4;
		}
		if (!filePaths.isEmpty()) {
			File zipFile;
			try {
				// Two files, the picture and the audio, are zipped into the temp directory under a
				// name made of the user id, an underscore and the current milliseconds, such as
				// 42_123.zip. A single file is uploaded as it is.
				if (filePaths.size() > 1) {
					zipFile = new File(AppConstants.tempDir
							+ id + "_" + System.currentTimeMillis()
							+ ".zip");
					FileUtils.zipFiles(filePaths, zipFile);
				} else {
					zipFile = new File(filePaths.iterator().next());
				}
				// The upload runs before the post, and its progress goes to the given listener.
				String status = HttpUtil.uploadFile(zipFile,
						progressListener);
				// These three results count as a failed upload. Any other result is taken as the
				// uploaded file's reference and sent as file_url.
				if ("0".equals(status)
						|| "fail_nonexistence".equals(status)
						|| "fail_net_no_good".equals(status)) {
					// If a cancel arrived while the upload ran, "abort" is returned instead of
					// "fail".
					return ((initialized) ? "abort" : "fail" );
				}
				post.put("file_url", status);
			} catch (FileNotFoundException exception) {
				AppLog.logException(getClass(), null, exception);
			} catch (IOException exception) {
				AppLog.logException(getClass(), null, exception);
			}
		}
		post.put("user_id", Long.toString(id));
		post.put("flag", Integer.toString(bitFlags));
		// The whole task is serialized with JsonConverter into one field, next to the user id and
		// the flag bits.
		post.put(
				"error_question_json_str",
				JsonConverter
				.toJsonObject(QuestionTask.class,
						questionTask)
						.toString());

		AppLog.logInfo(getClass(), "entry of post is:" + post);

		// Files were already uploaded separately, so the file map is empty. The retrying multipart
		// post carries only the text fields.
		HttpUtil.doPostMultipartWithRetry(
				"track/addOrEditErrorQuestion.action", params,
				post, empty, new WrongIdCallback(this, invokeActivity, operationStatus), true);
		// A cancel at any point before this line gives "abort". Otherwise the result is whatever
		// WrongIdCallback appended, which may be empty.
		return ((initialized) ? "abort" : operationStatus.toString() );
	}

	/**
	 * 取消添加错题
	 */
	public static void cancelUploads() {
		// The flag is set before the aborts, so a submitErrorQuestion blocked in its upload or
		// post sees it as soon as that call returns.
		initialized = true;
		// Both requests are looked up by their action path: the file upload and the error-question
		// post. The homework post is not aborted here.
		HttpUtil.abortRequest(HttpUtil.getRequest("system/uploadfile.action"));
		HttpUtil.abortRequest(HttpUtil
				.getRequest("track/addOrEditErrorQuestion.action"));
	}

	/**
	 * 获取某个错题的交互消息，包括督导评论和老师批复
	 * 
	 * @param wrongId
	 * @param needReturn
	 * @return
	 */
	final ErrorQuestionEnhancementRecord getErrorQuestionSubsequentMessages(
			long wrongId, int needReturn) {
		ErrorQuestionEnhancementRecord reinforcementRecords = new ErrorQuestionEnhancementRecord();
		Parameter params = new Parameter();

		// The wrong id is sent as a string, and needReturn goes both to the server and to the
		// callback.
		params.put("wrong_id", Long.toString(wrongId));
		params.put("is_need_return_t_s_m", needReturn);

		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet(
				"wrong/getErrorQuestionSubsequentInteractionMessages.action",
				params, new EnhancementRecordCallback(this,
						operationStatus, needReturn, reinforcementRecords));
		// Null unless the callback reported exactly "true"; otherwise the filled record is
		// returned.
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return reinforcementRecords;
	}

	/**
	 * 提交交互信息
	 * 
	 * @param wrongId
	 * @param interactionMessage
	 * @return
	 */
	final boolean postInteractionMessage(long wrongId,
			InteractionMessage interactionMessage) {
		// A non-positive id or a null message returns false before any upload or request.
		if (wrongId <= 0 || interactionMessage == null) {
			return false;
		}
		Parameter params = new Parameter();
		HashMap<String, String> post = new HashMap<String, String>();
		StringBuffer operationStatus = new StringBuffer();
		// Resource types 2 and 3 have their file uploaded first, without a progress listener, and
		// the result is sent as file_url. Other types are posted without a file.
		if (interactionMessage.getResourceType() == 3
				|| interactionMessage.getResourceType() == 2) {
			File audio = new File(interactionMessage.getFilePath());
			String status = HttpUtil.uploadFile(audio, null);
			// Any of the three failure results ends the call with false, and the message is not
			// posted.
			if ("0".equals(status) || "fail_nonexistence".equals(status)
					|| "fail_net_no_good".equals(status))
				return false;
			post.put("file_url", status);
		}
		String[] blackList = new String[] { "upload_content_text",
				"file_name", "resource_type", "resource_lenght" };
		long userId = LosApp.getInstance().getUserId();
		post.put("user_id", Long.toString(userId));
		post.put("wrong_id", Long.toString(wrongId));

		// Only the fields chosen by the four listed key names go into message_json_str, together
		// with the user id and wrong id.
		post.put(
				"message_json_str",
				JsonConverter
				.toJsonByKeys(InteractionMessage.class,
						interactionMessage, blackList)
						.toString());

		AppLog.logInfo(getClass(), "entry of post is:" + post);

		// A single multipart post with no file map and no retry.
		HttpUtil.doPostMultipart("wrong/postInteractionMessageToServer.action", params,
				post, null, new SendStatusCallback(this, operationStatus) );
		// True only when SendStatusCallback appended exactly "success".
		return "success".equals(operationStatus.toString());

	}

	/**
	 * 删除未解错题
	 * 
	 * @param wrongId
	 * @return
	 */
	final boolean deleteUnsolvedErrorQuestion(long wrongId) {
		// Non-positive ids return false without a request.
		if (wrongId <= 0) {
			return false;
		}
		Parameter params = new Parameter();
		params.put("wrong_id", Long.toString(wrongId));

		StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("wrong/deleteUnsolvedErrorQuestion.action", params,
				new SendStatusCheckCallback(this, operationStatus) );
		// Success means the callback text is exactly "success".
		return "success".equals(operationStatus.toString());
	}

	/**
	 * 更新知识点
	 * 
	 * @param wrongId
	 * @param subjectId
	 * @param knowledgePointIds
	 * @return
	 */
	final boolean updateWrongThemeKnowledge(long wrongId, int subjectId,
			String knowledgePointIds) {
		// Non-positive ids return false without contacting the server.
		if (wrongId <= 0) {
			return false;
		}
		Parameter params = new Parameter();
		params.put("wrong_id", Long.toString(wrongId));
		params.put("subject_id", Integer.toString(subjectId));
		// The knowledge point ids are sent as one string under allken_ids, exactly as passed.
		params.put("allken_ids", knowledgePointIds);

		StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("wrong/updateWrongThemeKens.action", params,
				new StatusSuccessCallback(this, operationStatus) );
		return "success".equals(operationStatus.toString());
	}

	final boolean submitComplaint(long userId, String complaint, long questionId) {
		Parameter params = new Parameter();
		// The userId argument is sent as complain_id, and the reason text is sent unchanged.
		params.put("complain_id", Long.toString(userId));
		params.put("question_id", Long.toString(questionId));
		params.put("complain_reason", complaint);

		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("user/userComplain.action",
				params, new JsonStatusCallback(this, operationStatus) ); 
		// True only on the exact text "success".
		return "success".equals(operationStatus.toString());
	}

	/**
	 * 获取按科目分类的增量错题统计信息
	 * 
	 * @param newWrongTime
	 * @param newCorrectTime
	 * @return
	 */
	final Response<SubjectInformation> getWrongThemesCountBySubject(
			long newWrongTime, long newCorrectTime) {
		Response<SubjectInformation> responses = new Response<SubjectInformation>();
		Parameter params = new Parameter();

		// Both timestamps are sent as given. The server returns counts that are new since these
		// times.
		params.put("new_wrong_time", newWrongTime);
		params.put("new_correct_time", newCorrectTime);
		HttpUtil.doGet(
				"wrong/getWrongThemesNumBySubject.action",
				params, new SubjectInformationCallback(this, responses));
		// An empty list returns null, so an empty answer and a failed request look the same to the
		// caller.
		if (responses.getList().isEmpty())
			return null;
		return responses;
	}

	final PageList<ErrorQuestionEnhancementRecord> getWrongThemeList(int subjectId, int examinationType, int orderType, int stageType, boolean includePDF,
			String whereCondition, int startPosition, String listType, int pageCount, long teacherId, int solvedTypeString, int schoolId, long reinforceTime) {
		Parameter params = new Parameter(); 
		params.put("capture", -1);
		// includePDF true sends review_status 1, false sends 0.
		int reviewStatus = ((includePDF) ? 1 : 0);
		params.put("review_status", reviewStatus);
		params.put("subject_id", subjectId);
		params.put("wrong_type", examinationType);
		params.put("capture", orderType);
		params.put("title_type", stageType);
		params.put("condition_id", whereCondition);
		params.put("flag", startPosition);
		params.put("time_dimension", listType);
		params.put("solve_status", solvedTypeString);
		// request_source is sent only for a nonzero school id, and teacher_id only for a positive
		// teacher id.
		if (schoolId != 0)
			params.put("request_source", schoolId);
		if (teacherId > 0) {
			params.put("teacher_id", teacherId);
		}

		params.put("time_dimension", listType);
		params.put("anchor_time", reinforceTime);
		// The page size is set from pageCount before the common parameters are added.
		params.setPageSize(pageCount); 

		final StringBuffer status = new StringBuffer();
		params.addCommonParams(); 

		PageList<ErrorQuestionEnhancementRecord> reinforcements = new PageList<ErrorQuestionEnhancementRecord>();
		HttpUtil.doGet("wrong/getWrongThemeList.action", params,
				new ErrorQuestionPageCallback(this, status, reinforcements)); 
		// Null unless ErrorQuestionPageCallback reported exactly "true".
		if (!Boolean.TRUE.toString().equals(status.toString()))
			return null;
		return reinforcements;
	}

	/**
	 * 获取错题详细信息
	 * 
	 * @param questionId
	 * @param relatedId
	 * @param subjectId
	 * @param userId
	 * @param detail
	 * @param isPDFListClicked
	 * @param callback
	 */
	final void getWrongThemeDetail(long questionId,
			long relatedId, int subjectId, long userId,
			ErrorQuestionEnhancementRecord detail,
			boolean isPDFListClicked, RequestCallback callback) {

		Parameter params = new Parameter();
		// The question id is sent as wrong_id and the related id as theme_id.
		params.put("wrong_id", questionId); 

		params.put("theme_id", relatedId);
		params.put("subject_id", subjectId);
		params.put("user_id", userId);
		// No value is returned. ErrorQuestionUpdateCallback receives the caller, the PDF-list flag
		// and the detail object to fill.
		HttpUtil.doGet("wrong/getWrongThemeDetail.action",
				params, new ErrorQuestionUpdateCallback(this, callback, isPDFListClicked,
						detail ) ); 
	}

	/**
	 * 获取所有的PDF信息
	 * 
	 * @param wrongId
	 * @param coursewareType
	 * @param coursewareId
	 * @param coursewareTitle
	 * @return
	 */
	final ClassNotePage getStudentWrongThemeCoursewareList(
			long wrongId, int coursewareType, long coursewareId,
			long coursewareTitle) {
		ClassNotePage coursewarePage = new ClassNotePage();
		Parameter params = new Parameter();

		params.put("wrong_id", wrongId);
		// coursewareType is sent as index_num and coursewareTitle as courseware_version_id.
		params.put("index_num", coursewareType);
		params.put("courseware_id", coursewareId);
		params.put("courseware_version_id", coursewareTitle);

		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet(
				"courseware/getStudentWrongThemeCoursewareList.action",
				params, new ClassNotePageCallback(this,
						operationStatus, coursewarePage) );
		// The page is returned only when the status is exactly "true"; otherwise null.
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return coursewarePage;
	}

	/**
	 * 获取增量错题相关批改记录
	 * 
	 * @param subjectId
	 * @param wrongId
	 * @param parentThemeId
	 * @param userId
	 * @return
	 */
	final List<ErrorHistory> getErrorThemeHistories(int subjectId,
			long wrongId, long parentThemeId, long userId) {
		Parameter params = new Parameter();
		params.put("subject_id", subjectId);
		params.put("wrong_id", wrongId);
		params.put("theme_id", parentThemeId);
		// user_id is sent only for a nonzero userId.
		if (userId != 0)
			params.put("user_id", userId);

		List<ErrorHistory> histories = new ArrayList<ErrorHistory>();
		HttpUtil.doGet("wrong/getErrorThemeHistories.action", params,
				new ErrorHistoryCallback(this, histories));
		// An empty history list returns null rather than an empty list.
		if (histories.isEmpty())
			return null;
		return histories;
	}

	/**
	 * 错题强化测试
	 * 
	 * @param themeId
	 * @param subjectId
	 * @param titleType
	 * @param difficulty
	 * @param knowledgePointIds
	 * @param type
	 * @param requestSchoolId
	 * @param callback
	 */
	final void startStrengtheningPractice(long themeId, int subjectId, int titleType, int difficulty,
			String knowledgePointIds, int type, int requestSchoolId, RequestCallback callback) {

		Parameter params = new Parameter();
		params.put("theme_id", themeId);
		params.setSubjectId(subjectId);
		// Difficulty goes out under both the difficulty and objective keys, and requestSchoolId
		// goes out as areaid.
		params.put("titletype", titleType);
		params.put("difficulty", difficulty);
		params.put("objective", difficulty);
		params.put("ken_ids", knowledgePointIds);
		params.put("type", type);
		params.put("areaid", requestSchoolId);
		// The practice questions reach the caller only through ExaminationQuestionListCallback;
		// this method returns nothing.
		HttpUtil.doGet("wrong/wrongThemeStrengtheningPractice.action", params,
				new ExaminationQuestionListCallback(this, callback) );
	}

	/**
	 * 标记难题
	 * 
	 * @param themeId
	 * @param exerciseType
	 * @param subjectId
	 * @param activity
	 */
	final boolean addWrongThemeToNotConquer(long themeId,
			int exerciseType, int subjectId,
			CheckUserLoginStatusAct activity) {
		final StringBuffer operationStatus = new StringBuffer();
		Parameter params = new Parameter();
		params.put("subject_id", subjectId);
		// origin is always sent as 9 from this method.
		int appFlag = 9;
		params.put("origin", appFlag);
		params.put("theme_id", themeId);
		params.put("conquer", exerciseType);
		HttpUtil.doGet("wrong/addWrongThemeToNotConquer.action",
				params, new ActivityTextCallback(this, activity,
						operationStatus) );
		// Success only when the callback text is exactly "+1000".
		boolean operationSucceeds = "+1000".equals(operationStatus.toString());
		// ORed into an application-wide flag, so once any call succeeds the flag stays true,
		// whatever later calls return, until other code resets it.
		ThreeMinuteClassroomApplication.resultFlag |= operationSucceeds;
		return operationSucceeds;
	}

	/**
	 * 提交答题数据
	 * 
	 * @param data
	 * @param useExerciseType
	 * @param isNeedAddErrorQuestion
	 */
	final void insertAnswerData(List<ExaminationQuestion> data,
			Record useExerciseType, boolean isNeedAddErrorQuestion) {
		// qkeys pick the fields written for each answered question, and rkeys pick the fields of
		// the exercise record.
		String[] qkeys = { "theme_id", "stu_answer", "result",
				"childThemeVOS", "parentid", "titletype", "allken_ids" };
		String[] rkeys = { "id", "user_id", "subject_id", "origin" };
		try {
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonarray = JsonConverter.toJsonArrayByKeys(
					ExaminationQuestion.class, data, qkeys);
			jsonObject.put("answers", jsonarray);
			JSONObject rsonObject = JsonConverter.toJsonByKeys(
					Record.class, useExerciseType, rkeys);
			jsonObject.put("testingInfo", rsonObject);
			// The boolean becomes 1 or 0 for is_addwrongtheme.
			int isAddWrongTheme = 0;
			if (isNeedAddErrorQuestion)
				isAddWrongTheme = 1;
			jsonObject.put("is_addwrongtheme", isAddWrongTheme);
			// The request body is the raw JSON text: answers, testingInfo and is_addwrongtheme.
			String jsonstring = jsonObject.toString();
			AppLog.logInfo(getClass(), "String Of Post" + ">>>" + jsonstring);
			Parameter params = new Parameter();
			// Posted with a NoOpCallback and nothing is returned, so the caller gets no result
			// from this call.
			HttpUtil.doPostString("oleval/insertAnswerData.action",
					params, jsonstring, new NoOpCallback(this) );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取同步练习PDF信息
	 * 
	 * @param questionId
	 * @param subjectId
	 * @param callback
	 */
	final void getErrorThemePushWork(
			long questionId, int subjectId,
			final RequestCallback callback) {
		Parameter params = new Parameter();

		// The question id goes out as wrong_id and the subject through setSubjectId.
		params.put("wrong_id", questionId);
		params.setSubjectId(subjectId);

		// The result is delivered through PushErrorQuestionWorkCallback to the caller.
		HttpUtil.doGet("wrong/getErrorThemePushWork.action",
				params, new PushErrorQuestionWorkCallback(this, callback));
	}

	/**
	 * 获取掌握列表
	 * 
	 * @param newcorrecttime
	 * @return
	 */
	final Response<CorrectionRecord> getNewlyIncreasedCorrectList(
			long newcorrecttime) {
		Parameter params = new Parameter();
		params.put("new_correct_time", newcorrecttime);

		Response<CorrectionRecord> responses = new Response<CorrectionRecord>();
		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet(
				"wrong/getNewlyIncreasedCorrectList.action",
				params, new CorrectionRecordCallback(this, operationStatus,
						responses));
		// Null unless CorrectionRecordCallback reported exactly "true".
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return responses;
	}

	/**
	 * 获取统计信息
	 * 
	 * @param subjectId
	 * @param wrong_type
	 * @param capture
	 * @param titleType
	 * @param conditionId
	 * @param isPDFListClicked
	 * @param showedStatsViewType
	 * @return
	 */
	final ErrorQuestionStatisticalInformation getErrorQuestionStatistics(
			int subjectId, int wrong_type, int capture, int titleType,
			String conditionId, int isPDFListClicked, String showedStatsViewType) {
		Parameter params = new Parameter();
		params.put("subject_id", subjectId);
		params.put("time_dimension", showedStatsViewType);
		params.put("wrong_type", wrong_type);
		params.put("capture", capture);
		params.put("title_type", titleType);
		params.put("condition_id", conditionId);
		// isPDFListClicked is sent under the flag key.
		params.put("flag", isPDFListClicked);

		final StringBuffer status = new StringBuffer();
		// AppendCallback appends the raw response text, which this method parses itself.
		HttpUtil.doGet(
				"wrong/getErrorQuestionStatisticalInformation.action",
				params, new AppendCallback(this, status));
		// Nothing appended means no result, so the method returns null.
		if (status.length() == 0)
			return null;
		// The text is parsed with JsonConverter.fromJson into the statistics object.
		ErrorQuestionStatisticalInformation statisticalInformation = JsonConverter
				.fromJson(ErrorQuestionStatisticalInformation.class,
						status.toString());
		// Every knowledge entry in the error distribution is stamped with the requested subject;
		// for example, subjectId 3 sets 3 on each entry. A null result or a null distribution is
		// passed through without changes.
		if (statisticalInformation != null) {
			List<ErrorQuestionKnowledge> knowledges = statisticalInformation
					.getErrorDistribution();
			if (knowledges != null) {
				for (ErrorQuestionKnowledge knowledge : knowledges)
					knowledge.setSubjectId(subjectId);
			}
		}

		return statisticalInformation;
	}

	/**
	 * 获取老师批改统计信息
	 * 
	 * @param subjectId
	 * @param showedStatsViewType
	 * @return
	 */
	final List<TeacherCorrectionStatistical> getTeacherCorrectionStatistics(
			String showedStatsViewType, int subjectId) {
		Parameter params = new Parameter();
		// The signature takes the view type first and the subject second.
		params.put("subject_id", subjectId);
		params.put("time_dimension", showedStatsViewType);
		List<TeacherCorrectionStatistical> statisticalList = new ArrayList<TeacherCorrectionStatistical>();
		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet(
				"wrong/getTeacherCorrectStatisticalInformationList.action",
				params, new TeacherStatisticalCallback(this, operationStatus,
						statisticalList)); 

		// Null unless the status is exactly "true"; otherwise the filled list is returned.
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return statisticalList;
	}

	/**
	 * 获取作业信息
	 * 
	 * @param params
	 * @param callback
	 */
	public Homework getHomeworkInfo(Parameter params,
			CheckUserLoginStatusAct callback) {
		// A one-slot array lets the callback hand back the homework. The method returns null if
		// the callback never sets the slot.
		final Homework[] result = new Homework[1];
		HttpUtil.doGet("homework/getHomeworkInfo.action",
				params, new HomeworkCallback(this, callback, result) ); 
		return result[0];
	}

	/**
	 * 取消提交作业
	 */
	public static void cancelHomeworkUploads() {
		// Acts only when no cancel is pending, so repeated calls abort the requests once until the
		// next submitHomework clears the flag. cancelUploads, by contrast, always sets the flag
		// and aborts.
		if (!initialized) {
			initialized = true;
			// Aborts the file upload and the homework post, each looked up by its action path.
			HttpUtil.abortRequest(HttpUtil.getRequest("system/uploadfile.action"));
			HttpUtil.abortRequest(HttpUtil
					.getRequest("homework/submitHomework.action"));
		}
	}

	/**
	 * 提交作业
	 * 
	 * @param homeworkInfo
	 * @param progressListener
	 * @return
	 */
	public String submitHomework(Homework homeworkInfo,
			ProgressListener progressListener) {
		// Clears the shared cancel flag so an earlier cancel does not abort this submission.
		this.initialized = false;
		Parameter params = new Parameter(); 

		// The zip path is built from the homework id; for example, id 57 gives homeworkDir
		// followed by "57.zip".
		String absolutePath = AppConstants.homeworkDir
				+ homeworkInfo.getHomeworkId() + ".zip";
		HashMap<Long, UserAnswer> userAnswerMap = homeworkInfo
				.getUserAnswerMap();
		// A null answer map returns "fail" before any JSON, file or network work.
		if (userAnswerMap == null) {
			return "fail";
		}

		HashMap<String, String> post = new HashMap<String, String>();
		StringBuffer operationStatus = new StringBuffer();
		List<String> allAnswerPicLists = new ArrayList<String>();

		// homeworkKeys pick the header fields, and answerKeys pick the fields written for each
		// question and child question.
		String[] homeworkKeys = { "homework_id", "subject_id", "origin" };
		String[] answerKeys = { "theme_id", "stu_answer", "result",
				"parentid", "titletype", "theme_system", "objective",
				"allken_ids" };

		try {
			JSONObject jsonObjectHomework = new JSONObject();
			JSONObject homeworkJsonObject = JsonConverter.toJsonByKeys(
					Homework.class, homeworkInfo, homeworkKeys);
			jsonObjectHomework.put("homeworkInfo", homeworkJsonObject);

			JSONArray jsonArrayAnswers = new JSONArray();
			Iterator<Long> questionsIterator = userAnswerMap.keySet().iterator();
			// Rows are built from the ids of the homework's top-level questions, not from the
			// answered ids. Unanswered questions are therefore still sent, and rows follow HashSet
			// order, not the order of the themes. Null themes give an empty answers array.
			Set<Long> keysOfHomeworkThemeMap = new HashSet<Long>();
			if (homeworkInfo.getThemes() != null)
				for (ExaminationQuestion question : homeworkInfo.getThemes()) {
					long id = question.getThemeId();
					keysOfHomeworkThemeMap.add(id);
				}
			questionsIterator = keysOfHomeworkThemeMap.iterator();
			while (questionsIterator.hasNext()) {

				JSONArray jsonArrayChild = new JSONArray();

				long questionId = questionsIterator.next();
				UserAnswer userAnswer = userAnswerMap.get(questionId);
				ExaminationQuestion questionMatchId = null;
				// Finds the top-level question object with the current id. The id was taken from
				// these same themes, so a top-level match exists.
				for (ExaminationQuestion question : homeworkInfo
						.getThemes()) {
					if (question.getThemeId() == questionId) {
						questionMatchId = question;
						break;
					} else if (question.getChildQuestions() != null) {
						for (ExaminationQuestion question2 : homeworkInfo
								.getThemes()) {
							if (question2.getThemeId() == questionId) {
								questionMatchId = question2;
								break;
							}
						}
					}
				}
				List<String> answerPicLists = null;
				// For an answered question, the text answer is written onto the question object
				// itself, and its image paths are kept for the row and the zip.
				if (userAnswer != null) {
					answerPicLists = userAnswer.getImagePaths();

					String answer = userAnswer.getTextContent();
					questionMatchId.setUserAnswer(answer);
				}
				// The row holds the answerKeys fields of the question, so it includes the user
				// answer just set.
				JSONObject jsonObjectRow = JsonConverter.toJsonByKeys(
						ExaminationQuestion.class, questionMatchId,
						answerKeys);
				// Each picture becomes a {pic_path} entry under answerPicList, and its path is
				// also added to the list of files to zip.
				if (answerPicLists != null && answerPicLists.size() > 0) {

					JSONArray jsonArrayAnswerPics = new JSONArray();
					for (String answerPic : answerPicLists) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("pic_path", answerPic);
						jsonArrayAnswerPics.put(jsonObject);
						allAnswerPicLists.add(answerPic);
					}
					jsonObjectRow.put("answerPicList", jsonArrayAnswerPics);
				}

				List<ExaminationQuestion> childQuestions = questionMatchId
						.getChildQuestions();
				// Each child question is written as its own row. Its answer is looked up in the
				// same answer map by the child's id, and children without an answer are still
				// included.
				if (childQuestions != null && childQuestions.size() > 0) {
					for (ExaminationQuestion chiildQuestion : childQuestions) {

						long childId = chiildQuestion.getThemeId();
						UserAnswer childUserAnswer = userAnswerMap
								.get(childId);
						if (childUserAnswer != null) {
							String childAnswer = childUserAnswer.getTextContent();
							chiildQuestion.setUserAnswer(childAnswer);

						}
						JSONObject jsonObjectChildRow = JsonConverter
								.toJsonByKeys(ExaminationQuestion.class,
										chiildQuestion, answerKeys);
						// A child's pictures are added only when that child has an answer with at
						// least one image path.
						if (childUserAnswer != null
								&& childUserAnswer.getImagePaths() != null
								&& childUserAnswer.getImagePaths().size() > 0) {
							JSONArray jsonArrayAnswerPics = new JSONArray();
							List<String> picPaths = childUserAnswer
									.getImagePaths();
							for (String picPath : picPaths) {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("pic_path", picPath);
								jsonArrayAnswerPics.put(jsonObject);
								allAnswerPicLists.add(picPath);
							}
							jsonObjectChildRow.put("answerPicList",
									jsonArrayAnswerPics);
						}
						jsonArrayChild.put(jsonObjectChildRow);
					}

					// childThemeVOS is added only when at least one child row was built.
					if (jsonArrayChild.length() > 0) {
						jsonObjectRow.put("childThemeVOS", jsonArrayChild);
					}
				}
				jsonArrayAnswers.put(jsonObjectRow);
			}

			jsonObjectHomework.put("answers", jsonArrayAnswers);
			// The whole homework JSON is sent as the single answerJsonStr field.
			post.put("answerJsonStr", jsonObjectHomework.toString());
			AppLog.logInfo(getClass(), "submit_json : "
					+ jsonObjectHomework.toString());

			// Files are zipped only when some answer has pictures. The HashSet drops repeated
			// paths, so an image used in two answers is zipped once.
			if (allAnswerPicLists.size() > 0) {
				Set<String> filesPath = new HashSet<String>(
						allAnswerPicLists);
				FileUtils.zipFiles(filesPath, new File(absolutePath));
				File savedFile = new File(absolutePath);
				String status = HttpUtil.uploadFile(savedFile,
						progressListener);
				// As in submitErrorQuestion, a "0" result is treated as a failure here.
				if ("0".equals(status)
						|| "fail_nonexistence".equals(status)
						|| "fail_net_no_good".equals(status)) {
					// If a cancel arrived during the upload, "abort" is returned instead of
					// "fail".
					return ((initialized) ? "abort" : "fail" );
				}
				// The upload result is sent as zip_file_url. With no pictures, no zip is made and
				// this field is left out.
				post.put("zip_file_url", status);
			}

			// A retrying post with no file map. The callback also gets the local zip path.
			HttpUtil.doPostMultipartWithRetry("homework/submitHomework.action",
					params, post, null, new FileResetCallback(this, operationStatus, absolutePath) , true);

		} catch (Exception e) {
			// Any exception is printed and swallowed. The result below then depends on whatever
			// status the callback appended, which is "fail" when that is empty.
			e.printStackTrace();
		}

		// A cancel gives "abort", which takes precedence. Otherwise "+1000" from the server maps
		// to "success" and anything else to "fail".
		return ((initialized) ? "abort" : (operationStatus.toString().equals("+1000") ? "success"
				: "fail" ));
	}

	/**
	 * 获得解析列表
	 * 
	 * @param subjectId
	 * @param lessonType
	 * @param count
	 * @param whereCondition
	 * @param sign
	 * @param time
	 * @return
	 */
	final PageList<ErrorQuestionEnhancementRecord> getMyCourseList(
			int subjectId, int lessonType, int count, String whereCondition,
			int sign, long time) {
		Parameter params = new Parameter();
		params.put("subject_id", subjectId);
		params.put("list_type", lessonType);

		// Common parameters go in before the page size and the filter and order fields.
		params.addCommonParams();
		params.setPageSize(count);
		params.put("condition_id", whereCondition);
		params.put("order_type", sign);
		params.put("last_time", time);
		PageList<ErrorQuestionEnhancementRecord> courseList = new PageList<ErrorQuestionEnhancementRecord>();
		StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("minclass/getMyCourseList.action",
				params, new ErrorQuestionPageListCallback(this, operationStatus, courseList));

		// Only the exact text "fail" returns null. An empty status still returns the course list,
		// unlike the methods here that require "true".
		if ("fail".equals(operationStatus.toString())) {
			return null;
		}

		return courseList;

	}

	/**
	 * 获取解析课里面的信息
	 * 
	 * @param id
	 * @param courseId
	 * @param wrongThemeId
	 * @param isAllDataListClicked
	 * @param callback
	 */
	final void getMinClassDetail(int id,
			long courseId, long wrongThemeId,
			int isAllDataListClicked, final RequestCallback callback) {
		Parameter params = new Parameter();

		// The first argument is sent as the subject id.
		params.setSubjectId(id);

		params.put("wrong_id", courseId);
		params.put("course_id", wrongThemeId);
		params.put("list_type", isAllDataListClicked);
		// The course detail is delivered through ErrorQuestionRecordCallback; nothing is returned
		// here.
		HttpUtil.doGet("minclass/getMinClassDetail.action",
				params, new ErrorQuestionRecordCallback(this, callback));
	}

	/**
	 * 评价课程
	 * 
	 * @param planSchedule
	 * @param needNetStatus
	 * @return
	 */
	final boolean evaluateCourse(long planSchedule, int needNetStatus) {
		final StringBuffer operationStatus = new StringBuffer();
		// Built as name/value pairs, so origin_terminal and user_id are added explicitly here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));
		// Requires a signed-in user; a null user throws before any request.
		long userId = LosApp.getInstance().getUser().getUserId();
		params.add(new BasicNameValuePair("user_id", Long.toString(userId)));
		params.add(new BasicNameValuePair("course_id", String
				.valueOf(planSchedule)));
		// needNetStatus is sent as the evaluation status, as its decimal string.
		params.add(new BasicNameValuePair("evaluate_course_status", String
				.valueOf(needNetStatus)));

		AppLog.logInfo(RemoteApiService.class, "evaluateCourseParams="
				+ params);
		HttpUtil.doPostNameValuePairs("minclass/evaluateCourse.action",
				params, new PositiveCountCallback(this, operationStatus) ); 

		// True only when the callback appended exactly "success".
		return "success".equals(operationStatus.toString());
	}

	/**
	 * 收藏课程
	 * 
	 * @param planSchedule
	 * @param needNetStatus
	 * @return
	 */
	final boolean collectCourse(long planSchedule, int needNetStatus) {
		final StringBuffer operationStatus = new StringBuffer();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));
		long userId = LosApp.getInstance().getUser().getUserId();
		params.add(new BasicNameValuePair("user_id", Long.toString(userId)));
		params.add(new BasicNameValuePair("course_id", String
				.valueOf(planSchedule)));

		// collect_origin is always 2 from this method, and needNetStatus is sent as
		// collect_status.
		params.add(new BasicNameValuePair("collect_origin", String
				.valueOf(2)));
		params.add(new BasicNameValuePair("collect_status", String
				.valueOf(needNetStatus)));
		AppLog.logInfo(RemoteApiService.class,
				"collectMinclassCourceParams=" + params);
		HttpUtil.doPostNameValuePairs("minclass/collectCource.action",
				params, new PositiveCountStatusCallback(this, operationStatus) ) ;
		// True only on the exact text "success".
		return "success".equals(operationStatus.toString());
	}

	/**
	 * 在线老师
	 * 
	 * @param examinationType
	 * @param titleType
	 * @param onlineType
	 * @param keyword
	 * @param findingMoreTeachers
	 * @return
	 */
	final PageListForTeachers<Teacher> searchTeachers(int examinationType,
			int titleType, int onlineType, String keyword,
			int findingMoreTeachers) {
		Parameter params = new Parameter();
		// examinationType is sent as subject_id and titleType as areaid.
		params.put("subject_id", examinationType);
		params.put("areaid", titleType);
		params.put("online_status", onlineType);
		// is_famous is always sent as true, so this search is always limited by that flag.
		params.put("is_famous", true);

		params.put("title", keyword);
		params.addCommonParams();
		// The page size is the findingMoreTeachers value.
		params.setPageSize(findingMoreTeachers);
		PageListForTeachers<Teacher> teachers = new PageListForTeachers<Teacher>();
		HttpUtil.doGet("track/searchteachers.action", params,
				new PageListForTeachersCallback(this, teachers)); 
		// The list is returned even on failure, never null.
		return teachers;
	}

	/**
	 * 向老师发送错题
	 * 
	 * @param subjectId
	 * @param wrongId
	 * @param teacherId
	 * @return success or fail
	 */
	final boolean sendQuestionToTeachers(int subjectId, long wrongId,
			String teacherId) {
		Parameter params = new Parameter();
		params.put("subject_id", subjectId);
		params.put("wrong_id", wrongId);
		// The teacher id string is sent unchanged as teachers_ids.
		params.put("teachers_ids", teacherId);
		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("track/sendQuestionToTeachers.action", params,
				new ContainsSuccessCallback(this, operationStatus) );
		// True only on the exact text "success".
		return "success".equals(operationStatus.toString());
	}

	/**
	 * 加入大咖课堂
	 * 
	 * @param subjectId
	 * @param wrongId
	 * @param modeId
	 * @param caller
	 * @param coursePrice
	 * @return success or fail
	 */
	final boolean orderMasterCourse(int subjectId, long wrongId,long modeId,String caller,int coursePrice) {
		Parameter params = new Parameter();
		params.put("subject_id", subjectId);
		params.put("wrong_id", wrongId);
		params.put("course_id", modeId);
		// The caller string is sent as recharge_account.
		params.put("recharge_account", caller);

		// Each order is for exactly one course, at the price passed in.
		params.put("order_num", 1);
		params.put("course_price", coursePrice);
		final StringBuffer operationStatus = new StringBuffer();

		HttpUtil.doGet("minclass/orderMasterCourse.action", params,
				new JsonStatusResultCallback(this, operationStatus) );
		// True only when the callback appended exactly "success".
		return "success".equals(operationStatus.toString());
	}

	/**
	 * 获取学校列表
	 * 
	 * @param city
	 * @return
	 */
	public List<School> getSchoolsByAddrCode(String city) {
		ArrayList<School> list = new ArrayList<School>();
		Parameter params = new Parameter();
		params.put("code", city);

		HttpUtil.doGet(
				"/userinfo/getSchoolByAddrCode.action",
				params,
				new SchoolListCallback(this, list) ); 
		// An empty list means either no schools for that code or a failed request; null is never
		// returned.
		return list;
	}

	/**
	 * 增量统计数量
	 * 
	 * @param newTs
	 * @return
	 */
	final AppNewWarnInfo getUserNewWarnInfo(long newTs) {
		List<AppNewWarnInfo> list = new ArrayList<AppNewWarnInfo>();
		Parameter params = new Parameter();
		params.put("last_time", newTs);
		HttpUtil.doGet("minclass/getUserNewWarnInfo.action",
				params, new AppNewWarnInfoCallback(this, list));
		// Only the first entry is used. An empty list, whether from no data or a failure, returns
		// null.
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 获取课件信息
	 * 
	 * @param subjectId
	 * @param index
	 * @param gradeId
	 * @return
	 */
	public PageList<ClassNote> getMyCoursewareList(int subjectId,
			int index, int gradeId) {
		PageList<ClassNote> classNotePageList = new PageList<ClassNote>();
		Parameter params = new Parameter();
		params.setSubjectId(subjectId);

		params.addCommonParams();
		// The page index is put after the common parameters, followed by the grade.
		params.put("currentpage_num", index);
		params.put("grade", gradeId);
		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet("minclass/getMyCoursewareList.action",
				params, new ClassNoteCallback(this, operationStatus, classNotePageList));

		// Null unless ClassNoteCallback reported exactly "true".
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return classNotePageList;
	}

	/**
	 * 获取课件统计信息
	 * 
	 * @return
	 */
	public List<CoursewareStatistic> getCoursewareStatisticInfo() {
		List<CoursewareStatistic> list = new ArrayList<CoursewareStatistic>();
		Parameter params = new Parameter();
		final StringBuffer operationStatus = new StringBuffer();

		HttpUtil.doGet(
				"minclass/getCoursewareStatisticInfo.action",
				params, new CoursewareStatisticCallback(this, operationStatus,
						list)); 

		// Null unless the status is exactly "true"; otherwise the filled list is returned.
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return list;
	}

	/**
	 * 获取课件所有信息
	 * 
	 * @param coursewareId
	 * @param coursewareTitle
	 * @param coursewareType
	 * @param versionId
	 */
	final ClassNotePage getCoursewarePageDetail(long coursewareId,
			long coursewareTitle, int coursewareType, int versionId) {
		ClassNotePage coursewarePage = new ClassNotePage();
		Parameter params = new Parameter(); 

		params.put("courseware_id", coursewareId);
		// coursewareTitle is sent as courseware_version_id, coursewareType as index_num and
		// versionId as course_type.
		params.put("courseware_version_id", coursewareTitle);
		params.put("index_num", coursewareType);
		params.put("course_type", versionId);
		final StringBuffer operationStatus = new StringBuffer();

		HttpUtil.doGet("minclass/getCoursewarePageDetail.action",
				params, new ClassNotePageUpdateCallback(this, operationStatus, coursewarePage));

		// The page is returned only on the exact status "true".
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return coursewarePage;
	}

	/**
	 * 重新上传课件图片
	 * 
	 * @param postFields
	 * @return
	 */
	final String updateCoursewarePic(HashMap<String, String> postFields) {
		// A null field map returns "fail" without a request.
		if (postFields == null) {
			return "fail";
		}
		String picpath = postFields.get("pic_path_add");
		// When pic_path_add is empty, nothing is uploaded and the fields are posted as given.
		boolean updateFlag = StringUtils.isEmpty(picpath);
		Parameter params = new Parameter();
		HashMap<String, File> empty = new HashMap<String, File>();
		Set<String> filePaths = new HashSet<String>();
		long userId = ThreeMinuteClassroomApplication.getInstance()
				.getUserId();

		if (!updateFlag) {
			String dir = ThreeMinuteClassroomApplication.getInstance()
					.getExternalFilesDir("").getAbsolutePath();
			// Only a picture under the app's external files directory is uploaded. A path outside
			// it is posted unchanged.
			if (picpath.startsWith(dir)) {
				filePaths.add(picpath);

			}
			if (!filePaths.isEmpty()) {
				File zipFile;
				try {
					if (filePaths.size() > 1) {
						zipFile = new File(AppConstants.tempDir + userId
								+ "_" + System.currentTimeMillis() + ".zip");
						FileUtils.zipFiles(filePaths, zipFile);
					} else {
						zipFile = new File(filePaths.iterator().next());
					}
					// Uploaded without a progress listener. Any of the three failure results ends
					// the call with "fail" and no post is made.
					String status = HttpUtil.uploadFile(zipFile, null);
					if ("0".equals(status)
							|| "fail_nonexistence".equals(status)
							|| "fail_net_no_good".equals(status)) {
						return "fail";
					}
					// The caller's own map is changed: the local path under pic_path_add is
					// replaced by the upload result.
					postFields.put("pic_path_add", status);
				} catch (FileNotFoundException exception) {
					// On an I/O error the exception is only logged, and the fields are posted with
					// the original path.
					AppLog.logException(getClass(), null, exception);
				} catch (IOException exception) {
					AppLog.logException(getClass(), null, exception);
				}
			}
		}

		AppLog.logInfo(getClass(), "entry of post is:" + postFields);

		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doPostMultipartWithRetry(
				"courseware/updateWrongThemeCoursewarePic.action",
				params, postFields, empty, new JsonStatusSimpleCallback(this, 
						operationStatus), true);
		// Returns the callback's text as it is, which may be empty.
		return operationStatus.toString();
	}

	/**
	 * 评价课件
	 * 
	 * @param planSchedule
	 * @param modeId
	 * @param needNetStatus
	 * @return success or fail
	 */
	final boolean evaluateCourseware(long planSchedule,
			long modeId, int needNetStatus) {
		final StringBuffer operationStatus = new StringBuffer();
		// Built as name/value pairs, so origin_terminal and user_id are set explicitly; this
		// requires a signed-in user.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("origin_terminal",
				ThreeMinuteClassroomApplication.getInstance()
						.getOriginTerminal().toString()));
		long userId = LosApp.getInstance().getUser().getUserId();
		params.add(new BasicNameValuePair("user_id", Long.toString(userId)));
		params.add(new BasicNameValuePair("courseware_id", String
				.valueOf(planSchedule)));
		params.add(new BasicNameValuePair("courseware_version_id", String
				.valueOf(modeId)));

		params.add(new BasicNameValuePair("evaluate_courseware_status", String
				.valueOf(needNetStatus)));
		AppLog.logInfo(RemoteApiService.class, "evaluateCoursewareParams="
				+ params);
		HttpUtil.doPostNameValuePairs(
				"courseware/evaluateCourseware.action", params,
				new PositiveCountSimpleCallback(this, operationStatus) ); 

		// True only when the callback appended exactly "success".
		return "success".equals(operationStatus.toString());
	}


	/**
	 * 老师解答请求
	 * 
	 * @param wrongId
	 * @param subjectId
	 * @param teacherId
	 * @return
	 */
	final ErrorQuestionTeacherAnswer getWrongThemeTeacherAnswer(long wrongId,
			int subjectId, long teacherId) {
		Parameter params = new Parameter(); 

		params.put("wrong_id", wrongId);
		params.put("subject_id", subjectId);
		// The teacher id is sent under user_id, next to the wrong id and the subject.
		params.put("user_id", teacherId);
		ErrorQuestionTeacherAnswer wrongthemeAnswers = new ErrorQuestionTeacherAnswer();
		final StringBuffer operationStatus = new StringBuffer();
		HttpUtil.doGet(
				"wrong/getWrongThemeDetailTeacherAnswer.action", params,
				new TeacherAnswerCallback(this, operationStatus, wrongthemeAnswers));
		// Null unless TeacherAnswerCallback reported exactly "true"; otherwise the filled answer
		// is returned.
		if (!Boolean.TRUE.toString().equals(operationStatus.toString()))
			return null;
		return wrongthemeAnswers;
	}
}
