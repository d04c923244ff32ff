package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Picture-in-picture: the home screen's photo blurred as background, the sharp photo in the middle
 * under the frame chosen in PipgridActivity ("id" extra, frame pip(id+1)). Done snapshots the
 * composition into Newclass.lastimg / Newclass.bl and opens ProEffectsActivity on it.
 */
public class PipimgActivity extends Activity {
	RelativeLayout piprl;
	ImageView pipblur, pipimg, pipframe;
	Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While the grid is open, midimg keeps the home screen's photo; Done puts the composite in bl.
		Bitmap photo = Newclass.midimg != null ? Newclass.midimg : MainActivity.camera ? Newclass.cam : Newclass.bl;
		// The shared bitmaps are cleared when PipgridActivity is destroyed; nothing to compose then.
		if (photo == null) {
			finish();
			return;
		}
		setContentView(R.layout.pipimg);

		piprl = (RelativeLayout) findViewById(R.id.piprl);
		pipblur = (ImageView) findViewById(R.id.pipblur);
		pipimg = (ImageView) findViewById(R.id.pipimg);
		pipframe = (ImageView) findViewById(R.id.pipframe);
		done = (Button) findViewById(R.id.done);

		// The photo is pinned in midimg so that, once Done puts the composite in bl and clears
		// camera, a re-created screen still composes the original photo.
		Newclass.midimg = photo;
		pipblur.setImageBitmap(ColorFilterGenerator.fastblur(photo, 20));
		pipimg.setImageBitmap(Newclass.midimg);
		// A missing "id" extra gives 0, which is pip1. An id outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		pipframe.setImageResource(PipImageAdapter.FRAMES[getIntent().getIntExtra("id", 0)]);

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copy the cache before disabling it, since disabling recycles the cached bitmap.
				piprl.setDrawingCacheEnabled(true);
				Newclass.lastimg = Bitmap.createBitmap(piprl.getDrawingCache());
				piprl.setDrawingCacheEnabled(false);
				// bl takes the snapshot so the editor works on the composite. Clearing camera
				// makes later reads use bl instead of cam.
				Newclass.bl = Newclass.lastimg;
				MainActivity.camera = false;
				// This screen is not finished, so Back returns to it with midimg still set.
				startActivity(new Intent(getApplicationContext(),
						ProEffectsActivity.class));
			}
		});
	}
}
