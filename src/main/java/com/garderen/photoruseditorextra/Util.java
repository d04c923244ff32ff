package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;

/**
 * One static slot: each new crop replaces the previous one.
 */
public class Util {
	/** The cropped image CropImage leaves for ProEffectsActivity (request 11). */
	static Bitmap bitmap;
}
