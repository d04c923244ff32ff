/*
 * A small stand-in written for this project for the Android port of the JH Labs filters
 * (com.jabistudio.androidjhlabs), which no registry serves. It covers only the members this app
 * calls.
 */
package com.jabistudio.androidjhlabs.filter;

/**
 * Maps each colour channel to the nearest of numLevels evenly spaced values in 0..255. Alpha is
 * kept. A level count below 2 gives a single level, 0, so every pixel turns black.
 */
public class PosterizeFilter {
	private int numLevels = 6;

	public void setNumLevels(int numLevels) {
		this.numLevels = numLevels;
	}

	public int[] filter(int[] argb, int w, int h) {
		int n = numLevels - 1;
		int[] table = new int[256];
		for (int i = 0; i < 256; i++)
			table[i] = n < 1 ? 0 : (i * n + 127) / 255 * 255 / n;
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			int p = argb[i];
			out[i] = (p & 0xff000000) | table[(p >> 16) & 0xff] << 16
					| table[(p >> 8) & 0xff] << 8 | table[p & 0xff];
		}
		return out;
	}
}
