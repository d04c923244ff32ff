package com.garderen.photoruseditorextra;

import android.content.Context;

/**
 * Grid adapter over the 20 InstaMag layout thumbnails; position p is the layout InstaCustomGallery
 * and InstaMagActivity use for p, and insta(p+1)_thumb shows as many cells as it takes photos.
 */
public class InstaImageAdapter extends ThumbAdapter {

	public InstaImageAdapter(Context c) {
		// Keep this order: position p must be insta(p+1)_thumb, because p picks the layout in the
		// other InstaMag screens.
		super(c, new Integer[] { R.drawable.insta1_thumb,
				R.drawable.insta2_thumb, R.drawable.insta3_thumb,
				R.drawable.insta4_thumb, R.drawable.insta5_thumb,
				R.drawable.insta6_thumb, R.drawable.insta7_thumb,
				R.drawable.insta8_thumb, R.drawable.insta9_thumb,
				R.drawable.insta10_thumb, R.drawable.insta11_thumb,
				R.drawable.insta12_thumb, R.drawable.insta13_thumb,
				R.drawable.insta14_thumb, R.drawable.insta15_thumb,
				R.drawable.insta16_thumb, R.drawable.insta17_thumb,
				R.drawable.insta18_thumb, R.drawable.insta19_thumb,
				R.drawable.insta20_thumb });
	}
}
