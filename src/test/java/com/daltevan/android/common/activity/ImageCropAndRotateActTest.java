package com.daltevan.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import com.daltevan.android.common.widget.cropper.cropwindow.CropOverlayView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes;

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
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", source);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAndRotateAct.class);
        intent.putExtra("extra_key_image_path", source.getPath());
        intent.putExtra("extra_key_new_image_path", result.getPath());
        ImageCropAndRotateAct activity = Robolectric.buildActivity(ImageCropAndRotateAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // turned a quarter to the left: the landscape picture stands upright
        activity.findViewById(IdRes.image_crop_and_rotate_ib).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(270, activity.cropView.loadedImage.degrees);
        // and the crop window lies over the upright picture
        Rect window = CropOverlayView.getCropRect();
        assertTrue(window.toString(), window.height() > window.width());

        activity.findViewById(IdRes.image_crop_and_rotate_save_tv).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the saved picture is the crop window's part of the upright picture
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getPath(), options);
        assertTrue(options.outWidth > 0);
        assertTrue(options.outWidth < 400 && options.outHeight < 800);
        assertEquals(0.5, (double) options.outWidth / options.outHeight, 0.05);
    }
}
