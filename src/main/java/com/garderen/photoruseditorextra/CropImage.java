package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Selects a rectangle of an image. From ProEffectsActivity (imgcrop set, image in
 * Constants.rotation), Save leaves the cropped image in Util.bitmap with RESULT_OK; from
 * SettingsActivity (the home screen's photo), Save stores the rectangle in r and clears
 * SettingsActivity.area.
 */
public class CropImage extends Activity {

	/** The rectangle chosen from SettingsActivity, in pixels of the home screen's photo. */
	public static Rect r;
	Bitmap src;
	boolean fromEditor;
	CropView cv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		// Read once here; later changes to the flag do not affect this screen.
		fromEditor = ProEffectsActivity.imgcrop;
		src = fromEditor ? Constants.rotation : MainActivity.camera ? Newclass.cam : Newclass.bl;
		cv = (CropView) findViewById(R.id.cropview);
		cv.setBitmap(src);

		((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A copy, so later touches on the view do not change the saved rectangle.
				Rect s = new Rect(cv.sel);
				// A tap without a drag leaves an empty rectangle; it means the whole image.
				if (s.width() == 0 || s.height() == 0)
					s.set(0, 0, src.getWidth(), src.getHeight());
				if (fromEditor) {
					// CropView clamps the selection inside the image, so this rectangle stays
					// within src.
					Util.bitmap = Bitmap.createBitmap(src, s.left, s.top, s.width(), s.height());
					setResult(RESULT_OK, new Intent());
				} else {
					r = s;
					SettingsActivity.area = false;
				}
				finish();
			}
		});
		((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The editor resets imgcrop only on RESULT_OK; left set, the next crop from
				// SettingsActivity would take the editor's path.
				ProEffectsActivity.imgcrop = false;
				finish();
			}
		});
	}
}
