/*
 * A small stand-in written for this project for the Android port of the JH Labs filters
 * (com.jabistudio.androidjhlabs), which no registry serves. It covers only the members this app
 * calls.
 */
package com.jabistudio.androidjhlabs.filter;

/**
 * Noise reduction; the work is done by com.jhlabs.image.ReduceNoiseFilter. Alpha is kept.
 */
public class ReduceNoiseFilter {
	private final com.jhlabs.image.ReduceNoiseFilter filter = new com.jhlabs.image.ReduceNoiseFilter();

	public int[] filter(int[] argb, int w, int h) {
		return OilFilter.run(filter, argb, w, h);
	}
}
