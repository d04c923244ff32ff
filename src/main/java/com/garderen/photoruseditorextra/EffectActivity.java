package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;

/**
 * Colour tint helper; despite the name it is not an Activity.
 */
public class EffectActivity {

	/**
	 * Returns a new bitmap with each pixel's red, green and blue scaled by the matching channel of
	 * color divided by 255. Alpha is kept.
	 */
	public static Bitmap doColor(Bitmap src, int color) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pix = new int[w * h];
		src.getPixels(pix, 0, w, 0, 0, w, h);
		int cr = Color.red(color), cg = Color.green(color), cb = Color.blue(color);
		for (int i = 0; i < pix.length; i++) {
			int p = pix[i];
			// Example: red 200 under a tint red of 128 becomes 200 * 128 / 255 = 100; a white tint
			// leaves the pixel unchanged.
			pix[i] = (p & 0xff000000) | (Color.red(p) * cr / 255) << 16
					| (Color.green(p) * cg / 255) << 8 | Color.blue(p) * cb / 255;
		}
		return Bitmap.createBitmap(pix, w, h, Config.ARGB_8888);
	}
}
