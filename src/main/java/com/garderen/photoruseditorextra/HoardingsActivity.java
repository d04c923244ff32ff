package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Puts the photo on a billboard scene; the board area is fixed by weights in hoardings.xml.
 */
public class HoardingsActivity extends PickActivity {

	/** Holds the composed scene for the caller to read after RESULT_OK. */
	static Bitmap bmp3;
	private static final int[] HOARDINGS = { R.drawable.hoarding1, R.drawable.hoarding2,
			R.drawable.hoarding3, R.drawable.hoarding4 };
	ImageView scene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(R.layout.hoardings);
		scene = (ImageView) findViewById(R.id.hoardingimg);
		addThumbs(HOARDINGS);
		// Starts on the first scene, the same one thumbnail 0 selects, before any tap.
		pick(0);
	}

	@Override
	void pick(int position) {
		scene.setImageResource(HOARDINGS[position]);
	}

	@Override
	void keep(Bitmap result) {
		bmp3 = result;
	}
}
