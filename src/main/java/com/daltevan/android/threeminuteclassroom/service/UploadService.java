/*
 * Turns intents into upload requests and passes them to a shared task queue, handling one intent
 * at a time on the IntentService worker thread. onCreate gets the TaskQueueManager singleton and
 * gives it a ResponseParserFactory bound to this service, so tasks enqueued later use that
 * factory. onHandleIntent reads "extra_task_type" and does one of two things. It either restarts
 * or promotes queued work, for types 10 and 9 and for resend ids. Or it builds a RequestTask from
 * form fields, a Parameter and an optional local file, and enqueues it. Any other type, including
 * the default 0 when the extra is missing, does nothing.
 */
package com.daltevan.android.threeminuteclassroom.service;

import android.app.IntentService;
import android.content.Intent;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.HandlerFactory;
import unnamed.JsonConverter;
import unnamed.ResponseParserFactory;
import unnamed.StringUtils;
import unnamed.TaskQueueManager;
import unnamed.FileUtils;

public class UploadService extends IntentService {

	private TaskQueueManager uploadManager;

	private HandlerFactory uploadListener = new ResponseParserFactory(this);

	public UploadService() {
		super("UploadService");
	}

	@Override
	public void onCreate() {
		// The handler factory is set before super.onCreate, so the manager is set up before any
		// intent reaches onHandleIntent.
		uploadManager = TaskQueueManager.getInstance(this);
		uploadManager.setHandlerFactory(uploadListener);
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Type 10 starts queues 1 and 2 and restarts 4 and 5, while type 9 only restarts 4 and 5;
		// these queue numbers are the same values used as task types below.
		int taskType = intent.getIntExtra("extra_task_type", 0);
		if (taskType == 10) {
			uploadManager.startQueue(1);
			uploadManager.startQueue(2);
			uploadManager.restartQueue(4);
			uploadManager.restartQueue(5);
		} else if(taskType == 9){
			uploadManager.restartQueue(4);
			uploadManager.restartQueue(5);
		} else if (taskType == 1) {
			QuestionTask errorQuestion = (QuestionTask) intent
					.getSerializableExtra("extra_question_task");
			String tasKId = intent
					.getStringExtra("extra_re_send_task");
			// A resend id takes precedence over the question extra: the queued task with that id
			// is promoted and no new task is built.
			if (!StringUtils.isEmpty(tasKId)) {
				uploadManager.promoteTask(taskType, tasKId);
			} else if (errorQuestion != null) {
				Parameter parameter = new Parameter();
				HashMap<String, String> map = new HashMap<String, String>();
				Set<String> fullDirFileName = new HashSet<String>();

				long userId = ThreeMinuteClassroomApplication.getApp().getUserId();

				String absolutePath = getExternalFilesDir("")
						.getAbsolutePath();

				// flag becomes 1 only when the picture path lies under this app's external files
				// directory, and only then is a file attached; otherwise flag stays 0, srcFile
				// stays null, and the picture name is still sent.
				int flag = 0;
				if (errorQuestion.getPicFileName().startsWith(absolutePath)) {
					fullDirFileName.add(errorQuestion.getPicFileName());
					flag = 1;
				}

				File srcFile = null;
				// Here the set holds at most the one picture path, so that file is sent as it is;
				// the zip branch would name its archive userId_millis.zip in AppConstants.zipDir.
				if (!fullDirFileName.isEmpty()) {
					try {
						if (fullDirFileName.size() > 1) {
							String zipFileDir = AppConstants.zipDir + userId
									+ "_" + System.currentTimeMillis() + ".zip";
							srcFile = new File(zipFileDir);
							FileUtils.zipFiles(fullDirFileName, srcFile);
						} else {
							srcFile = new File(
									fullDirFileName.iterator().next());
						}
					} catch (FileNotFoundException e) {
						// A failure is only logged; the task is still enqueued with whatever
						// srcFile holds at that point.
						AppLog.logException(getClass(), null, e);
					} catch (IOException e) {
						AppLog.logException(getClass(), null, e);
					}
				}
				map.put("user_id", Long.toString(userId));
				map.put("flag", Integer.toString(flag));
				JSONObject json = JsonConverter.toJsonObject(QuestionTask.class,
						errorQuestion);
				map.put("error_question_json_str", json.toString());
				RequestTask task = RequestTask.create(errorQuestion.getClass()
						.getSimpleName(),
						"track/addOrEditErrorQuestion.action", parameter,
						taskType, "file_url",
						errorQuestion.getPicFileName(), map, srcFile);
				uploadManager.enqueue(task);
			}
		} else if (taskType == 2) {
			long wrongId = intent.getLongExtra("wrong_id", 0L);
			int subjectId = intent.getIntExtra("subject_id", 0);
			ErrorHistory answer = (ErrorHistory) intent
					.getSerializableExtra("extra_question_answer");
			String tasKId = intent
					.getStringExtra("extra_re_send_task");
			if (!StringUtils.isEmpty(tasKId)) {
				uploadManager.promoteTask(taskType, tasKId);
			} else {
				// The list always has exactly one entry, the answer extra. If that extra is
				// absent, the item is null and item.getRecordType() throws.
				List<ErrorHistory> answers = new ArrayList<ErrorHistory>();
				answers.add(answer);

				long userId = ThreeMinuteClassroomApplication.getApp().getUserId();

				Parameter parameter = new Parameter();
				HashMap<String, String> map = new HashMap<String, String>();

				JSONArray array = new JSONArray();
				Set<String> fullDirFileName = new HashSet<String>();
				for (ErrorHistory item : answers) {
					JSONObject record = JsonConverter.toJsonByKeys(
							ErrorHistory.class, item, new String[] {"create_time",
							"image_file_name", "upload_content_text", "file_name"});
					array.put(record);
					// answer types 2 and 3 carry a file to upload
					if (item.getRecordType() == 2
							|| item.getRecordType() == 3) {
						fullDirFileName.add(item.getFilePath());
					}
				}
				JSONObject answersJsonStr = new JSONObject();
				try {
					// The records go under the single key "answers", so the posted string has the
					// form {"answers":[...]}.
					answersJsonStr.put("answers", array);
				} catch (JSONException e) {
					AppLog.logException(getClass(), null, e);
				}

				File srcFile = null;
				// Answer files are always zipped, even a single one; with wrong id 7 and user 42
				// the archive is 7_42_ followed by the current millis and ".zip".
				if (!fullDirFileName.isEmpty()) {
					String zipFileDir = AppConstants.zipDir + wrongId + "_"
							+ userId + "_" + System.currentTimeMillis() + ".zip";
					srcFile = new File(zipFileDir);
					try {
						// If zipping fails the error is logged, but srcFile still points at the
						// archive path and the task is enqueued with it.
						FileUtils.zipFiles(fullDirFileName, srcFile);
					} catch (FileNotFoundException e) {
						AppLog.logException(getClass(), null, e);
					} catch (IOException e) {
						AppLog.logException(getClass(), null, e);
					}
				}
				// This user id comes from LosApp, while the zip name above uses the id from
				// ThreeMinuteClassroomApplication.
				map.put("user_id",
						Long.toString(LosApp.getInstance().getUserId()));
				map.put("subject_id", Integer.toString(subjectId));
				map.put("wrong_id", Long.toString(wrongId));
				map.put("answerJsonStr", answersJsonStr.toString());
				// The answer's file path is the task's first argument, and its id as text is the
				// value paired with "zip_file_url".
				RequestTask task = RequestTask.create(answer.getFilePath(),
						"track/addWrongThemeAnswer.action", parameter, taskType,
						"zip_file_url", String.valueOf(answer.getId()), map,
						srcFile);
				uploadManager.enqueue(task);
			}
		} else if (taskType == 4) {
			// 更新错题本图片
			@SuppressWarnings("unchecked")
			HashMap<String, String> params = (HashMap<String, String>) intent
					.getSerializableExtra("strings_params");
			// Without the params map nothing is enqueued.
			if (params != null) {
				String addId = params.get("pic_path_add");
				String ids = params.get("pic_ids_del");
				String mKey = null;
				// Adding a picture takes precedence: a non-empty "pic_path_add" replaces the
				// delete ids as the task value and becomes the key; otherwise the value is
				// "pic_ids_del" with a null key and no file.
				boolean hasAddId = !StringUtils.isEmpty(addId);
				if (hasAddId) {
					ids = addId;
					mKey = "pic_path_add";
				}
				Parameter parameter = new Parameter();
				File srcFile = null;
				Set<String> fullDirFileName = new HashSet<String>();

				long userId = ThreeMinuteClassroomApplication.getApp().getUserId();

				if (hasAddId) {
					String absolutePath = getExternalFilesDir("")
							.getAbsolutePath();
					// Only a path under the app's external files directory is uploaded as a file;
					// any other path is sent only as the value.
					if (addId.startsWith(absolutePath)) {
						fullDirFileName.add(addId);
					}
					if (!fullDirFileName.isEmpty()) {
						if (fullDirFileName.size() > 1) {
							String zipFileDir = AppConstants.zipDir + userId
									+ "_" + System.currentTimeMillis() + ".zip";
							srcFile = new File(zipFileDir);
							try {
								FileUtils.zipFiles(fullDirFileName, srcFile);
							} catch (FileNotFoundException e) {
								AppLog.logException(getClass(), null, e);
							} catch (IOException e) {
								AppLog.logException(getClass(), null, e);
							}
						} else {
							srcFile = new File(
									fullDirFileName.iterator().next());
						}
					}
				}

				RequestTask task = RequestTask.create(
						ClassNotePage.class.getSimpleName(),
						"courseware/updateWrongThemeCoursewarePic.action",
						parameter, taskType, mKey, ids, params, srcFile);
				uploadManager.enqueue(task);
			}
		} else if (taskType == 5) {
			// Missing ids default to 0; ken_origin_type is fixed at 3 and ken_origin_id repeats
			// the courseware id.
			long coursewareId = intent.getLongExtra("courseware_id", 0L);
			long coursewareVersion = intent.getLongExtra(
					"courseware_version_id", 0L);
			long wrongId = intent.getLongExtra("wrong_id", 0L);
			int subjectId = intent.getIntExtra("subject_id", 0);
			String ids = intent
					.getStringExtra("extra_knowledge_Ids_Str");
			String names = intent
					.getStringExtra("extra_knowledge_names_str");
			Parameter parameter = new Parameter();
			parameter.put("courseware_id", Long.toString(coursewareId));
			parameter.put("courseware_version_id",
					Long.toString(coursewareVersion));
			parameter.put("subject_id", Integer.toString(subjectId));
			parameter.put("ken_origin_type", Integer.toString(3));
			parameter.put("ken_origin_id", Long.toString(coursewareId));
			parameter.put("allken_ids", ids);
			parameter.put("wrong_id", Long.toString(wrongId));
			// This overload of RequestTask.create takes no form map or file; the knowledge names
			// go in as its last argument.
			RequestTask task = RequestTask.create(1,
					Knowledge.class.getSimpleName(),
					"wrong/updateWrongThemeKens.action", parameter, taskType,
					null, names);
			uploadManager.enqueue(task);
		}
	}
}
