/*
 * Prepares an image for cropping from an intent that carries either a content uri or a path. For a
 * uri, injectViews looks the image up through the content resolver, opens a stream on it and hands
 * that stream, with imagePath, to a StreamCopyThread while a progress dialog shows. For a path,
 * loadImage decodes a local file at once or starts an ImageLoadThread for an http path. onCreate
 * runs injectViews first and finishes with a toast if it set loadFailed; otherwise
 * checkTopActivity builds the layout, creating the crop view right away only when the bitmap is
 * already in memory. Rotate, cancel and save buttons act on the crop view, and save hands its work
 * to a CroppedBitmapSaveThread.
 */
package com.daltevan.android.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.widget.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.AppLog;
import unnamed.BitmapUtils;
import unnamed.ImageCropHandler;
import unnamed.IdRes;
import unnamed.CroppedBitmapSaveThread;
import unnamed.ImageLoadThread;
import unnamed.StreamCopyThread;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Crops and rotates a selected image.
 */
public class ImageCropAndRotateAct extends GeneralActivityParent implements
		View.OnClickListener {

	/**
	 * True when the intent gave a content uri; checkTopActivity then leaves the crop view unbuilt,
	 * because on that path no bitmap has been loaded yet.
	 */
	protected boolean hasSelectedUri;
	private Uri imageUri;
	/**
	 * A local file path or an http URL read by loadImage; when a uri is given, it is the path
	 * passed to the stream copy thread.
	 */
	public String imagePath;
	public String newImagePath;
	public Bitmap bitmap;
	/**
	 * Set while an http image is fetched in the background; initCropView clears it.
	 */
	private boolean downloading;
	private boolean loadFailed;
	private boolean isUserHeadPortrait;
	/**
	 * Set on the first save tap so that further taps do not start another save thread.
	 */
	public boolean saving;

	/** The aspect ratio X that the crop area maintains. */
	private int aspectRatioX = 10;

	/** The aspect ratio Y that the crop area maintains. */
	private int aspectRatioY = 10;

	public CropImageView cropView;

	/**
	 * The handler is built around this activity, and getHandler hands it to code outside the
	 * class.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ImageCropHandler(this);

	/**
	 * These static methods let code outside the activity reload the image and read or set its
	 * private load state.
	 */
	public static void reloadImage(ImageCropAndRotateAct instance) {
		instance.loadImage();
	}

	/**
	 * Returns the value just stored, so a caller can set and test it in one expression.
	 */
	public static boolean setLoadFailed(ImageCropAndRotateAct instance,
			boolean loadFailed) {
		instance.loadFailed = loadFailed;
		return loadFailed;
	}
	

	public static boolean isLoadFailed(ImageCropAndRotateAct instance) {
		return instance.loadFailed;
	}

	public static Handler getHandler(ImageCropAndRotateAct instance) {
		return instance.handler;
	}
	
	public static boolean isUserHeadPortraitOf(ImageCropAndRotateAct instance) {
		return instance.isUserHeadPortrait;
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		// Must run before the check below, because injectViews is what sets loadFailed; each
		// failure path in it returns early with the flag set.
		this.injectViews();

		if (this.loadFailed) {
			ToastUtils.show(this, StringRes.get_pic_fail, Toast.LENGTH_SHORT);
			this.finish();
			return;
		}

		checkTopActivity();
	}

	public void injectViews() {
		Intent intent = this.getIntent();
		isUserHeadPortrait = intent.getBooleanExtra(
				"extra_key_is_user_head_portrait", false);
		imageUri = (Uri) intent
				.getParcelableExtra("extra_key_selected_image_uri");
		imagePath = intent.getStringExtra("extra_key_image_path");
		newImagePath = intent.getStringExtra("extra_key_new_image_path");

		if ((imageUri == null) && StringUtils.isEmpty(imagePath)) {
			AppLog.logError(this.getClass(), "selectedImage=" + imageUri
					+ ",imagePath=" + imagePath);
			loadFailed = true;
			return;
		}

		String dataColumn = android.provider.MediaStore.Images.Media.DATA;
		String displayNameColumn = android.provider.MediaStore.Images.Media.DISPLAY_NAME;
		Cursor cursor;
		boolean isFromGoogle;
		if (imageUri != null) {
			this.hasSelectedUri = true;
			AppLog.logDebug(this.getClass(), "Selected image: " + imageUri);

			if (imageUri.toString().startsWith(
					"content://com.android.gallery3d.provider")) {
				// use the com.google provider, not the com.android provider.
				imageUri = Uri
						.parse(imageUri.toString().replace(
								"com.android.gallery3d", "com.google.android.gallery3d"));
				AppLog.logDebug(this.getClass(), "Rewrote to: " + imageUri);
			}

			isFromGoogle = imageUri.toString().startsWith(
					"content://com.google.android.gallery3d");

			// Both columns are requested because which one is read depends on the provider.
			String[] projection = new String[] { dataColumn, displayNameColumn };

			cursor = this.getContentResolver().query(imageUri, projection,
					null, null, null);
			if (cursor != null) {
				// An empty cursor is treated as a load failure.
				if (!cursor.moveToFirst()) {
					cursor.close();
					loadFailed = true;
					AppLog.logError(this.getClass(), "cursor is empty");
					return;
				}

				Uri streamUri;
				int columnMimeType;
				if (isFromGoogle) {
					columnMimeType = cursor.getColumnIndex(displayNameColumn);
					if (columnMimeType == -1) {
						loadFailed = true;
						AppLog.logError(this.getClass(),
								"no DISPLAY_NAME column");
						return;
					}
					// Google-provider images are opened through the original uri.
					streamUri = imageUri;
				} else {
					// Other providers must expose a real file path; the file must exist and be
					// readable, and it is then opened as a file uri.
					columnMimeType = cursor.getColumnIndex(dataColumn);
					if (columnMimeType == -1) {
						loadFailed = true;
						AppLog.logError(this.getClass(), "no DATA column");
						return;
					}

					String filePath = cursor.getString(columnMimeType);						
					File imageFile = new File(filePath);
					if (!imageFile.exists() || !imageFile.canRead()) {
						loadFailed = true;
						Toast.makeText(
								this,
								StringRes.image_editor_err_permissions,
								Toast.LENGTH_LONG).show();
						AppLog.logError(this.getClass(),
								"image file not readable");
						return;
					}

					streamUri = Uri.fromFile(imageFile);
				}

				try {
					// The dialog is shown before the stream opens; copying continues on the
					// background thread.
					this.showProgressDialog2(StringRes.progressing_text);
					InputStream source = this.getContentResolver()
							.openInputStream(streamUri);
					new StreamCopyThread(this, source, imagePath).start();
				} catch (FileNotFoundException e) {
					loadFailed = true;
					AppLog.logError(this.getClass(), e.getMessage());
					return;
				}
				cursor.close();
			} else {
				loadFailed = true;
				Toast.makeText(this, StringRes.image_editor_err_no_such_image,
						Toast.LENGTH_LONG).show();
				AppLog.logError(this.getClass(), "cursor is null");
			}
		} else {
			this.hasSelectedUri = false;
			loadImage();
		}
	}

	/**
	 * A path starting with "http" (https included) is fetched on ImageLoadThread with downloading
	 * set, so checkTopActivity skips building the crop view. A local path is decoded here,
	 * synchronously. loadFailed is written on both local outcomes, so a later reloadImage can
	 * clear an earlier failure.
	 */
	private void loadImage() {
		if (imagePath.startsWith("http")) {
			this.downloading = true;
			new ImageLoadThread(this).start();
		} else {
			File file = new File(imagePath);
			if (file.exists()) {
				this.loadFailed = false;
				Uri fileUri = Uri.fromFile(file);
				bitmap = BitmapUtils.loadBitmap(this.getContentResolver(), fileUri);
			} else {
				this.loadFailed = true;
			}
		}
	}

	protected void checkTopActivity() {
		this.setContentView(LayoutRes.image_crop_and_rotate_layout);

		// Only a local, path-based image is loaded by this point; in every other case bitmap is
		// still null here.
		if (!this.hasSelectedUri && !this.downloading) {
			initCropView();
		}

		rotateButton = (ImageButton) findViewById(IdRes.image_crop_and_rotate_ib);
		cancelView = (TextView) findViewById(IdRes.image_crop_and_rotate_cancle_tv);
		saveView = (TextView) findViewById(IdRes.image_crop_and_rotate_save_tv);
		rotateButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		saveView.setOnClickListener(this);

	}

	/**
	 * A ViewStub replaces itself when inflated, so a second call finds no stub and fails with a
	 * NullPointerException. Head-portrait mode locks the crop area to the 10:10 ratio set below,
	 * which is square.
	 */
	public void initCropView() {
		((ViewStub) this.findViewById(IdRes.image_crop_and_rotate_pic_layout_vs)).inflate();
		cropView = (CropImageView) this.findViewById(IdRes.image_crop_and_rotate_pic_iv);

		if (isUserHeadPortrait) {
			cropView.setFixedAspectRatio(true);
		} else {
			cropView.setFixedAspectRatio(false);
		}
		cropView.setAspectRatio(10, 10);
		cropView.setGuidelines(2);
		cropView.setImageBitmapResetBase(bitmap, true);

		downloading = false;
	}

	protected ImageButton rotateButton;
	protected TextView cancelView;
	protected TextView saveView;

	@Override
	public void onClick(View view) {
		int id = view.getId();

		// Taps that arrive before the crop view exists are ignored.
		if (id == IdRes.image_crop_and_rotate_ib) {
			if (cropView != null) {
				cropView.rotateImage(-90);
			}
		} else if (id == IdRes.image_crop_and_rotate_cancle_tv) {
			this.finish();
		} else if (id == IdRes.image_crop_and_rotate_save_tv && !saving) {
			saving = true;
			this.showProgressDialog2(StringRes.saveing);
			new CroppedBitmapSaveThread(this).start();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("aspect_ratio_x", aspectRatioX);
		outState.putInt("aspect_ratio_y", aspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		aspectRatioX = savedInstanceState.getInt("aspect_ratio_x");
		aspectRatioY = savedInstanceState.getInt("aspect_ratio_y");
	}

	/**
	 * The crop view, which was handed the bitmap, is released before the bitmap is recycled.
	 */
	@Override
	protected final void releaseFields() {
		if (cropView != null) {
			cropView.release();
			cropView = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		cropView = null;
		rotateButton = null;
		cancelView = null;
		saveView = null;
		super.releaseFields();
	}

}
