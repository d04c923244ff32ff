/*
 * Holds six static bitmap slots that any code in the application process can share.
 */
package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;

public class Newclass {
	
	public static Bitmap bl=null;
	public static Bitmap midimg;
	public static Bitmap lastimg; 
	public static Bitmap cam=null;
	
	public static Bitmap changebg=null;
	public static Bitmap changefnt=null;
	
}
