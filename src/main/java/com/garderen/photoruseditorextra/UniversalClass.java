/*
 * Holds process-wide static state for other screens to read and write; it has no methods. The
 * fields start as null, 0 or false until some code sets them, and they reset when the process
 * restarts.
 */
package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;

public class UniversalClass {
	public static Bitmap bitmapuniversal=null;
	/**
	 * 35 drawable resource ids in a fixed order, so an int index stays tied to the same picture.
	 */
	public static Integer[] values = { R.drawable.today,
			R.drawable.bleedingcowboys, R.drawable.panhead,
			R.drawable.swinsbrg, R.drawable.chanqdipped,
			R.drawable.sealdwithkiss, R.drawable.iloversyou,
			R.drawable.loveness, R.drawable.sevillana,
			R.drawable.wedgieregular, R.drawable.lookup, R.drawable.holyuni,
			R.drawable.yank, R.drawable.atsign, R.drawable.barbarian,
			R.drawable.bricks, R.drawable.christmaseve,
			R.drawable.christmaslightness, R.drawable.fancytatoo,
			R.drawable.kablamo, R.drawable.kingthingsneedle,
			R.drawable.onewildline, R.drawable.overhaul, R.drawable.power,
			R.drawable.ravensclaws, R.drawable.regaldemise,
			R.drawable.reynoldscaps, R.drawable.shineon, R.drawable.slopness,
			R.drawable.sticklettermedium, R.drawable.uechigothic,
			R.drawable.uechiitalic, R.drawable.urbanslick, 
			R.drawable.vnyltle, R.drawable.voodoovampire };
	public static int selected = 0;
	public static Bitmap bitedit=null;
	public static boolean cameraImage=false;
	public static int frame=0;
	public static int Selectedeffect=0;
	public static String st=null;
	public static String CityName=null;
	public static String CountryName=null;
	public static String Addresstv=null;
}
