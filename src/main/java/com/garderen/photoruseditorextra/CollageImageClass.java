/*
 * Holds a static image view, bitmap and collage-mode flag that other screens share. recycle()
 * drops the bitmap reference only while that bitmap is not yet recycled.
 */
package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class CollageImageClass {
	public static  ImageView image=null;
	public static Bitmap bitmap=null;
	public static boolean COLLAGE_MODE=false;
	public static void recycle(){
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				bitmap=null;
			}
		}
	}
}
