package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

/**
 * Pencil sketch effects. effect() fills bitPencil1 with the grey sketch as a side effect.
 */
public class ImageColorProcessing {

	/**
	 * The grey pencil sketch of the last effect() call.
	 */
	static Bitmap bitPencil1;

	/**
	 * Builds the grey sketch (grey, inverted and blurred, then colour-dodged onto the grey) into
	 * bitPencil1 and returns the source colours shaded by that sketch.
	 */
	public static Bitmap effect(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pix = new int[w * h], inv = new int[w * h];
		src.getPixels(pix, 0, w, 0, 0, w, h);
		for (int i = 0; i < pix.length; i++) {
			int p = pix[i];
			// Inverted grey, fully opaque; the source alpha is put back in the second loop.
			int g = 255 - grey(p);
			inv[i] = 0xff000000 | g << 16 | g << 8 | g;
		}
		Bitmap blur = ColorFilterGenerator.fastblur(
				Bitmap.createBitmap(inv, w, h, Config.ARGB_8888), 5);
		blur.getPixels(inv, 0, w, 0, 0, w, h);
		int[] sketch = new int[w * h], color = new int[w * h];
		for (int i = 0; i < pix.length; i++) {
			// Example: grey 100 over a blurred inverse of 155 gives 100 * 255 / 100 = 255; over 0
			// it stays 100.
			int p = pix[i], a = p & 0xff000000, g = grey(p), b = inv[i] & 0xff;
			// Colour dodge; a divisor of at least 1 keeps flat black areas black.
			int s = Math.min(255, g * 255 / Math.max(1, 255 - b));
			sketch[i] = a | s << 16 | s << 8 | s;
			// Each source channel is scaled by s / 255, so white in the sketch keeps the colour
			// and black gives black.
			color[i] = a | (((p >> 16) & 0xff) * s / 255) << 16
					| (((p >> 8) & 0xff) * s / 255) << 8 | (p & 0xff) * s / 255;
		}
		bitPencil1 = Bitmap.createBitmap(sketch, w, h, Config.ARGB_8888);
		return Bitmap.createBitmap(color, w, h, Config.ARGB_8888);
	}

	private static int grey(int p) {
		// The weights sum to 1000, so white gives 255.
		return (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
	}
}
