/*
 * Robolectric tests of ImageCropAndRotateAct, which is driven only by intent extras:
 * extra_key_image_path names the picture to open, extra_key_new_image_path where the crop goes,
 * and extra_key_selected_image_uri a gallery entry. Each test writes a PNG with ImageIO into the
 * app's files folder, builds the screen and idles the main looper. It then clicks the rotate, save
 * or cancel button by id and checks finishing, the result code, the toast TestBackend saw and the
 * saved file. openOn and save share that setup, and Gallery answers for the media authority.
 */
package com.daltevan.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.daltevan.android.common.widget.cropper.cropwindow.CropOverlayView;
import com.daltevan.android.threeminuteclassroom.TestBackend;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.IdRes;
import unnamed.StringRes;

/**
 * A picture is cropped and rotated and the result saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropAndRotateActTest {

    @Test
    public void pictureIsRotatedCroppedAndSaved() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File source = new File(dir, "question.png");
        File result = new File(dir, "question_cropped.jpg");
        // An 800 × 400 landscape picture: after a quarter turn it is 400 wide and 800 tall, which
        // the size checks at the end rely on.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", source);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAndRotateAct.class);
        intent.putExtra("extra_key_image_path", source.getPath());
        intent.putExtra("extra_key_new_image_path", result.getPath());
        ImageCropAndRotateAct activity = Robolectric.buildActivity(ImageCropAndRotateAct.class, intent).setup().get();
        // Runs what the activity posted to the main looper while starting, before any button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // turned a quarter to the left: the landscape picture stands upright
        activity.findViewById(IdRes.image_crop_and_rotate_ib).performClick();
        // Advances the looper's clock by 100 ms so delayed work posted by the turn has run before
        // degrees is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(270, activity.cropView.loadedImage.degrees);
        // and the crop window lies over the upright picture
        Rect window = CropOverlayView.getCropRect();
        assertTrue(window.toString(), window.height() > window.width());

        activity.findViewById(IdRes.image_crop_and_rotate_save_tv).performClick();
        // Polls for at most 200 × 20 ms, about 4 s, idling the main looper each round so results
        // the save posts back are delivered; the assert after the loop reports a timeout.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the saved picture is the crop window's part of the upright picture
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the saved file's dimensions without decoding its pixels; outWidth above zero
        // shows the file decoded as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getPath(), options);
        assertTrue(options.outWidth > 0);
        // Strictly smaller than the upright 400 × 800 picture in both directions, so the window
        // cut something off.
        assertTrue(options.outWidth < 400 && options.outHeight < 800);
        // Width over height must be 0.5 within 0.05, the shape of the upright picture: 300 × 600
        // passes, 300 × 500 (0.6) fails.
        assertEquals(0.5, (double) options.outWidth / options.outHeight, 0.05);
    }

    /**
     * NATIVE graphics make Robolectric draw real pixels, so the saved JPEG's colours can be read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPictureIsWhatTheWindowShows() throws Exception {
        // a small picture is shown enlarged; its red rim lies outside the crop window
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 300, 200);
        g.setColor(java.awt.Color.WHITE);
        // The white area leaves a red border 34 px wide left and right (300 − 34 − 232 = 34) and
        // 22 px top and bottom (200 − 22 − 156 = 22).
        g.fillRect(34, 22, 232, 156);
        File result = save(openOn(image, "small.png", "small_cropped.jpg"));

        Bitmap saved = BitmapFactory.decodeFile(result.getPath());
        // Pixels one in from opposite corners must be white: any red border kept in the saved file
        // would show there.
        assertEquals(Color.WHITE, colour(saved.getPixel(1, 1)));
        assertEquals(Color.WHITE, colour(saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2)));
    }

    @Test
    public void pictureTheGalleryNoLongerListsIsReported() {
        ShadowContentResolver.registerProviderInternal("media", new Gallery(
                new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME })));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAndRotateAct.class);
        intent.putExtra("extra_key_selected_image_uri", Uri.parse("content://media/external/images/media/1"));
        intent.putExtra("extra_key_image_path", new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg").getPath());
        ImageCropAndRotateAct activity = Robolectric.buildActivity(ImageCropAndRotateAct.class, intent).setup().get();

        // No looper idling comes before the checks, so the screen must already have finished when
        // setup() returns.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(StringRes.get_pic_fail), TestBackend.toastText());
    }

    @Test
    public void failedSaveIsNotReportedAsSaved() throws Exception {
        // the folder the picture is to go to is gone
        ImageCropAndRotateAct activity = openOn(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "note.png",
                "gone/note_cropped.jpg");

        // openOn resolves the target against the picture's folder, so it lies in a gone subfolder
        // of the files folder that no step creates, and the save must fail.
        activity.findViewById(IdRes.image_crop_and_rotate_save_tv).performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(StringRes.bitmap_data_has_error_text), TestBackend.toastText());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void turnIsKeptWhenTheScreenIsRecreatedTwice() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "turned.png");
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", source);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAndRotateAct.class);
        intent.putExtra("extra_key_image_path", source.getPath());
        // The controller, not the activity, is kept so recreate() can be called; get() afterwards
        // returns the new instance.
        ActivityController<ImageCropAndRotateAct> screen = Robolectric.buildActivity(ImageCropAndRotateAct.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(IdRes.image_crop_and_rotate_ib).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        for (int i = 0; i < 2; i++) { // the phone is turned, and turned back
            // Each recreate restores from the state the previous instance saved, so the second
            // round checks that a restored turn is saved again.
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(270, screen.get().cropView.loadedImage.degrees);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void damagedPictureStillOpensTheScreen() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "damaged.png");
        // Four bytes that form no image, so decoding the file fails.
        java.nio.file.Files.write(source.toPath(), new byte[] { 1, 2, 3, 4 });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAndRotateAct.class);
        intent.putExtra("extra_key_image_path", source.getPath());
        ImageCropAndRotateAct activity = Robolectric.buildActivity(ImageCropAndRotateAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the user can still cancel
        activity.findViewById(IdRes.image_crop_and_rotate_cancle_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The crop screen opened on a picture file, to save beside it, once it is laid out. */
    private static ImageCropAndRotateAct openOn(BufferedImage image, String name, String savedAs) throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image, "png", source);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAndRotateAct.class);
        intent.putExtra("extra_key_image_path", source.getPath());
        // Resolved against the source's folder, so a savedAs with a subfolder lands below the
        // files folder.
        intent.putExtra("extra_key_new_image_path", new File(source.getParent(), savedAs).getPath());
        ImageCropAndRotateAct activity = Robolectric.buildActivity(ImageCropAndRotateAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Saves the crop and returns the saved file. */
    private static File save(ImageCropAndRotateAct activity) throws Exception {
        activity.findViewById(IdRes.image_crop_and_rotate_save_tv).performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new File(activity.newImagePath);
    }

    /**
     * Rounds each channel to 0 or 255 at 128, so JPEG noise still matches a pure colour: (250,
     * 240, 251) becomes WHITE and (200, 30, 20) becomes RED.
     */
    private static int colour(int pixel) {
        return Color.rgb(Color.red(pixel) > 128 ? 255 : 0, Color.green(pixel) > 128 ? 255 : 0, Color.blue(pixel) > 128 ? 255 : 0);
    }

    /** The gallery's content provider, answering every query with the given rows. */
    private static final class Gallery extends ContentProvider {
        private final Cursor rows;

        Gallery(Cursor rows) {
            this.rows = rows;
        }

        /**
         * Every query gets the same cursor, whatever uri, columns or selection it asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
