/*
 * Rebuilds an Attachment from a Parcel by reading its seven fields and handing each to a static
 * setter; newArray gives the framework a typed Attachment array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.Attachment;

public final class AttachmentCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        // Parcel values carry no tags, so these reads must stay in the order the fields were
        // written.
        Attachment target = new Attachment();
        Attachment.setId(target, p.readLong());
        Attachment.setName(target, p.readString());
        Attachment.setUrl(target, p.readString());
        Attachment.setSize(target, p.readLong());
        Attachment.setCreateTime(target, p.readLong());
        Attachment.setType(target, p.readInt());
        Attachment.setLocalPath(target, p.readString());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Attachment[size];
    }
}
