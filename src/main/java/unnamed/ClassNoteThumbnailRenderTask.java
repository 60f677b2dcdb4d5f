/*
 * Walks the pager's fragments, one index per note page, captures each fragment's content view from
 * its drawing cache and scales it to the thumbnail size read from resources. The page width and
 * height live on the activity: a measured view updates them, and an unmeasured one is laid out at
 * those stored values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteAct;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteFragment;

/**
 * Renders each note page to a square thumbnail, then has the handler show the attachments and
 * start any queued page load.
 */
public final class ClassNoteThumbnailRenderTask implements Runnable {
    public ClassNoteThumbnailRenderTask(final ClassNoteAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	
        // The thumbnail size is read from dimension resources in pixels and used for both sides.
        ClassNoteAct.setThumbnailSize(this.activity, this.activity.getResources().getDimensionPixelSize(R.dimen.class_note_thumbnail_item_image_width_and_height));
        for (int i = 0; i < ClassNoteAct.getClassNote(this.activity).getPageCount(); i++) {
            final ClassNoteFragment fragment = (ClassNoteFragment) ClassNoteAct.getPagerAdapter(this.activity)
                    .getItem(i);
            final View contentView = fragment.obtainContentView(this.activity.getLayoutInflater());

            // A measured view (height above 0) supplies the page size; a view never measured is
            // measured and laid out at the stored size so its drawing cache has something to draw.
            if (contentView.getMeasuredHeight() != 0) {

                ClassNoteAct.setPageWidth(this.activity, contentView.getMeasuredWidth());
                ClassNoteAct.setPageHeight(this.activity, contentView.getMeasuredHeight());
            } else {
                contentView.measure(View.MeasureSpec.makeMeasureSpec(ClassNoteAct.getPageWidth(this.activity), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(ClassNoteAct.getPageHeight(this.activity), View.MeasureSpec.EXACTLY));
                contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            }
            final Bitmap bitmap = contentView.getDrawingCache(true);
            // Using one size for width and height makes every thumbnail square whatever the page's
            // shape, so an 800x1200 page becomes size by size.
            final Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, ClassNoteAct.getThumbnailSize(this.activity),
            		ClassNoteAct.getThumbnailSize(this.activity), true);
            // The full-size cache bitmap is recycled once the scaled copy exists, freeing its
            // pixels.
            bitmap.recycle();

            ClassNoteAct.getThumbnailAdapter(this.activity).setThumbnail(i, thumbnail);
        }
        ClassNoteAct.getThumbnailAdapter(this.activity).notifyDataSetChanged();
        // Message 3 makes the handler show the attachments and start prefetching any queued pages.
        ClassNoteAct.getHandler(this.activity).sendEmptyMessage(3);
    }

    final ClassNoteAct activity;
}
