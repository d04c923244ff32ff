package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stickers over the photo; the chosen one starts centred and is dragged with one finger.
 */
public class AccessActivity extends PickActivity {

	/** Holds the photo with the sticker for the caller to read after RESULT_OK. */
	static Bitmap bmp3;
	/** The stickers; the collage copies them as its clip art. */
	static final int[] ACCESS = { R.drawable.access1, R.drawable.access2,
			R.drawable.access3, R.drawable.access4, R.drawable.access5, R.drawable.access6 };
	ImageView sticker;
	float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(R.layout.access);
		sticker = (ImageView) findViewById(R.id.accessimg);
		addThumbs(ACCESS);
		sticker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Raw coordinates, because the view's own coordinates move with it.
				if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
					v.setX(v.getX() + e.getRawX() - lastX);
					v.setY(v.getY() + e.getRawY() - lastY);
				}
				// Stored on every action, the down included, so the first move is measured from
				// where the finger landed.
				lastX = e.getRawX();
				lastY = e.getRawY();
				// Returning true for the down is what keeps the following move events coming to
				// this listener.
				return true;
			}
		});
	}

	@Override
	void pick(int position) {
		sticker.setImageResource(ACCESS[position]);
	}

	@Override
	void keep(Bitmap result) {
		bmp3 = result;
	}
}
