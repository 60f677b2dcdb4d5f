package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ClassRoomInstruction;

/**
 * The read order of five strings, two longs, then a sixth string must mirror the write side
 * exactly; any shift misreads every later field.
 */
public final class ClassRoomInstructionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ClassRoomInstruction instruction = new ClassRoomInstruction();
        ClassRoomInstruction.setFirstString(instruction, parcel.readString());
        ClassRoomInstruction.setSecondString(instruction, parcel.readString());
        ClassRoomInstruction.setThirdString(instruction, parcel.readString());
        ClassRoomInstruction.setFourthString(instruction, parcel.readString());
        ClassRoomInstruction.setFifthString(instruction, parcel.readString());
        ClassRoomInstruction.setFirstLong(instruction, parcel.readLong());
        ClassRoomInstruction.setSecondLong(instruction, parcel.readLong());
        ClassRoomInstruction.setSixthString(instruction, parcel.readString());
        return instruction;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClassRoomInstruction[size];
    }
}
