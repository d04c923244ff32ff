package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters and the blur used by the effects screen.
 */
public class ColorFilterGenerator {

	/**
	 * Saturation from -100 (grey) through 0 (no change) to 100 (double). Values outside that range
	 * are clamped to it.
	 */
	public static ColorFilter adjustSatu(int value) {
		value = Math.max(-100, Math.min(100, value));
		ColorMatrix cm = new ColorMatrix();
		// Example: 50 gives 1.5, -100 gives 0 (grey) and 100 gives 2.
		cm.setSaturation(1 + value / 100f);
		return new ColorMatrixColorFilter(cm);
	}

	/**
	 * Rotates the hue by value degrees (0 is no change) while keeping the luminance.
	 */
	public static ColorFilter adjustHue(int value) {
		float a = (float) Math.toRadians(value);
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		// The weights sum to 1 and so does each matrix row at any angle, so greys stay grey; at 0
		// degrees the matrix is the identity.
		float lr = 0.213f, lg = 0.715f, lb = 0.072f;
		return new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0, 0,
				lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0, 0,
				lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/**
	 * Returns a new blurred copy of src (two box passes per axis, so it is close to a Gaussian
	 * that widens with radius). Each pixel keeps its alpha. A radius below 1 returns null.
	 */
	public static Bitmap fastblur(Bitmap src, int radius) {
		// Callers must handle the null.
		if (radius < 1)
			return null;
		int w = src.getWidth(), h = src.getHeight();
		int[] pix = new int[w * h], tmp = new int[w * h];
		src.getPixels(pix, 0, w, 0, 0, w, h);
		// Two rounds of box blurs; each round transposes twice, so pix ends in its original
		// layout.
		for (int pass = 0; pass < 2; pass++) {
			// Each call blurs the rows and writes them transposed, so two calls cover both axes.
			blurRows(pix, tmp, w, h, radius);
			blurRows(tmp, pix, h, w, radius);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		// Box width; radius 5 averages 11 pixels.
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w, sr = 0, sg = 0, sb = 0;
			for (int i = -r; i <= r; i++) {
				// Indexes past the edges are clamped, so edge pixels are counted more than once.
				int p = in[row + Math.min(w - 1, Math.max(0, i))];
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				// Alpha comes unblurred from the centre pixel; the index x * h + y writes the
				// transpose.
				out[x * h + y] = (in[row + x] & 0xff000000) | (sr / div) << 16
						| (sg / div) << 8 | sb / div;
				// Slides the window for x + 1: adds the pixel at x + r + 1 and drops the one at x
				// - r, both clamped to the row.
				int p = in[row + Math.min(w - 1, x + r + 1)];
				int q = in[row + Math.max(0, x - r)];
				sr += ((p >> 16) & 0xff) - ((q >> 16) & 0xff);
				sg += ((p >> 8) & 0xff) - ((q >> 8) & 0xff);
				sb += (p & 0xff) - (q & 0xff);
			}
		}
	}
}
