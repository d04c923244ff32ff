package com.garderen.photoruseditorextra;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Frames laid over the photo; Apply returns the framed area as drawn.
 */
public class FramesActivity extends PickActivity {

	/** Holds the framed photo for the caller to read after RESULT_OK. */
	static Bitmap bmp3;
	private static final int[] FRAMES = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6 };
	ImageView frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(R.layout.frames);
		frame = (ImageView) findViewById(R.id.frameimg);
		// Unlike the billboard screen no frame is picked at start; thumbnail positions follow
		// FRAMES.
		addThumbs(FRAMES);
	}

	@Override
	void pick(int position) {
		frame.setImageResource(FRAMES[position]);
	}

	@Override
	void keep(Bitmap result) {
		bmp3 = result;
	}
}
