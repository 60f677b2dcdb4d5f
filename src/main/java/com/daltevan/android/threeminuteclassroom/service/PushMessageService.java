/*
 * Runs as a started service that acts on an "event" string extra. It links or unlinks the push
 * client ID and the logged-in user on a background thread, and it turns pushed JSON messages into
 * system notifications that open the matching screen. It also clears its in-memory counters on
 * request. onCreate must run first, because it sets up the remote API instance and the
 * NotificationManager that showNotification uses. Each pushed message is parsed into a PushMessage
 * whose type picks a branch, and each branch parses its own JSON content. The counter maps are
 * instance fields, so a new service instance starts with them empty.
 */
package com.daltevan.android.threeminuteclassroom.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.PushMessage;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.ConsumedRechargedRecorderListAct;
import com.daltevan.android.threeminuteclassroom.ui.user.MessagePushForHead;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonConverter;
import unnamed.AppLog;
import unnamed.StringUtils;
import unnamed.RemoteApiService;
import unnamed.PushMessageUpdateThread;
import unnamed.PushMessageBinder;

/**
 * 处理推送的消息并显示通知
 */
@SuppressLint("UseSparseArrays")
public class PushMessageService extends Service {
	/**
	 * Extra key for the raw JSON text of a pushed message, which the SDK receiver fills.
	 */
	public static final String PUSH_MESSAGE = "push_message";
	
	private PushManager pushManager;
	private RemoteApiService pushDataManager;
	private Context context;
	
	/**
	 * Extra key naming the event that onStartCommand should handle; the receiver puts the literal
	 * "event", which equals this value.
	 */
	public static final String EVENT_EXTRA = "event";
	/**关联或解除 CID 与用户 ID 的事件*/
	public static final String EVENT_MATCH_OR_RELEASE_CID_AND_USER_ID = "match_or_release_cid_and_user_id";
	/**
	 * Boolean extra: true adds the CID-to-user mapping and false releases it. onStartCommand
	 * treats a missing value as true.
	 */
	public static final String EVENT_PARAM_ADD_CID_UID_MAPPING = "add_cid_uid_mapping";
	public static final String EVENT_PUSH_NEW_MESSAGE = "push_new_message";
	/**
	 * Event that empties one of the counter maps, chosen by the EVENT_PARAM_CLEAR_TYPE extra.
	 */
	public static final String EVENT_CLEAR_CACHE_DATA = "clear_cache_data";

	public static final String EVENT_PARAM_CLEAR_TYPE = "clear_type";

	/**
	 * Values for EVENT_PARAM_CLEAR_TYPE, each selecting one map to clear.
	 * EVENT_CLEAR_THIRTY_FIVE_REVIEWS is also passed to the subject list screen along with the
	 * review counts.
	 */
	public static final int EVENT_CLEAR_CORRECTED_OR_UNCORRECT_QUESTIONS= 1;
    public static final int EVENT_CLEAR_PENDING_SUBJECTS = 2;
    public static final int EVENT_CLEAR_THIRTY_FIVE_REVIEWS = 3;
    
    /**
     * Static accessor that hands the remote API instance to classes holding the service; it is
     * null until onCreate has run.
     */
    public static RemoteApiService getPushDataManager(PushMessageService mInstance) {
        return mInstance.pushDataManager;
    }
    
	/**
	 * Every bind returns a new binder wrapping this service instance.
	 */
	public IBinder onBind(Intent intent) {
		return new PushMessageBinder(this);
	}

	private NotificationManager notificationManager;
    
	public void onCreate() {
		super.onCreate();
        context = this;
        pushManager = PushManager.getInstance();
        pushManager.initialize(this.getApplicationContext());
        pushDataManager = RemoteApiService.getInstance();
        // showNotification depends on this manager, so no notification can be shown before
        // onCreate.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		AppLog.logInfo(getClass(), "mPushManager.initialize(this.getApplicationContext());");
	}
	
