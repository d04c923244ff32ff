/*
 * Holds a single public static bitmap, which stays null until some caller assigns it.
 */
package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;

public class Constants {

	public static Bitmap rotation=null;
}
