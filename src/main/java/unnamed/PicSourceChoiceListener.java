/*
 * Acts on the choice made in a picture-source dialog of the details activity. Item 0 takes a
 * photo, item 1 opens the system image picker with request code 104, and item 2 opens
 * TextInformationEditAct in edit mode 5 with request code 31. Any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class PicSourceChoiceListener implements DialogInterface.OnClickListener
{
	public PicSourceChoiceListener(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			// A fresh path, built from the image directory and a numbered name for the current
			// user, is stored on the activity, and the camera starts only when that path is not
			// empty.
			ErrorQuestionDetailsAct.setCapturedImagePath(this.activity, AppConstants.IMAGE_DIR + StringUtils.createNumberedImageName(ErrorQuestionDetailsAct.getCurrentUserId(this.activity)));
			if (!StringUtils.isEmpty(new String[] {ErrorQuestionDetailsAct.getCapturedImagePath(this.activity)}))
			{
				this.activity.takePhoto(ErrorQuestionDetailsAct.getCapturedImagePath(this.activity));
			}
			break;
		case 1:
			// The same kind of path is stored here before the picker opens, although the picker
			// intent carries no path.
			ErrorQuestionDetailsAct.setCapturedImagePath(this.activity, AppConstants.IMAGE_DIR + StringUtils.createNumberedImageName(ErrorQuestionDetailsAct.getCurrentUserId(this.activity)));
			Intent picLocalIntent = new Intent("android.intent.action.PICK");
			picLocalIntent.setType("image/*");
			this.activity.startActivityForResult(picLocalIntent, 104);
			break;
		case 2:
			Intent addTextIntent = new Intent(this.activity, TextInformationEditAct.class);
			addTextIntent.putExtra("edit_mode", 5);
			this.activity.startActivityForResult(addTextIntent, 31);
			break;
		}
	}
	
	final ErrorQuestionDetailsAct activity;
}
