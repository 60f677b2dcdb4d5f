/*
 * Rebuilds a ClassRoomInstruction from a Parcel by reading five strings, two longs and one more
 * string in sequence and passing each to a static setter; newArray gives typed arrays for the
 * Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ClassRoomInstruction;

public final class ClassRoomInstructionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ClassRoomInstruction instruction = new ClassRoomInstruction();
        ClassRoomInstruction.setTeachingAiming(instruction, parcel.readString());
        ClassRoomInstruction.setEmphasisAndDifficulty(instruction, parcel.readString());
        ClassRoomInstruction.setExaminationRequest(instruction, parcel.readString());
        ClassRoomInstruction.setTeacherName(instruction, parcel.readString());
        ClassRoomInstruction.setStudentsName(instruction, parcel.readString());
        // Start and end times are read as longs between the name strings and the progress string;
        // Parcel reads are positional, so moving any read shifts every field after it.
        ClassRoomInstruction.setClassRoomStartTime(instruction, parcel.readLong());
        ClassRoomInstruction.setClassRoomEndTime(instruction, parcel.readLong());
        ClassRoomInstruction.setTeachingProgress(instruction, parcel.readString());
        return instruction;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClassRoomInstruction[size];
    }
}
