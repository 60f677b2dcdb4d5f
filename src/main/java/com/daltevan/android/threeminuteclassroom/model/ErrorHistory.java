/*
 * Holds one error-history entry that can travel through a Parcel or Java serialization. Each keyed
 * field also carries an upload flag. The flag is true on createTime, studentAnswers, origin,
 * record type, content text and image file name, false on the two local picture paths, and absent
 * on id; uploadStatus has no key at all. Fields are filled by the four-argument constructor, the
 * instance setters or the static assign methods, each of which returns the value it stores.
 * writeToParcel writes all ten instance fields, and CREATOR must read them back in the same order.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.UserAnswer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorHistoryCreator;

public class ErrorHistory implements Parcelable, Serializable {
    private static final long serialVersionUID = 9070363171427245307L;
    
    /**
     * Static, so it is shared by all instances and Java serialization skips it; it starts empty.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    
    
    @JsonFiledAnnotation(name = "id", type = Long.class)
    private long id;

    @JsonFiledAnnotation(name = "create_time", type = Long.class, upload = true)
    private long createTime;
    
    /**
     * Starts as an empty ArrayList, so getStudentAnswers returns a list even before answers are
     * added, unless assignStudentAnswers later stores null; the getter hands out this list itself.
     */
    @JsonFiledAnnotation(name = "sudent_answers", type = UserAnswer.class, upload = true)
    private List<UserAnswer> studentAnswers = new ArrayList<UserAnswer>();
    
    /**
     * Keyed origin; this class changes it only through assignSourceApp or resetSourceApp.
     */
    @JsonFiledAnnotation(name = "origin", type = Integer.class, upload = true)
    private int sourceApp;
    
    @JsonFiledAnnotation(name = "record_type", type = Integer.class, upload = true)
    private int recordType;
    
    @JsonFiledAnnotation(name = "upload_content_text", type = String.class, upload = true)
    private String contentText;

    @JsonFiledAnnotation(name = "pic_path", type = String.class, upload = false)
    private String filePath;

    @JsonFiledAnnotation(name = "image_file_name", type = String.class, upload = true)
    private String imageFileName;

    @JsonFiledAnnotation(name = "thumbnail_pic_path", type = String.class, upload = false)
    private String thumbnailImagePath;

    /**
     * Has no key annotation and is set through setUploadStatus or assignUploadStatus; it starts at
     * 0.
     */
    private int uploadStatus;

    // Static field setters for code outside this class; each returns the value it stores.

    public static int assignSourceApp(ErrorHistory history, int sourceApp) {
        history.sourceApp = sourceApp;
        return sourceApp;
    }

    public static long assignId(ErrorHistory history, long id) {
        history.id = id;
        return id;
    }

    public static String assignContentText(ErrorHistory history, String contentText) {
        history.contentText = contentText;
        return contentText;
    }

    public static List assignStudentAnswers(ErrorHistory history, List studentAnswers) {
        history.studentAnswers = studentAnswers;
        return studentAnswers;
    }

    public static int assignRecordType(ErrorHistory history, int recordType) {
        history.recordType = recordType;
        return recordType;
    }

    public static long assignCreateTime(ErrorHistory history, long createTime) {
        history.createTime = createTime;
        return createTime;
    }

    public static String assignFilePath(ErrorHistory history, String filePath) {
        history.filePath = filePath;
        return filePath;
    }

    public static int assignUploadStatus(ErrorHistory history, int uploadStatus) {
        history.uploadStatus = uploadStatus;
        return uploadStatus;
    }

    public static String assignImageFileName(ErrorHistory history, String imageFileName) {
        history.imageFileName = imageFileName;
        return imageFileName;
    }

    public static String assignThumbnailImagePath(ErrorHistory history, String thumbnailImagePath) {
        history.thumbnailImagePath = thumbnailImagePath;
        return thumbnailImagePath;
    }

    public ErrorHistory() {
    }

    /**
     * picPath is stored as filePath; id, sourceApp and uploadStatus stay 0, imageFileName and
     * thumbnailImagePath stay null, and studentAnswers keeps its empty list.
     */
    public ErrorHistory(final long createTime, final int recordType,
            final String contentText, final String picPath) {
        super();
        this.createTime = createTime;
        this.recordType = recordType;
        this.contentText = contentText;
        this.filePath = picPath;
    }

    
    public final void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * @return the id
     */
    public final long getId() {
        return id;
    }


    /**
     * @param id
     *            the id to set
     */
    public final void setId(long id) {
        this.id = id;
    }


    /**
     * @return the createTime
     */
    public final long getCreateTime() {
        return createTime;
    }


    /**
     * @param createTime
     *            the createTime to set
     */
    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    /**
     * @return the studentAnswers
     */
    public final List<UserAnswer> getStudentAnswers() {
        return studentAnswers;
    }


    /**
     * Sets the source app to 9.
     */
    public final void resetSourceApp() {
        this.sourceApp = 9;
    }


    /**
     * @return the recordType
     */
    public final int getRecordType() {
        return recordType;
    }


    /**
     * @param recordType
     *            the recordType to set
     */
    public final void setRecordType(int recordType) {
        this.recordType = recordType;
    }


    /**
     * @return the contentText
     */
    public final String getContentText() {
        return contentText;
    }



    /**
     * @return the filePath
     */
    public final String getFilePath() {
        return filePath;
    }


    /**
     * @param filePath
     *            the filePath to set
     */
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    /**
     * @return the thumbnailImagePath
     */
    public final String getThumbnailImagePath() {
        return thumbnailImagePath;
    }


    public final int getUploadStatus() {
        return uploadStatus;
    }

    public final void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }


    @Override
    public final String toString() {
        // studentAnswers is labelled sudentAnswers and recordType is labelled type in the output.
        return "ErrorHistory [id=" + id + ", createTime=" + createTime
                + ", sudentAnswers=" + studentAnswers + ", sourceApp="
                + sourceApp + ", type=" + recordType + ", contentText="
                + contentText + ", filePath=" + filePath + ", imageFileName="
                + imageFileName + ", thumbnailImagePath=" + thumbnailImagePath + ", uploadStatus=" + uploadStatus + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeList writes each element through writeValue, so every element of
        // studentAnswers must be a type Parcel can write, such as Parcelable or Serializable, or a
        // RuntimeException is thrown; the ten values go out in this order and must be read back
        // the same way.
        dest.writeLong(id);
        dest.writeLong(createTime);
        dest.writeList(studentAnswers);
        dest.writeInt(sourceApp);
        dest.writeInt(recordType);
        dest.writeString(contentText);
        dest.writeString(filePath);
        dest.writeString(imageFileName);
        dest.writeString(thumbnailImagePath);
        dest.writeInt(uploadStatus);
    }

    /**
     * Android finds this public static field by name when rebuilding an ErrorHistory from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ErrorHistory> CREATOR = new ErrorHistoryCreator();

}
