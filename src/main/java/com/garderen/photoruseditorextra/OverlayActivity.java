/*
 * Shows a picture passed in as encoded image bytes under the "sam" extra and lets the user lay one
 * of 22 bundled overlay images over it. Picking a gallery item reveals the transparency SeekBar
 * and shows that overlay at the current alpha; moving the bar updates the alpha live. Apply
 * snapshots the RelativeLayout's drawing cache into the static bmp3, returns RESULT_OK with an
 * empty intent and finishes, so the caller has to read bmp3 itself.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class OverlayActivity extends Activity{

	Button apply;
	Bitmap bmp1;
	ImageView iv,overlayimg;
	Gallery overlaygallery;
	SeekBar overlaytrans;
	RelativeLayout rl;
	/**
	 * Static, so the chosen transparency carries across gallery picks; onDestroy resets it to 60.
	 * ImageView.setAlpha(int) takes values from 0 to 255.
	 */
	static int alpha=60;
	static Bitmap bmp3;
	private Integer[] mImageIdes = {
    		R.drawable.over1,         
  			R.drawable.over2,
  			R.drawable.over3,
			R.drawable.over4,
			R.drawable.over5,
			R.drawable.over6,
			R.drawable.over7,
			R.drawable.over8,
			R.drawable.over9,
			R.drawable.over10,
			R.drawable.over11,
			R.drawable.over12,
			R.drawable.over13,
			R.drawable.over14,
			R.drawable.over15,
			R.drawable.over16,
			R.drawable.over17,
			R.drawable.over18,
			R.drawable.over19,
			R.drawable.over20,
			R.drawable.over21,
			R.drawable.over22,
          };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overlay);
		
		iv=(ImageView) findViewById(R.id.imageView1);
		
		final Intent i = getIntent();
		// The extras and the "sam" byte array must be present, or this line throws.
		byte[] image = i.getExtras().getByteArray("sam");
		bmp1= BitmapFactory.decodeByteArray(image, 0, image.length);
		iv.setImageBitmap(bmp1);
		
		apply=(Button) findViewById(R.id.apply);
		overlayimg=(ImageView) findViewById(R.id.overlayimg);
		overlaytrans=(SeekBar) findViewById(R.id.overlaytrans);
		rl=(RelativeLayout) findViewById(R.id.ll);
		
		overlaygallery=(Gallery) findViewById(R.id.overlayGallery);
		overlaygallery.setAdapter(new OverlayGalleryAdapter(getApplicationContext()));
        overlaygallery.setSpacing(4);
        
        overlaygallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
        		
        		overlaytrans.setVisibility(View.VISIBLE);
        		
        		// position indexes mImageIdes directly, so the gallery adapter's item order must
        		// match this array.
        		Drawable myDrawable = getResources().getDrawable(mImageIdes[position]);		
          		Bitmap bitclip = ((BitmapDrawable)myDrawable).getBitmap();
          		
          		// Applies the alpha from earlier SeekBar moves, so a newly picked overlay keeps
          		// the chosen transparency.
          		overlayimg.setAlpha(alpha);
          		overlayimg.setImageBitmap(bitclip);
          		
            }
        });
        
		apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				overlaytrans.setVisibility(View.INVISIBLE);
				
				// The drawing cache is turned on only for this capture and turned off right after
				// it.
				rl.setDrawingCacheEnabled(true);
				
				bmp3 = Bitmap.createBitmap(rl.getDrawingCache());
				rl.setDrawingCacheEnabled(false);
				
				Intent i=new Intent();
				setResult(RESULT_OK,i);
				finish();
			}
		});
		
		overlaytrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Stored in the static field so that the next gallery pick uses the same value.
				alpha = progress;
				overlayimg.setAlpha(alpha);
			}
		});
	}
	@Override
	protected void onDestroy() {
		 alpha = 60;
		super.onDestroy();
	}
}
