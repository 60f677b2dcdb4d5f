/*
 * Holds one network request as a row of the request_task table, pooled for reuse and able to run
 * itself. The two static create methods take a task from a recycle pool, or build a new one, fill
 * it from the arguments and flatten the request parameters and string parameters into text
 * columns. A task read back from the table must have prepare() called first, which rebuilds the
 * Parameter, the maps and the File from those columns. execute() then uploads the file if there is
 * one, adds the returned key to the string parameters and sends a POST or a GET through HttpUtil.
 * release() resets the fields and pushes the task onto a static stack of at most 50, guarded by
 * poolLock.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.common.http.Parameter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import unnamed.CachedRequest;
import unnamed.QueueListener;
import unnamed.RequestTaskProgressListener;
import unnamed.TaskStateInterceptor;
import unnamed.AppLog;
import unnamed.NetworkUtils;
import unnamed.StringUtils;

@Table(name = "request_task")
public class RequestTask implements Parcelable {
   
   
   
    /**
     * 是否来自db
     * */
    private boolean fromDb = true;

    /**
     * Synchronized on the task, but execute and the static setState write the same field without
     * that lock.
     */
    public final synchronized void setStatus(final int tskStatus) {
        this.taskStatus = tskStatus;
    }

    /**
     * Links this task into the recycle chain; obtainFromPool and release read and write nextInPool
     * directly, under poolLock.
     */
    public final synchronized void setNext(final RequestTask nextTask) {
        this.nextInPool = nextTask;
    }

    public final RequestTask getNext() {
        return this.nextInPool;
    }

    /**
     * Writes the task's status and returns the value it wrote, so a caller can use the call inside
     * an expression.
     */
    public static int setState(final RequestTask raw,
            final int tskStatus) {
        return raw.taskStatus = tskStatus;
    }

    /**
     * The stored result is what getRequestResult, getResult and getResults return; release clears
     * it.
     */
    public static Object setResult(final RequestTask raw,
            final Object result) {
        return raw.requestResult = result;
    }

    /**
     * Returns the listener set by execute or setListener; it is null again once execute has
     * dispatched the request or found no network.
     */
    public static QueueListener getCallback(
            final RequestTask raw) {
        return raw.progressListener;
    }

    /**
     * Same value as getAssociateId and getTask.
     */
    public static String getCacheKey(final RequestTask raw) {
        return raw.associateIdStr;
    }

    public final long getTaskId() {
        return this.taskId;
    }

    /**
     * Auto-increment primary key, so it stays 0 until the table layer assigns one; release sets it
     * back to 0.
     */
    @Column(name = "task_id", type = TypeEnum.LONG, autoIncrement = true, primaryKey = true)
    private long taskId;

    public final int getTaskType() {
        return this.taskType;
    }

    @Column(name = "task_type", type = TypeEnum.INTEGER)
    private int taskType = 1;

    public final int getStatus() {
        return this.taskStatus;
    }

    /**
     * Starts at 0; execute sets 2 when it begins, and 4 when there is no network or the upload
     * returns one of its two failure strings.
     */
    @Column(name = "task_status", type = TypeEnum.INTEGER)
    private int taskStatus = 0;

    /**
     * Chooses how execute sends the request; the meaning of each value is given where execute
     * branches on it.
     */
    @Column(name = "request_type", type = TypeEnum.INTEGER)
    private int requestType = 2;

    /**
     * Read from LosApp when the object is built, and 0 when there is no app instance; create
     * overwrites it with a fresh read and release sets it to 0.
     */
    @Column(name = "user_id", type = TypeEnum.LONG)
    private long userId = LosApp.getInstance() != null ? LosApp.getInstance().getUserId() : 0L;

    public final String getAssociateId() {
        return this.associateIdStr;
    }

    /**
     * The associate id, by which UploadService's resend finds the task again.
     */
    public final String getTask() {
        return getAssociateId();
    }

    /**
     * Used by getAssociateId, getTask and getCacheKey alike.
     */
    @Column(name = "associate_id_str", type = TypeEnum.TEXT)
    private String associateIdStr;

    public final String getName() {
        return this.taskTitle;
    }

    @Column(name = "task_title", type = TypeEnum.TEXT)
    private String taskTitle;

    @Column(name = "request_url", type = TypeEnum.TEXT)
    private String requestUrl;

    public final Parameter getRequestParameter() {
        return this.requestParameter;
    }

    public final Parameter getParameter() {
        return getRequestParameter();
    }

    /**
     * Not a column: encodeRequestParams stores it in requestParamsStr and decodeRequestParams
     * rebuilds it, so after a round trip through the table every value is the String produced by
     * toString().
     */
    private Parameter requestParameter;

    /**
     * Text form of requestParameter, such as k1=,=v1=;=k2=,=v2.
     */
    @Column(name = "request_parames_str", type = TypeEnum.TEXT)
    private String requestParamsStr;

    public final HashMap<String, String> getParams() {
        return this.stringsParams;
    }

    public final HashMap<String, String> getParamMap() {
        return getParams();
    }

    public final HashMap<String, String> getStringParams() {
        return getParams();
    }

    /**
     * The file-task create keeps the caller's own map here, and execute adds the server's file key
     * to it, so the caller sees that entry too.
     */
    private HashMap<String, String> stringsParams;

    @Column(name = "strings_parames_str", type = TypeEnum.TEXT)
    private String stringsParamsStr;

    /**
     * Filled only by prepare from filesParamsStr, and sent as the file part of the multipart POST.
     */
    private HashMap<String, File> filesParams;

    @Column(name = "file_parames_str", type = TypeEnum.TEXT)
    private String filesParamsStr;

    /**
     * Key under which execute stores the key that the server returns for the uploaded file.
     */
    @Column(name = "file_key_string", type = TypeEnum.TEXT)
    private String fileKeyString;

    /**
     * Not stored; prepare rebuilds it from filePath.
     */
    private File file;

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getPicPath() {
        return getFilePath();
    }

    public final String getSavedPath() {
        return getFilePath();
    }

    public final String getAnswerPath() {
        return getFilePath();
    }

    /**
     * Set by the file-task create only when the file existed at that moment.
     */
    @Column(name = "file_path", type = TypeEnum.TEXT)
    private String filePath;

    /**
     * Top of a singly linked stack of released tasks chained through nextInPool; it is read and
     * changed only while holding poolLock, together with poolSize.
     */
    private static RequestTask recyclePoolHead;
    
    private static final Object poolLock = new Object();
    
    /**
     * Number of tasks in the stack; release stops adding once it reaches 50.
     */
    private static int poolSize = 0;

    private RequestTask nextInPool;

    public final Object getRequestResult() {
        return this.requestResult;
    }

    public final Object getResult() {
        return getRequestResult();
    }

    public final Object getResults() {
        return getRequestResult();
    }

    private Object requestResult;

    public final void setListener(
            final QueueListener progressListener) {
        this.progressListener = progressListener;
    }

    private QueueListener progressListener;

    /**
     * allowUseMobileNet is not a column, so a task loaded from the table starts with false.
     */
    public final boolean isForced() {
        return this.allowUseMobileNet;
    }

    public final void setForced(final boolean isAllowUseMobileNet) {
        this.allowUseMobileNet = isAllowUseMobileNet;
    }

    private boolean allowUseMobileNet;

    /**
     * 0, as no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel writeObject, final int arg1) {
    }

    /**
     * Takes over the given listener, reports status 2, checks the network, uploads the file if
     * present, then sends the request with a TaskStateInterceptor built from this task and the
     * cached request. HttpUtil is handed that interceptor for the request.
     */
    public final void execute(final QueueListener queuelistener,
            final CachedRequest cachedrequest) {
        this.progressListener = queuelistener;
        // The status is set before the listener is told, so a listener that calls getStatus
        // already sees 2.
        this.taskStatus = 2;
        if (this.progressListener != null) {
            final QueueListener TEST_PRO_LIS = this.progressListener;
            this.progressListener.onStatusChanged(2);
        }
        // With no network the task ends with status 4 and its listener dropped, before the fromDb
        // assertion is reached and before anything is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            this.taskStatus = 4;
            this.progressListener = null;
            return;
        }
        // A task loaded from the table must go through prepare() before it runs.
        // Otherwise fromDb is still true and this assertion throws.
        Assert.assertFalse(fromDb);
        // The upload comes before the request, because the key it returns must already be in
        // stringsParams when they are posted.
        final boolean file_flag = file != null;
        if (file_flag) {
            final RequestTaskProgressListener taskProListener = new RequestTaskProgressListener(
                    this);
            final String fileKeyAtServer = HttpUtil.uploadFile(
                    file, taskProListener);
            // Either failure string ends the task with status 4, and the request itself is not
            // sent.
            if ("fail_nonexistence"
                    .equals(fileKeyAtServer)
                    || "fail_net_no_good"
                            .equals(fileKeyAtServer)) {
                this.taskStatus = 4;
                return;
            }
            // A task made with no string parameters has a null map, so one is created to hold the
            // file key.
            if (this.stringsParams == null) {
                this.stringsParams = new HashMap<String, String>();
            }
            // For example, with fileKeyString "pic" the key returned by the server is posted as
            // the form field "pic".
            this.stringsParams.put(this.fileKeyString, fileKeyAtServer);
        }
        final TaskStateInterceptor interceptor = new TaskStateInterceptor(
                this, cachedrequest);
        // Both log lines print the string map, which by now includes the file key, and the
        // Parameter's map, or null when there is none.
        AppLog.logInfo(this.getClass(), "entry of post:"
                + this.stringsParams);
        AppLog.logInfo(
                this.getClass(),
                "parames of post:"
                        + (this.requestParameter == null ? null
                                : this.requestParameter.getParams()));
        // 2 sends a multipart POST; this is the field default and what the file task create uses. 1
        // sends a GET. Any other value sends nothing.
        if (this.requestType == 2) {
            HttpUtil.doPostMultipart(this.requestUrl,
                    this.requestParameter, this.stringsParams,
                    this.filesParams, interceptor);
        } else if (this.requestType == 1) {
            HttpUtil.doGet(this.requestUrl, this.requestParameter,
                    interceptor);
        }
        // The listener is dropped once the request has been handed to HttpUtil, so getCallback
        // then returns null.
        this.progressListener = null;
        return;
    }

    /**
     * 初始化缓存中信息
     * 包括从数据库中取出的东西
     * */
    public final void prepare() {
        // Works only while fromDb is true. Each text column that is not blank is decoded back into
        // its object form, and then fromDb is set to false, so a second call changes nothing and
        // execute's assertion passes.
        if (fromDb) {
            if (!StringUtils.isBlank(filesParamsStr)
                    || !StringUtils.isBlank(filesParamsStr)) {
                // For example, "a=,=/x/1.jpg=;=b=,=/x/2.jpg" gives the map a→File("/x/1.jpg") and
                // b→File("/x/2.jpg").
                final String[] splitLevel1 = filesParamsStr
                        .split(STRING_SPLIT_LEVEL_1);
                for (final String l1Item : splitLevel1) {
                    final int splitPoint = l1Item
                            .indexOf(STRING_SPLIT_LEVEL_2);
                    // An item with no "=,=", or with one at index 0 (an empty key), is skipped.
                    if (splitPoint > 0) {
                        if (this.filesParams == null) {
                            this.filesParams = new HashMap<String, File>();
                        }
                        this.filesParams
                                .put(l1Item.substring(0, splitPoint),
                                        new File(l1Item
                                                .substring(splitPoint
                                                        + STRING_SPLIT_LEVEL_2.length())));
                    }
                }
            }
            if (!StringUtils.isBlank(this.requestParamsStr)) {
                this.decodeRequestParams();
            }
            if (!StringUtils.isBlank(this.stringsParamsStr)) {
                this.decodeStringsParams();
            }
            // The file is only restored when a path was saved, and the file-task create saves it only
            // for a file that existed.
            if (!StringUtils.isBlank(filePath)
                    || !StringUtils.isBlank(filePath)) {
                // Only a File object is made from the path; whether the file still exists is not
                // checked here.
                this.file = new File(filePath);
            }
            fromDb = false;
        }

    }

    /**
     * 从回收池中取出task, 池为空时新建
     * */
    private static RequestTask obtainFromPool() {
        // Pops the top of the stack under the lock and clears its link, so the task comes out
        // detached from the chain.
        synchronized (poolLock) {
            if (null != recyclePoolHead) {
                RequestTask poolItem = recyclePoolHead;
                recyclePoolHead = poolItem.nextInPool;
                poolItem.nextInPool = null;
                --poolSize;
                return poolItem;
            }
        }
        // Reached when the stack is empty; the new task has fromDb true and a userId read from
        // LosApp until create overwrites them.
        return new RequestTask();
    }

    @Override
    public final String toString() {
        // nextInPool is not printed, so printing a task does not walk the recycle chain.
        return "RequestTask [taskId=" + taskId + ", taskType=" + taskType
                + ", taskStatus=" + taskStatus + ", requestType="
                + requestType + ", userId=" + userId + ", associateIdStr="
                + associateIdStr + ", taskTitle=" + taskTitle
                + ", requestUrl=" + requestUrl + ", requestParames="
                + requestParameter + ", requestParamesStr=" + requestParamsStr
                + ", stringsParams=" + stringsParams
                + ", stringsParamesStr=" + stringsParamsStr
                + ", filesParams=" + filesParams + ", filesParamesStr="
                + filesParamsStr + ", file=" + file + ", filePath="
                + filePath + ", fileKeyString=" + fileKeyString
                + ", requestResult=" + requestResult
                + ", mProgressListener=" + progressListener + ", fromDB="
                + fromDb + ", allowUse\uff2dobileNet=" + allowUseMobileNet + "]";
    }

    /**
     * 创建task
     * */
    public static RequestTask create(final int requestType,
            final String taskTitle, final String requestUrl,
            final Parameter requestParames, final int taskType,
            final String fileKeyString, final String associateIdStr) {
        // The task is taken, or built, before the user check, and the fields are filled only when
        // a non-zero user id is found.
        RequestTask task = obtainFromPool();
        long userId = LosApp.getInstance() == null ? 0 : LosApp.getInstance().getUserId();
        // With no app instance or a user id of 0 no task is made and null is returned, so callers
        // of both create methods must check for null.
        if (userId == 0) {
            task = null;
        } else {
            // Clearing fromDb marks the fields as coming from arguments, which lets execute run
            // without prepare().
            task.fromDb = false;
            task.userId = userId;
            task.requestType = requestType;
            task.taskType = taskType;
            task.taskTitle = taskTitle;
            task.requestUrl = requestUrl;
            task.associateIdStr = associateIdStr;
            task.fileKeyString = fileKeyString;
            task.requestParameter = requestParames;
            // request_time, the current milliseconds plus "_" plus the user id (for user 42,
            // "<millis>_42"), is added to the caller's own Parameter before encoding, so the
            // stored text includes it.
            if (requestParames != null) {
                requestParames.putParam("request_time",
                        System.currentTimeMillis() + "_"
                                + userId);
                encodeRequestParams(task);
            }
        }
        return task;
    }

    /**
     * @param taskTitle
     * @param requestUrl
     * @param parames
     *            普通请求参数
     * @param taskType
     * @param fileKeyString
     *            String类型数据中文件主键
     * @param associateIdStr
     * @param stringsParams
     * @param fileTask
     *            文件类任务
     * @return RequestTask
     * @see RequestTask
     * */
    public static RequestTask create(final String taskTitle,
            final String requestUrl, final Parameter parames,
            final int taskType, final String fileKeyString,
            final String associateIdStr,
            final HashMap<String, String> stringsParams, final File fileTask) {
        // Always uses request type 2, and passes on the null that comes back when there is no
        // logged-in user.
        final RequestTask task = create(
                2, taskTitle, requestUrl,
                parames, taskType, fileKeyString, associateIdStr);
        if (task == null) {
            return null;
        }
        task.stringsParams = stringsParams;
        // Each entry whose value is not null is written as key=,=value=;=, so entries with null
        // values are not restored by prepare.
        if (stringsParams != null && !stringsParams.isEmpty()
                        && task.stringsParams != null
                        && task.stringsParams.size() > 0) {
            final StringBuffer sbf = new StringBuffer();
            for (final Map.Entry<String, String> entry : task.stringsParams
                        .entrySet()) {
                if (entry.getValue() != null) {
                    final String mapString = entry.getKey() + STRING_SPLIT_LEVEL_2
                                    + entry.getValue() + STRING_SPLIT_LEVEL_1;
                    sbf.append(mapString);
                }
            }
            // For example, "k=,=v=;=" has length 8, so characters 5 to 8 are deleted, leaving
            // "k=,=v". When every value is null the buffer is empty, nothing is deleted, and the
            // stored text is "".
            int clearEndStart = sbf.length() - 3;
            if (clearEndStart > 0) {
                sbf.delete(clearEndStart, sbf.length());
            }
            task.stringsParamsStr = sbf.toString();
        }
        // The File is kept even when it is missing, but filePath, and so the file after a reload
        // from the table, is kept only for an existing file.
        task.file = fileTask;
        if (fileTask != null && fileTask.exists() && task.file != null && task.file.exists()) {
            task.filePath = task.file.getAbsolutePath();
        }
        return task;
    }

    /**
     * Ends each key-value pair when encoding, and splits the pairs when decoding.
     */
    private static final String STRING_SPLIT_LEVEL_1 = "=;=";

    /**
     * Separates a key from its value. A key must not contain it, and neither keys nor values may
     * contain "=;=", or decoding splits them in the wrong place.
     */
    private static final String STRING_SPLIT_LEVEL_2 = "=,=";

    /**
     * 编码请求参数
     * 键与值之间以"=,="分隔, 参数之间以"=;="分隔
     * 如: key1=,=value1=;=key2=,=value2
     * */
    private static void encodeRequestParams(final RequestTask task) {
        // Without a Parameter, or with an empty one, requestParamsStr is left as it was, null for
        // a new or released task.
        if (task.requestParameter != null && task.requestParameter
                        .getSize() > 0) {
            final StringBuffer sbf = new StringBuffer();
            final Map<String, Object> map = task.requestParameter
                        .getParams();

            // Values are written with toString() and null values are skipped, so
            // decodeRequestParams gives back only Strings, for the non-null entries.
            for (final Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    final String mapString = entry.getKey() + STRING_SPLIT_LEVEL_2
                                    + entry.getValue().toString()
                                    + STRING_SPLIT_LEVEL_1;
                    sbf.append(mapString);
                }
            }
            // Same trimming as in the file-task create: removes the 3-char "=;=" after the last entry.
            final int clearEndStart = sbf.length() - 3;
            if (clearEndStart > 0) {
                sbf.delete(clearEndStart, sbf.length());
            }
            task.requestParamsStr = sbf.toString();
        }
    }

    /**
     * 格式化请求参数
     * */
    private void decodeRequestParams() {
        if (!StringUtils.isBlank(this.requestParamsStr)) {
            // split drops trailing empty items, and indexOf finds the first "=,=", so a value may
            // itself contain "=,=" but a key may not.
            final String[] splitLevel1 = this.requestParamsStr
                        .split(STRING_SPLIT_LEVEL_1);
            for (final String l1Item : splitLevel1) {
                final int splitPoint = l1Item.indexOf(STRING_SPLIT_LEVEL_2);
                if (splitPoint > 0) {
                    // The Parameter is created only when at least one valid item exists, so it
                    // stays null otherwise.
                    if (this.requestParameter == null) {
                        this.requestParameter = new Parameter();
                    }
                    this.requestParameter.putParam(
                            l1Item.substring(0, splitPoint),
                            l1Item.substring(splitPoint + STRING_SPLIT_LEVEL_2.length()));
                }
            }
        }
    }

    /**
     * String参数格式化
     * */
    private void decodeStringsParams() {
        if (!StringUtils.isBlank(this.stringsParamsStr)) {
            // Same format and rules as decodeRequestParams, but the entries go into stringsParams,
            // created only when the first valid item is found.
            final String[] splitLevel1 = this.stringsParamsStr
                        .split(STRING_SPLIT_LEVEL_1);
            for (final String l1Item : splitLevel1) {
                final int splitPoint = l1Item.indexOf(STRING_SPLIT_LEVEL_2);
                if (splitPoint > 0) {
                    if (this.stringsParams == null) {
                        this.stringsParams = new HashMap<String, String>();
                    }
                    this.stringsParams
                            .put(l1Item.substring(0, splitPoint),
                                    l1Item.substring(splitPoint + STRING_SPLIT_LEVEL_2.length()));
                }
            }
        }
    }

    /**
     * Resets every persisted field. taskType and requestType become 0, not the field defaults 1
     * and 2, so a reused task depends on create setting them again. fromDb goes back to true.
     * The task must not be used after this call.
     */
    public final void release() {
        this.taskId = 0;
        this.requestType = 0;
        this.taskStatus = 0;
        this.userId = 0;
        this.taskType = 0;
        this.associateIdStr = null;
        this.taskTitle = null;
        this.requestUrl = null;
        this.requestParameter = null;
        this.requestParamsStr = null;
        this.stringsParamsStr = null;
        this.stringsParams = null;
        this.filesParams = null;
        this.filesParamsStr = null;
        this.fileKeyString = null;
        this.file = null;
        this.filePath = null;
        // The link is cleared here so that only the push below sets it.
        this.nextInPool = null;
        this.requestResult = null;
        this.fromDb = true;
        this.allowUseMobileNet = false;
        // At 50 pooled tasks this one is not pushed and is left to the garbage collector.
        synchronized (poolLock) {
            if (poolSize < 50) {
                this.nextInPool = recyclePoolHead;
                recyclePoolHead = this;
                ++poolSize;
            }
        }
    }
}
