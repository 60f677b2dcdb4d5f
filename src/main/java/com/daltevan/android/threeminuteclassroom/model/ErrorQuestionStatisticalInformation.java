/*
 * Holds counts for a set of error questions, plus a distribution of ErrorQuestionKnowledge
 * entries, each filled from JSON by key. The class implements Parcelable directly, so its Parcel
 * layout has no superclass part. writeToParcel writes the seven counts and then the list, and
 * CREATOR rebuilds an instance through the static assign methods, reading in that same order.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorQuestionStatisticalInformationCreator;

/**
 * 错题提升详情错题统计信息
 */
public class ErrorQuestionStatisticalInformation implements Parcelable, Serializable {
    /**
     * Java serialization compares this value when reading, so keeping it fixed keeps older
     * serialized data readable.
     */
    private static final long serialVersionUID = -2933741126285629656L;

    /**
     * Static and package-private, so one map from String keys to Field objects is shared by every
     * instance; it starts empty.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    /**
     * Taken as sent; this class does not derive it from the other counts.
     */
    @JsonFiledAnnotation(name = "error_total_num", type = int.class)
    private int errorTotalNum; // 错题总数
    @JsonFiledAnnotation(name = "system_error_num", type = int.class)
    private int systemErrorNum; // 系统录入数
    @JsonFiledAnnotation(name = "image_error_num", type = int.class)
    private int imageErrorNum; // 本地丘未上传题图数

    @JsonFiledAnnotation(name = "uncorrect_error_num", type = int.class)
    private int uncorrectErrorNum; // 未更正错误数

    @JsonFiledAnnotation(name = "corrected_error_num", type = int.class)
    private int correctedErrorNum; // 已更正错误数

    @JsonFiledAnnotation(name = "uncaptured_error_num", type = int.class)
    private int uncapturedErrorNum; // 未截图错误数

    @JsonFiledAnnotation(name = "captured_error_num", type = int.class)
    private int capturedErrorNum; // 已截图错误数
    /**
     * Null by default, so getErrorDistribution can return null.
     */
    @JsonFiledAnnotation(name = "error_distribution", type = ErrorQuestionKnowledge.class)
    private List<ErrorQuestionKnowledge> errorDistribution; // 错题分布

    /**
     * Android looks up this field by name when unparcelling. Its creator must read the seven ints
     * and then the list in writeToParcel's order.
     */
    public static final Parcelable.Creator<ErrorQuestionStatisticalInformation> CREATOR = new ErrorQuestionStatisticalInformationCreator();

    // Static setters used by the parcel creator
    public static int assignErrorTotalNum(ErrorQuestionStatisticalInformation information, int errorTotalNum) {
        // Stores the value and returns it, so the creator can set a field and reuse the value in
        // one expression: assigning 7 sets errorTotalNum to 7 and yields 7.
        information.errorTotalNum = errorTotalNum;
        return errorTotalNum;
    }

    /**
     * The compiler does not check the raw List, so the caller must pass ErrorQuestionKnowledge
     * elements; the list itself is stored, not a copy.
     */
    public static List assignErrorDistribution(ErrorQuestionStatisticalInformation information,
            List errorDistribution) {
        information.errorDistribution = errorDistribution;
        return errorDistribution;
    }

    public static int assignSystemErrorNum(ErrorQuestionStatisticalInformation information, int systemErrorNum) {
        information.systemErrorNum = systemErrorNum;
        return systemErrorNum;
    }

    public static int assignImageErrorNum(ErrorQuestionStatisticalInformation information, int imageErrorNum) {
        information.imageErrorNum = imageErrorNum;
        return imageErrorNum;
    }

    public static int assignUncorrectErrorNum(ErrorQuestionStatisticalInformation information,
            int uncorrectErrorNum) {
        information.uncorrectErrorNum = uncorrectErrorNum;
        return uncorrectErrorNum;
    }

    public static int assignCorrectedErrorNum(ErrorQuestionStatisticalInformation information,
            int correctedErrorNum) {
        information.correctedErrorNum = correctedErrorNum;
        return correctedErrorNum;
    }

    public static int assignUncapturedErrorNum(ErrorQuestionStatisticalInformation information,
            int uncapturedErrorNum) {
        information.uncapturedErrorNum = uncapturedErrorNum;
        return uncapturedErrorNum;
    }

    public static int assignCapturedErrorNum(ErrorQuestionStatisticalInformation information,
            int capturedErrorNum) {
        information.capturedErrorNum = capturedErrorNum;
        return capturedErrorNum;
    }

    public final int getErrorTotalNum() {
        return errorTotalNum;
    }

    public final int getSystemErrorNum() {
        return systemErrorNum;
    }

    public final int getImageErrorNum() {
        return imageErrorNum;
    }

    public final int getUncapturedErrorNum() {
        return uncapturedErrorNum;
    }

    public final int getCapturedErrorNum() {
        return capturedErrorNum;
    }

    public final List<ErrorQuestionKnowledge> getErrorDistribution() {
        return errorDistribution;
    }

    @Override
    public final String toString() {
        // Distribution entries print through ErrorQuestionKnowledge.toString, which recurses into
        // their children.
        return "ErrorQuestionStatisticalInformation [errorTotalNum=" + errorTotalNum + ", systemErrorNum="
                + systemErrorNum + ", imageErrorNum=" + imageErrorNum + ", uncorrectErrorNum=" + uncorrectErrorNum
                + ", correctedErrorNum=" + correctedErrorNum + ", unCapturedErrorNum=" + uncapturedErrorNum
                + ", capturedErrorNum=" + capturedErrorNum + ", errorDistribution=" + errorDistribution + "]";
    }

    @Override
    public int describeContents() {
        // This is a zero bitmask value reported to Parcelable; it is not a field count.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorTotalNum);
        dest.writeInt(systemErrorNum);
        dest.writeInt(imageErrorNum);
        dest.writeInt(uncorrectErrorNum);
        dest.writeInt(correctedErrorNum);
        dest.writeInt(uncapturedErrorNum);
        dest.writeInt(capturedErrorNum);
        // Written last. writeList writes the size and then each element via writeValue, or only -1
        // when the list is null.
        dest.writeList(errorDistribution);
    }
}
