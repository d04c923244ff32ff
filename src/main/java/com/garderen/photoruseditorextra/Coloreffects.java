package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

/**
 * Colour tints: the original plus six colours applied with EffectActivity.doColor.
 */
public class Coloreffects extends PickActivity {

	/** Holds the shown bitmap for the caller to read after RESULT_OK. */
	static Bitmap bmp3;
	private static final int[] COLORS = { Color.rgb(188, 143, 143), Color.rgb(205, 92, 92),
			Color.rgb(205, 133, 63), Color.rgb(0, 255, 127), Color.rgb(100, 149, 237),
			Color.rgb(255, 215, 0) };
	Bitmap shown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(R.layout.coloreffects);
		// Starts as the original, so applying before any pick returns it unchanged.
		shown = bmp1;
		// Thumbnails are tinted from a copy about 120 px high, not from the full photo.
		int h = Math.min(120, bmp1.getHeight());
		Bitmap thumb = Bitmap.createScaledBitmap(bmp1,
				Math.max(1, bmp1.getWidth() * h / bmp1.getHeight()), h, true);
		Bitmap[] thumbs = new Bitmap[COLORS.length + 1];
		thumbs[0] = thumb;
		for (int i = 0; i < COLORS.length; i++)
			thumbs[i + 1] = EffectActivity.doColor(thumb, COLORS[i]);
		addThumbs(thumbs);
	}

	/** Position 0 is the original, the others are COLORS in order. */
	@Override
	void pick(int position) {
		// Each pick tints the full photo again from bmp1, so tints never stack.
		shown = position == 0 ? bmp1 : EffectActivity.doColor(bmp1, COLORS[position - 1]);
		iv.setImageBitmap(shown);
	}

	@Override
	Bitmap result() {
		return shown;
	}

	@Override
	void keep(Bitmap result) {
		bmp3 = result;
	}
}
