/*
 * Shows an image passed in as bytes under the extra "sam" and lets the user rotate it by 90
 * degrees either way or mirror it on either axis. Each button reads the bitmap the ImageView
 * currently shows, builds a transformed copy and shows that, so the edits stack up. Apply puts the
 * shown bitmap in the static bmp3 and finishes with RESULT_OK and an empty intent, so the caller
 * has to read the image from bmp3.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class ImgRotateActivity extends Activity {

	ImageView iv;
	Button rleft, rright, vhor, vver, apply;

	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;

	Bitmap bg;

	/**
	 * The only way the edited image leaves this activity; it is set only when Apply is pressed.
	 */
	static Bitmap bmp3;

	Bitmap bmp1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgrotate);

		iv = (ImageView) findViewById(R.id.rimg);
		rleft = (Button) findViewById(R.id.rlef);
		rright = (Button) findViewById(R.id.rrig);
		vhor = (Button) findViewById(R.id.vhor);
		vver = (Button) findViewById(R.id.vver);
		apply = (Button) findViewById(R.id.apply);

		Intent i = getIntent();
		byte[] bytes = i.getExtras().getByteArray("sam");

		bmp1 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		iv.setImageBitmap(bmp1);

		// bg holds the decoded image here, and each button handler below sets it again before use.
		bg = ((BitmapDrawable) iv.getDrawable()).getBitmap();

		rleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reading back from the view means a second press turns the already turned image,
				// e.g. two left turns give 180 degrees.
				bg = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				iv.setImageBitmap(rotate(bg, -90f));
			}
		});

		rright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bg = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				iv.setImageBitmap(rotate(bg, 90f));
			}
		});

		vhor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bg = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				iv.setImageBitmap(flip(bg, FLIP_HORIZONTAL));
			}
		});

		vver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bg = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				iv.setImageBitmap(flip(bg, FLIP_VERTICAL));
			}
		});

		apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Takes whatever the view shows now, including all the edits made so far.
				bmp3=((BitmapDrawable) iv.getDrawable()).getBitmap();
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/**
	 * Mirrors src through a scale matrix: FLIP_VERTICAL scales y by -1 (top to bottom),
	 * FLIP_HORIZONTAL scales x by -1 (left to right).
	 */
	public static Bitmap flip(Bitmap src, int type) {
		// create new matrix object
		Matrix matrix = new Matrix();
		if (type == FLIP_VERTICAL) {
			// if vertical flip with vertical axis
			matrix.preScale(1.0f, -1.0f);
		} else if (type == FLIP_HORIZONTAL) {
			// if horizonal flip with horizontal axis
			matrix.preScale(-1.0f, 1.0f);
		} else {
			// Any other type, for example 0, gives null and no bitmap is made.
			return null;
		}
		// return transformed image
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	/**
	 * createBitmap sizes the result to the bounds of the rotated rectangle, so a 200x100 image
	 * turned 90 degrees comes back 100x200; true turns on filtering.
	 */
	public static Bitmap rotate(Bitmap src, float degree) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
