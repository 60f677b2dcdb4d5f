/*
 * Supplies ViewPager pages, one per URL. Each page inflates a layout, asks the activity's
 * imageLoader to show that URL in its PhotoView, and adds the layout to the pager. The layout view
 * itself is the page key, so isViewFromObject compares by equality and destroyItem removes that
 * same view. No page state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.widget.photoview.PhotoView;

public final class ImagePagerAdapter extends PagerAdapter {
    final ImagePagerActivity activity;
    private LayoutInflater inflater;
    /**
     * The array's length is the page count, and each position indexes it directly.
     */
    private String[] urls;

    public ImagePagerAdapter(ImagePagerActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final int getCount() {
        return this.urls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup view, int position) {
        // The layout is inflated with attachToRoot false because addView below attaches it.
        // Attaching here as well would add the view twice.
        View imageLayout = this.inflater.inflate(LayoutRes.item_pager_image, view, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(IdRes.image);
        this.activity.imageLoader.display(imageView, this.urls[position]);
        ((ViewPager) view).addView(imageLayout, 0);
        // The returned view becomes the key that isViewFromObject and destroyItem receive back.
        return imageLayout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
