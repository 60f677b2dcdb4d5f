package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionStatisticalInformation;

/**
 * Seven counts come first in write order, followed by the knowledge distribution list.
 */
public final class ErrorQuestionStatisticalInformationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        ErrorQuestionStatisticalInformation target = new ErrorQuestionStatisticalInformation();
        ErrorQuestionStatisticalInformation.setErrorTotalNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.setSystemErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.setImageErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.setUncorrectErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.setCorrectedErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.setUncapturedErrorNum(target, source.readInt());
        ErrorQuestionStatisticalInformation.setCapturedErrorNum(target, source.readInt());
        // The list is read with the ErrorQuestionKnowledge class loader so its elements unparcel
        // as that type.
        ErrorQuestionStatisticalInformation.setErrorDistribution(target, source.readArrayList(ErrorQuestionKnowledge.class.getClassLoader()));
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorQuestionStatisticalInformation[size];
    }
}
