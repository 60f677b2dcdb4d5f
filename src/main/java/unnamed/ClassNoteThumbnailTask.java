/*
 * Renders each question page of the activity's class note to a square thumbnail and hands it to
 * the thumbnail adapter. All state is read and written through static accessors on the activity,
 * passing the activity in. For each question page it takes the fragment's root view, makes sure it
 * has a size, captures its drawing cache and scales it down. After the loop the adapter is
 * refreshed once, and then the next pending page is loaded.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionFragment;

public final class ClassNoteThumbnailTask implements Runnable {

    /**
     * Owner of the shared thumbnail state, all of it reached through the activity class's static
     * accessors.
     */
    final ClassNoteTypeQuestionAct activity;

    public ClassNoteThumbnailTask(ClassNoteTypeQuestionAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        Bitmap thumbnail;
        final Resources resources = activity.getResources();
        ClassNoteTypeQuestionFragment fragment;
        View rootView;

        // Square edge length in pixels for every thumbnail, stored before any page is rendered.
        ClassNoteTypeQuestionAct.setThumbnailSize(activity, resources
                .getDimensionPixelSize(R.dimen.class_note_thumbnail_item_image_width_and_height));

        // Pages not listed as question pages are skipped and get no thumbnail.
        for (int i = 0; i < ClassNoteTypeQuestionAct.getClassNote(activity).getPageCount(); i++) {
            if (ClassNoteTypeQuestionAct
                    .getQuestionPageIndexes(activity).contains(i)) {
                fragment = (ClassNoteTypeQuestionFragment) ClassNoteTypeQuestionAct
                        .getPagerAdapter(activity).getItem(i);
                rootView = fragment.obtainRootView(activity.getLayoutInflater());

                /* Remember the measured size, or measure with the remembered size if not yet measured */
                if (rootView.getMeasuredHeight() != 0) {
                    ClassNoteTypeQuestionAct.setThumbnailWidth(activity,
                            rootView.getMeasuredWidth());
                    ClassNoteTypeQuestionAct.setThumbnailHeight(activity,
                            rootView.getMeasuredHeight());
                } else {
                    // Unmeasured views are laid out at the last remembered size, so a page
                    // measured at 720x1280 makes the next unmeasured page render at 720x1280 as
                    // well.
                    rootView.measure(View.MeasureSpec.makeMeasureSpec(
                            ClassNoteTypeQuestionAct.getThumbnailWidth(activity),
                            View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(
                                    ClassNoteTypeQuestionAct.getThumbnailHeight(activity),
                                    View.MeasureSpec.EXACTLY));
                    rootView.layout(0, 0, rootView.getMeasuredWidth(),
                            rootView.getMeasuredHeight());
                }

                bitmap = rootView.getDrawingCache(true);
                // Scales to size by size with filtering, whatever the page's aspect ratio.
                thumbnail = Bitmap.createScaledBitmap(bitmap,
                        ClassNoteTypeQuestionAct.getThumbnailSize(activity),
                        ClassNoteTypeQuestionAct.getThumbnailSize(activity), true);
                bitmap.recycle();
                ClassNoteTypeQuestionAct.getThumbnailAdapter(activity).setThumbnail(i, thumbnail);
            }
        }

        // Notified once, after every thumbnail is set.
        ClassNoteTypeQuestionAct.getThumbnailAdapter(activity).notifyDataSetChanged();

        ClassNoteTypeQuestionAct.loadNextPendingPage(activity);
    }
}
