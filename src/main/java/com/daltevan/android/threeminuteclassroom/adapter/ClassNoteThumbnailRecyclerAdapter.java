/*
 * Builds each thumbnail item in code: a padded frame holding a square image, and a 4-pixel bar
 * below it. Bitmaps sit in a fixed-size array sized by the page count and filled one slot at a
 * time as pages load. The item at selectedPosition gets the red frame and bar; the others get
 * black and gray. release() recycles every bitmap, so call it when the screen goes away.
 */
package com.daltevan.android.threeminuteclassroom.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltevan.android.threeminuteclassroom.R;

import unnamed.OnThumbnailClickListener;

/**
 * The thumbnails of a class note's pages, in a row: each a small picture of the page in a frame,
 * with a bar under it; the selected one is highlighted by the screen through its ViewHolder.
 */
public class ClassNoteThumbnailRecyclerAdapter extends RecyclerView.Adapter<ClassNoteThumbnailRecyclerAdapter.ViewHolder> {

    /**
     * The length is fixed at construction and is the item count; a slot stays null until
     * setThumbnail fills it, and the image then shows nothing.
     */
    private final Bitmap[] thumbnails;
    private int selectedPosition = 0;
    private OnThumbnailClickListener listener;

    public ClassNoteThumbnailRecyclerAdapter(int count) {
        // A negative count gives an empty adapter instead of a NegativeArraySizeException.
        thumbnails = new Bitmap[Math.max(count, 0)];
    }

    public final void setOnThumbnailClickListener(OnThumbnailClickListener listener) {
        this.listener = listener;
    }

    public final void setThumbnail(int position, Bitmap bitmap) {
        // Out-of-range positions are ignored. No notify call is made, so the caller has to refresh
        // the item itself.
        if (position >= 0 && position < thumbnails.length) {
            thumbnails[position] = bitmap;
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        // Only stores the index; the caller must rebind both the old and the new positions (for
        // example with notifyItemChanged) for the colours to move.
        selectedPosition = position;
    }

    /** Frees the thumbnails' bitmaps. */
    public final void release() {
        for (int i = 0; i < thumbnails.length; i++) {
            if (thumbnails[i] != null && !thumbnails[i].isRecycled()) {
                thumbnails[i].recycle();
            }
            // Every slot is cleared even if its bitmap was already recycled, so a later bind shows
            // an empty image instead of drawing a recycled bitmap.
            thumbnails[i] = null;
        }
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same dimension is used for width and height, so every thumbnail is square, and
        // FIT_XY stretches the page into it.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.class_note_thumbnail_item_image_width_and_height);
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(parent.getContext());
        // The 2-pixel padding leaves a margin where the container's background, red or black,
        // shows as a border.
        container.setPadding(2, 2, 2, 2);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(image, new FrameLayout.LayoutParams(size, size));
        item.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View indicator = new View(parent.getContext());
        // The bar matches the item's width and is 4 pixels tall; its colour carries the selection.
        item.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4));
        return new ViewHolder(item, container, image, indicator);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Compared on every bind, so this is how a changed selectedPosition reaches the screen
        // once the items are rebound.
        boolean selected = position == selectedPosition;
        holder.image.setImageBitmap(thumbnails[position]);
        holder.container.setBackgroundResource(selected ? R.drawable.red_rect_shape : R.drawable.black_rect_shape);
        holder.indicator.setBackgroundColor(holder.itemView.getResources().getColor(
                selected ? R.color.red_f00 : R.color.gray_666666));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position at tap time, as in the attachment adapter; the click does
                    // not change selectedPosition here.
                    listener.onThumbnailClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** One thumbnail: its frame (container), picture and the bar under it (indicator). */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView image;
        public final View indicator;

        public ViewHolder(View itemView, View container, ImageView image, View indicator) {
            super(itemView);
            this.container = container;
            this.image = image;
            this.indicator = indicator;
        }
    }
}
