/*
 * Rebuilds ErrorQuestionStatisticalInformation from a Parcel: seven integer counters come first,
 * then the knowledge distribution list, each passed to a static assign method. newArray gives a
 * typed array for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionStatisticalInformation;

public final class ErrorQuestionStatisticalInformationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        ErrorQuestionStatisticalInformation target = new ErrorQuestionStatisticalInformation();
        // Counter order must match the writer: total, system, image, uncorrected, corrected,
        // uncaptured, captured; swapping two would silently exchange their values since all are
        // ints.
        ErrorQuestionStatisticalInformation.assignErrorTotalNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.assignSystemErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.assignImageErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.assignUncorrectErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.assignCorrectedErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.assignUncapturedErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.assignCapturedErrorNum(target, source.readInt());
        // The list comes last and is read with the ErrorQuestionKnowledge class loader so its
        // elements can be rebuilt.
        ErrorQuestionStatisticalInformation.assignErrorDistribution(target, source.readArrayList(ErrorQuestionKnowledge.class.getClassLoader()));
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorQuestionStatisticalInformation[size];
    }
}
