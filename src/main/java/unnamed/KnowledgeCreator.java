package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.Knowledge;

/**
 * Reads must follow the write order; the sub-knowledge may be null and is rebuilt through this
 * creator recursively.
 */
public final class KnowledgeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Knowledge knowledge = new Knowledge();
        knowledge.firstLong = parcel.readLong();
        knowledge.firstInt = parcel.readInt();
        knowledge.firstString = parcel.readString();
        knowledge.secondLong = parcel.readLong();
        knowledge.secondInt = parcel.readInt();
        Knowledge subK = (Knowledge) parcel.readParcelable(Knowledge.class.getClassLoader());
        Knowledge.setSubKnowledge(knowledge, subK);
        // Only 1 counts as true.
        boolean flag = parcel.readInt() == 1;
        Knowledge.setFlag(knowledge, flag);
        Knowledge.setThirdInt(knowledge, parcel.readInt());
        Knowledge.setFourthInt(knowledge, parcel.readInt());
        Knowledge.setKnowledgeList(knowledge, parcel.readArrayList(Knowledge.class.getClassLoader()));
        return knowledge;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Knowledge[size];
    }
}
