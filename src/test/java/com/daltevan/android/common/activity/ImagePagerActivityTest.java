/*
 * Robolectric test of ImagePagerActivity against StubServer. setUp starts the server and points
 * the app at it, and tearDown stops it. The test stores two PNGs on the server, opens the pager on
 * their urls through the pic_urls and image_index extras, swipes to the second picture and double
 * taps it. The helpers find a page by its bitmap width, read a PhotoView's scale from its image
 * matrix, and work out from the drawn circles which indicator circle is filled.
 */
package com.daltevan.android.common.activity;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltevan.android.common.widget.photoview.PhotoView;
import com.daltevan.android.common.widget.viewpagerindicator.CirclePageIndicator;
import com.daltevan.android.common.widget.viewpagerindicator.HackyViewPager;
import com.daltevan.stub.backend.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import unnamed.IdRes;

/**
 * A picture opens full screen, pages with the indicator, and zooms.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Before
    public void setUp() {
        String url = StubServer.start();
        TestBackend.pointAppAt(url);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void pictureOpensPagesAndZooms() throws Exception {
        // The different widths, 200 and 120, are how waitForPicture tells the pages apart, since
        // the pager can hold more than one page at once.
        String[] urls = { picture(200, 100), picture(120, 240) };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra("pic_urls", urls);
        intent.putExtra("image_index", 0);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        HackyViewPager pager = (HackyViewPager) activity.findViewById(IdRes.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) activity.findViewById(IdRes.indicator);

        // the first picture is loaded from the image host and fills the screen
        PhotoView first = waitForPicture(pager, 200);
        assertTrue(first.getWidth() > 0);
        assertEquals(0, filledCircle(indicator));

        // a swipe to the left shows the second picture, and the indicator follows
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // The finger goes from x = 280 to 30 in five 50 px moves 10 ms apart (230, 180, 130, 80,
        // 30), a quick leftward swipe that ends where ACTION_UP is sent.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 280 - i * 50, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 30, y, 0));
        // One second of clock lets the pager finish settling on the new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, filledCircle(indicator));

        // a double tap zooms the picture in
        PhotoView second = waitForPicture(pager, 120);
        float before = scale(second);
        t = SystemClock.uptimeMillis();
        float x = second.getWidth() / 2f;
        float cy = second.getHeight() / 2f;
        // Two 50 ms taps starting 150 ms apart at the view's centre, close enough together to
        // count as a double tap.
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, cy, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, cy, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, cy, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, cy, 0));
        // Checked straight after the last touch with no looper idling, so the scale must already
        // be 2.5 times the earlier one when dispatch returns; 0.01 allows for float rounding.
        assertEquals(2.5f * before, scale(second), 0.01f);
    }

    private static String picture(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        // The value saveFile returns for the stored PNG is what the activity gets as a picture
        // url.
        return StubServer.store().saveFile("p.png", png.toByteArray());
    }

    /** The PhotoView of the page that shows a picture of the given width, once it shows it. */
    private static PhotoView waitForPicture(HackyViewPager pager, int width) throws Exception {
        // Up to 200 rounds of idling plus a 20 ms sleep, about 4 s, before it gives up with an
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                PhotoView view = (PhotoView) page.findViewById(IdRes.image);
                // Only a BitmapDrawable whose bitmap has the wanted width counts; anything else is
                // treated as not loaded yet.
                if (view.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width) {
                    return view;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("picture of width " + width + " not shown");
    }

    private static float scale(PhotoView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // getValues fills the 3 × 3 matrix in row order, and MSCALE_X is its horizontal scale,
        // taken here as the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** The page whose circle the indicator fills: the last circle it draws. */
    private static int filledCircle(CirclePageIndicator indicator) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        float filled = shadow.getDrawnCircle(shadow.getCirclePaintHistoryCount() - 1).centerX;
        float first = shadow.getDrawnCircle(0).centerX;
        float second = shadow.getDrawnCircle(2).centerX;
        // Circles 0 and 2 are taken as the first and second page positions, so the filled circle's
        // offset divided by their distance gives the page: first at 10, second at 30 and filled at
        // 30 give (30 − 10) / (30 − 10) = 1.
        return Math.round((filled - first) / (second - first));
    }
}
