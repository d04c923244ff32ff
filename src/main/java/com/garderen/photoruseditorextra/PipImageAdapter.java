package com.garderen.photoruseditorextra;

import android.content.Context;

/**
 * Grid adapter over the six picture-in-picture frame thumbnails; position p is frame pip(p+1).
 */
public class PipImageAdapter extends ThumbAdapter {

	/** The frames; PipimgActivity lays FRAMES[id] over the photo. */
	static final Integer[] FRAMES = { R.drawable.pip1, R.drawable.pip2,
			R.drawable.pip3, R.drawable.pip4, R.drawable.pip5, R.drawable.pip6 };

	/**
	 * Grid position p indexes FRAMES directly, and ThumbAdapter reports p as both item and id.
	 */
	public PipImageAdapter(Context c) {
		super(c, FRAMES);
	}
}
