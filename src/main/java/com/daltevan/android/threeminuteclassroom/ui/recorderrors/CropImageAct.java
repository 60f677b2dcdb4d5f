/*
 * Extends the crop-and-rotate screen so that, when it finishes after its save button was tapped,
 * the record-question screen starts with the cropped image's path. onClick notes the tap before
 * the base class handles it. finish checks the base class's saving flag before starting anything.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.content.Intent;
import android.view.View;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;

import unnamed.IdRes;
import unnamed.StringUtils;

/**
 * Crops a question's photo; once the crop is saved, the record screen opens with the picture
 * (and the subject, when the caller passed one).
 */
public class CropImageAct extends ImageCropAndRotateAct {

    private boolean saveClicked;

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.image_crop_and_rotate_save_tv) {
            saveClicked = true;
        }
        super.onClick(view);
    }

    @Override
    public void finish() {
        // The save handler clears saving before it finishes; a failed crop leaves it set.
        if (saveClicked && !saving) {
            // Reset so that a second finish call does not start the record screen twice.
            saveClicked = false;
            Intent intent = new Intent(this, RecordErrorQuestionActivity.class);
            intent.putExtra("is_image_crop_act", true);
            // Falls back to the original imagePath when no new path is set.
            intent.putExtra("extra_key_image_path", StringUtils.isBlank(newImagePath) ? imagePath : newImagePath);
            // Passes -1 on when the caller gave no subject.
            intent.putExtra("KEY_SUBJECT_ID", getIntent().getIntExtra("KEY_SUBJECT_ID", -1));
            startActivity(intent);
        }
        super.finish();
    }
}
