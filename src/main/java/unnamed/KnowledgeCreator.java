/*
 * Rebuilds a Knowledge node from a Parcel: five fields are assigned directly, then a nested parent
 * node, flags and a list of children are read with the Knowledge class loader, so a tree is
 * restored recursively.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.Knowledge;

public final class KnowledgeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Knowledge knowledge = new Knowledge();
        knowledge.knowledgeId = parcel.readLong();
        knowledge.subjectId = parcel.readInt();
        knowledge.name = parcel.readString();
        knowledge.parentId = parcel.readLong();
        knowledge.educationStep = parcel.readInt();
        Knowledge subK = (Knowledge) parcel.readParcelable(Knowledge.class.getClassLoader());
        Knowledge.assignParent(knowledge, subK);
        // Checked travels as an int; only 1 reads as true.
        Knowledge.assignChecked(knowledge, parcel.readInt() == 1);
        Knowledge.assignSort(knowledge, parcel.readInt());
        Knowledge.assignLevels(knowledge, parcel.readInt());
        Knowledge.assignChildren(knowledge, parcel.readArrayList(Knowledge.class.getClassLoader()));
        return knowledge;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Knowledge[size];
    }
}