	// 按错题 ID 记录的数量
	private Map<Long, Integer> wrongIdCounts = new HashMap<Long, Integer>();
    // 记录各学科新增的待复习数量
    private HashMap<Integer, Integer> subjectReviewCounts = new HashMap<>();
    private Map<String, Integer> pendingCounts = new HashMap<>();
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// The superclass result is returned unchanged, so the default Service restart mode
		// applies. A restarted sticky service can receive a null intent, which the check below
		// skips.
		int result = super.onStartCommand(intent, flags, startId);
		if(intent != null){
			String event = intent.getStringExtra(EVENT_EXTRA);
			AppLog.logInfo(getClass(), "event:" + event);
			if(EVENT_MATCH_OR_RELEASE_CID_AND_USER_ID.equals(event)){
				// The CID and user id come from the application object, where the receiver stores
				// the CID, and not from this intent.
				ThreeMinuteClassroomApplication finishActivities = ThreeMinuteClassroomApplication.finishActivities();
				String cid = finishActivities.getCid();
				long userId = finishActivities.getUserId();
				boolean addMapping = intent.getBooleanExtra(EVENT_PARAM_ADD_CID_UID_MAPPING, true);
				AppLog.logInfo(getClass(), "EVENT_MATCH_OR_RELEASE_CID_AND_USER_ID    cid:" + cid
						+ "    userId:" + userId + "    addMapping:" + addMapping);
				// The background call is made only when the CID is non-blank and the user id is
				// non-zero. Otherwise the event is dropped, and nothing here retries it.
				if(!StringUtils.isBlank(cid) && userId != 0l){
					Thread t = new PushMessageUpdateThread(this, cid, userId, addMapping);
					// onStartCommand runs on the main thread, so the network work goes to its own
					// thread and this method returns at once. Priority 9 sits one below
					// Thread.MAX_PRIORITY.
					t.setPriority(9);
					t.start();
				}
			} else if (EVENT_PUSH_NEW_MESSAGE.equals(event)) {
				String messageStr = intent.getStringExtra(PUSH_MESSAGE);
				AppLog.logInfo(getClass(), "messageStr:" + messageStr);
				PushMessage pushMessage = JsonConverter.fromJson(PushMessage.class, messageStr);
				// A null result means the text could not be mapped to a PushMessage; the message
				// is logged and dropped.
				if (pushMessage == null) {
                    AppLog.logError(getClass(),
                            "the push message data what server return is error!");
                } else {
					// Message types with no case are ignored. JSON errors inside a case are
					// printed and skip only that notification.
					switch (pushMessage.getMessageType()) {
						case 4: // 收到点睛-老师批阅完毕
							ErrorQuestionEnhancementRecord correctResult = JsonConverter.fromJson(ErrorQuestionEnhancementRecord.class, pushMessage.getMessageContent());
							if (correctResult != null) {
								// A notification is shown only when the parsed record carries a
								// teacher.
								if (correctResult.getTeacher() != null) {
									long wrongId = correctResult.getErrorRecordId();
									String teacherName = correctResult.getTeacher().getRealName();
									String contentTitle = getString(R.string.get_error_answer_text);
									String content = getString(R.string.notify_content_one_teacher_correct_one_theme_text, teacherName);
									Intent targetIntent = new Intent(context, ErrorQuestionTeacherAnswerAct.class);
									targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									targetIntent.putExtra("error_question_record", (Parcelable) correctResult);
									// The record id is the PendingIntent request code, so each
									// record keeps its own extras under FLAG_UPDATE_CURRENT. The
									// id plus a fixed offset is the notification id, so with
									// cancelPrevious a new notice for the same record replaces the
									// old one.
									PendingIntent contentIntent = PendingIntent.getActivity(context, (int) wrongId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
									showNotification(contentTitle, content, contentIntent, (int) wrongId + 2131034172, true);
								}
							}
                            break;
						case 6: // 新增龙币
							try {
								JSONObject txt = new JSONObject(pushMessage.getMessageContent());
                                String title = getString(R.string.notify_title_my_dragon_money_text);
                                // getInt throws JSONException when dragon_money_value is missing
                                // or not a number, which skips the notification.
                                String content = getString(R.string.notify_content_newly_increased_dragon_money_text, txt.getInt("dragon_money_value"));
                                Intent targetIntent = new Intent(context, ConsumedRechargedRecorderListAct.class);
                                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								// With a fixed id and no cancel, each new amount replaces the
								// earlier notification in place.
								showNotification(title, content, contentIntent, R.id.notify_newly_increased_dragon_money, false);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case 9: // 返还龙币
							try {
								// The content is parsed twice: once as a record to get the ids,
								// and once as plain JSON to read dragon_money_value.
								ErrorQuestionEnhancementRecord backDragonMoney = JsonConverter.fromJson(
										ErrorQuestionEnhancementRecord.class, pushMessage.getMessageContent());
								if (backDragonMoney == null) {
									// A break inside the try leaves the switch, so content that
									// does not map to a record shows nothing.
									break;
								}
								long wrongId = backDragonMoney.getErrorRecordId();
								int subjectId = backDragonMoney.getSubjectId();
								int dragonMoneyValue = new JSONObject(pushMessage.getMessageContent()).getInt("dragon_money_value");
								String contentTitle = getString(R.string.dragon_money_back);
								String content = getString(R.string.dragon_money_back_content_text, String.valueOf(dragonMoneyValue));
								Intent targetIntent = new Intent(context, ErrorQuestionDetailsAct.class);
								targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								targetIntent.putExtra("push_message", true);
								targetIntent.putExtra("subject_id", subjectId);
								targetIntent.putExtra("error_question_record", (Parcelable) backDragonMoney);
								PendingIntent contentIntent = PendingIntent.getActivity(context, (int) wrongId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								// This uses the same id-plus-offset scheme as type 4, so a refund
								// notice for a record replaces that record's review notice.
								showNotification(contentTitle, content, contentIntent, (int) wrongId + 2131034172, true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case 10: // 我的申诉结果
							try {
								JSONObject myComplain = new JSONObject(pushMessage.getMessageContent());
								// The opt getters fall back to defaults, so missing fields never
								// throw here and only malformed JSON does. complain_status 1 picks
								// the success text with the refund amount, and any other value
								// picks the failure text.
								int complainStatus = myComplain.optInt("complain_status", 0);
								long wrongId = myComplain.optLong("wrong_id", 0);
								int subjectId = myComplain.optInt("subject_id", 0);
								String contentTitle = getString(R.string.my_complain, wrongId);
								String content;
								if (complainStatus == 1) {
									content = getString(R.string.my_complain_success, myComplain.optInt("dragon_money_value", 0));
								} else {
									content = getString(R.string.my_complain_fail);
								}
								// A record holding only the id and subject is built so the details
								// screen gets the same extras as in the refund case.
								ErrorQuestionEnhancementRecord errorQuestionEnhancementRecord = new ErrorQuestionEnhancementRecord();
								errorQuestionEnhancementRecord.setErrorRecordId(wrongId);
								errorQuestionEnhancementRecord.setSubjectId(subjectId);
								Intent targetIntent = new Intent(context, ErrorQuestionDetailsAct.class);
								targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								targetIntent.putExtra("push_message", true);
								targetIntent.putExtra("subject_id", subjectId);
								targetIntent.putExtra("error_question_record", (Parcelable) errorQuestionEnhancementRecord);
								PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								// The same id-plus-offset scheme applies here. If wrong_id is
								// missing it reads as 0, and every such notice then shares one
								// notification id.
								showNotification(contentTitle, content, contentIntent, (int) wrongId + 2131034172, true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
							case 8: // 新增待复习
								try {
									JSONObject jsonObject = new JSONObject(pushMessage.getMessageContent());
									int reviewType = jsonObject.getInt("review_type");// review type
									int newThirtyFiveReviewNum = jsonObject.getInt("review_count");// reviews num which was added
									// reviews num by subject
									JSONObject subjectReviewCount = jsonObject.getJSONObject("subject_review_count");
									// Each key is a subject id written as a string. Its count
									// overwrites any earlier count for that subject, and subjects
									// missing from this message keep their earlier counts.
									Iterator<String> iterator = subjectReviewCount.keys();
									int subjectId = 0;
									while (iterator.hasNext()) {
										String subjectIdStr = iterator.next();
										// After the loop, subjectId holds the last key read, which
										// is the only key when the message covers a single
										// subject.
										subjectId = Integer.valueOf(subjectIdStr);
										subjectReviewCounts.put(subjectId, subjectReviewCount.getInt(subjectIdStr));
									}

									// if is my review, notify it
									if (ThreeMinuteClassroomApplication.finishActivities().getUserId() == jsonObject.getLong("user_id")) {
										// review_type 7 picks the seven-day title and notification
										// id, and any other value picks the thirty-five-day ones.
										boolean isThirdDay = reviewType == 7;
										String title = getString(isThirdDay ? R.string.notify_title_review_seven_text
												: R.string.notify_title_review_thirty_five_text);
										String content = getString(R.string.notify_content_newly_increased_review_text,
												newThirtyFiveReviewNum);
										Intent targetIntent;
										// With exactly one subject, its question list opens
										// directly and the merged counts are cleared. Otherwise
										// the subject list receives the whole merged map.
										if (subjectReviewCount.length() == 1) {// is only one subject
											targetIntent = new Intent(context, CorrectedOrUncorrectQuestionListActivity.class);
											targetIntent.putExtra("KEY_SUBJECT_ID", subjectId);
											subjectReviewCounts.clear();
										} else {
											targetIntent = new Intent(context, ErrorSubjectListActivity.class);
											targetIntent.putExtra(PushMessageService.EVENT_PARAM_CLEAR_TYPE,
													PushMessageService.EVENT_CLEAR_THIRTY_FIVE_REVIEWS);
											// The field is declared as a HashMap so it can travel
											// as a Serializable extra.
											targetIntent.putExtra("push_subject_review_count", subjectReviewCounts);
										}
										targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										targetIntent.putExtra("push_review_type", reviewType);
										PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent,
												PendingIntent.FLAG_UPDATE_CURRENT);
										// There is one fixed id per review type, so a new notice
										// of the same type replaces the old one.
										showNotification(title, content, contentIntent,
												isThirdDay ? R.id.notify_newly_subject_count_seven_review
														: R.id.notify_newly_subject_count_third_five_review, false);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							case 12: // 推送文本消息
								try {

									JSONObject jsonObject = new JSONObject(pushMessage.getMessageContent());
									// getString and getLong throw when title, create_time or
									// content_text is missing, which skips the notification.
									String title = jsonObject.getString("title");
									long create_time = jsonObject.getLong("create_time");
									String content_text = jsonObject.getString("content_text");

									Intent targetIntent = new Intent(context, MessagePushForHead.class);
									targetIntent.putExtra("content_text", content_text);
									targetIntent.putExtra("create_time", create_time);
									targetIntent.putExtra("title",title);
									targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent,
											PendingIntent.FLAG_UPDATE_CURRENT);
									// The title is the only visible text; the full message travels
									// in the intent extras.
									showNotification(title, "", contentIntent,R.id.notify_newly_push_text,false);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							default:
								break;
					}
				}
			} else if(EVENT_CLEAR_CACHE_DATA.equals(event)){
				// 清除缓存的数据
				int clearType = intent.getIntExtra(PushMessageService.EVENT_PARAM_CLEAR_TYPE, 0);
				switch (clearType) {
					case EVENT_CLEAR_CORRECTED_OR_UNCORRECT_QUESTIONS:
						// A missing clear_wrong_id reads as 0, so only a key of 0 would be
						// removed.
						long clearWrongId = intent.getLongExtra("clear_wrong_id", 0);
						wrongIdCounts.remove(clearWrongId);
						break;
					case EVENT_CLEAR_THIRTY_FIVE_REVIEWS:
						subjectReviewCounts.clear();
						break;
					case EVENT_CLEAR_PENDING_SUBJECTS:
						pendingCounts.clear();
						break;
				}
			}
		}
		return result;
	}
	
	/**
	 * 显示提醒
	 */
	private void showNotification(String contentTitle, String contentText,
			PendingIntent contentIntent, int requestCode, boolean cancelPrevious) {
		// With cancelPrevious the old notification under this id is removed before the new one is
		// posted. Without it, notify replaces the old one in place.
		if(cancelPrevious){
			notificationManager.cancel(requestCode);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		// Auto-cancel dismisses the notification when it is tapped. DEFAULT_ALL asks for the
		// default sound, vibration and lights.
		builder.setAutoCancel(true);
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentText);
		builder.setContentIntent(contentIntent);
		builder.setDefaults(Notification.DEFAULT_ALL);
		notificationManager.notify(requestCode, builder.build());
	}
}
