package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Shared pick-and-apply screen: shows the "sam" photo in imageView1, one ImageButton per thumbnail
 * in the strip, and returns result() through keep() when Apply is pressed.
 */
abstract class PickActivity extends Activity {

	/**
	 * The photo decoded from the "sam" extra; imageView1 shows it.
	 */
	Bitmap bmp1;
	ImageView iv;
	/** The composed area (id ll); null in layouts without one. */
	RelativeLayout rl;

	/** Called when thumbnail number position is tapped. */
	abstract void pick(int position);

	/** Stores the result in the subclass's static bmp3. */
	abstract void keep(Bitmap result);

	/** Sets the layout and decodes the photo; call addThumbs afterwards. */
	void setup(int layout) {
		setContentView(layout);
		// Requires a "sam" byte-array extra, like OverlayActivity.
		byte[] image = getIntent().getExtras().getByteArray("sam");
		bmp1 = BitmapFactory.decodeByteArray(image, 0, image.length);
		iv = (ImageView) findViewById(R.id.imageView1);
		iv.setImageBitmap(bmp1);
		rl = (RelativeLayout) findViewById(R.id.ll);
		((Button) findViewById(R.id.apply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// keep runs before setResult and finish, so the result is already stored when the
				// caller handles RESULT_OK.
				keep(result());
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});
	}

	/** Adds one ImageButton per thumbnail to the strip; tapping number i calls pick(i). */
	void addThumbs(Bitmap[] thumbs) {
		LinearLayout strip = (LinearLayout) findViewById(R.id.strip);
		// A 64 dp square in pixels; at density 2.0 each button is 128 × 128 px.
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < thumbs.length; i++) {
			// Each listener needs its own final copy of the index, because the loop variable
			// cannot be captured.
			final int position = i;
			ImageButton b = new ImageButton(this);
			b.setImageBitmap(thumbs[i]);
			b.setScaleType(ImageView.ScaleType.FIT_CENTER);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pick(position);
				}
			});
			strip.addView(b, new LinearLayout.LayoutParams(size, size));
		}
	}

	/** Thumbnails straight from drawables. */
	void addThumbs(int[] ids) {
		// Every drawable is decoded at full resource size up front; FIT_CENTER then scales it into
		// the square button.
		Bitmap[] thumbs = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++)
			thumbs[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
		addThumbs(thumbs);
	}

	/** By default the composed area as drawn on screen. */
	Bitmap result() {
		rl.setDrawingCacheEnabled(true);
		// Copied because the cache is dropped once caching is disabled.
		Bitmap b = Bitmap.createBitmap(rl.getDrawingCache());
		rl.setDrawingCacheEnabled(false);
		return b;
	}
}
