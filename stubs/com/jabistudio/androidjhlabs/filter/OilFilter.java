/*
 * A small stand-in written for this project for the Android port of the JH Labs filters
 * (com.jabistudio.androidjhlabs), which no registry serves. It covers only the members this app
 * calls.
 */
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * Oil paint effect; the work is done by com.jhlabs.image.OilFilter. Alpha is kept.
 */
public class OilFilter {
	private final com.jhlabs.image.OilFilter filter = new com.jhlabs.image.OilFilter();

	public void setRange(int range) {
		filter.setRange(range);
	}

	public int[] filter(int[] argb, int w, int h) {
		return run(filter, argb, w, h);
	}

	/**
	 * Runs a JH Labs filter over w * h packed ARGB pixels and returns the new pixels.
	 */
	static int[] run(BufferedImageOp op, int[] argb, int w, int h) {
		BufferedImage src = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, w, h, argb, 0, w);
		return op.filter(src, null).getRGB(0, 0, w, h, null, 0, w);
	}
}
