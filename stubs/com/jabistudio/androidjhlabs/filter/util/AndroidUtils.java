/*
 * A small stand-in written for this project for the Android port of the JH Labs filters
 * (com.jabistudio.androidjhlabs), which no registry serves. It covers only the members this app
 * calls.
 */
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Packed ARGB pixel arrays from drawables and bitmaps.
 */
public class AndroidUtils {

	/**
	 * Returns intrinsic width * intrinsic height pixels. The bitmap of a BitmapDrawable is used
	 * as it is when its size matches; any other drawable is drawn at its intrinsic size.
	 */
	public static int[] drawableToIntArray(Drawable drawable) {
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && bitmap.getWidth() == w && bitmap.getHeight() == h)
				return bitmapToIntArray(bitmap);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		// The drawable may be on screen, so its bounds are put back after drawing.
		Rect bounds = drawable.copyBounds();
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		return bitmapToIntArray(bitmap);
	}

	public static int[] bitmapToIntArray(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}
}
