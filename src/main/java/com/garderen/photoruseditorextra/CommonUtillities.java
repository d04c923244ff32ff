/*
 * Holds a single package-visible static bitmap that classes in this package can share.
 */
package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;

public class CommonUtillities {

	 static Bitmap bitmap;

}
