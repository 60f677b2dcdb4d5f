/*
 * Shows a class note's attachments as plain white text labels, one per attachment name, in a
 * RecyclerView. Taps report the row's current adapter position to an OnThumbnailClickListener.
 */
package com.daltevan.android.threeminuteclassroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnThumbnailClickListener;

/**
 * The attachments of a class note, in a row, each shown by its name; a tap goes to the listener.
 */
public class ClassNoteAttachmentRecyclerAdapter extends RecyclerView.Adapter<ClassNoteAttachmentRecyclerAdapter.ItemHolder> {

    private List<Attachment> items = new ArrayList<Attachment>();
    private OnThumbnailClickListener listener;

    public final void setOnItemClickListener(OnThumbnailClickListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<Attachment> items) {
        // null becomes an empty list. Nothing is notified here, so the caller has to notify the
        // RecyclerView after replacing the items.
        this.items = items != null ? items : new ArrayList<Attachment>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        // These are raw pixels, not dp, so the padding looks smaller on denser screens.
        name.setPadding(16, 16, 16, 16);
        name.setTextColor(0xFFFFFFFF);
        return new ItemHolder(name);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so rows
                    // that moved report their new index; it can be RecyclerView.NO_POSITION (−1)
                    // while the layout is being updated.
                    listener.onThumbnailClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
