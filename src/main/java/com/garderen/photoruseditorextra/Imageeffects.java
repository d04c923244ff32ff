/*
 * An editing screen that decodes image bytes passed in the starting intent and lets the user
 * preview and commit effects on them. The static bitmap bmp is the working base: every effect
 * reads from bmp and shows its preview in iv. apply1 draws the preview back into bmp, and cancel
 * redisplays bmp. Saturation and hue are previewed as a colour filter on the view. Blur and
 * posterize build new bitmaps, and the oil and pencil filters run in AsyncTasks behind a modal
 * spinner. apply stores the shown bitmap in the static bmp3 and finishes with RESULT_OK.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.jabistudio.androidjhlabs.filter.OilFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.ReduceNoiseFilter;
import com.jabistudio.androidjhlabs.filter.SmartBlurFilter;
import com.jabistudio.androidjhlabs.filter.UnsharpFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

/**
 * The effect strip hs and the preview controls (apply1, cancel and one seek bar) take turns being
 * visible, so a new effect can only be picked after the current preview is committed or discarded.
 */
public class Imageeffects extends Activity {
	/**
	 * The preview target. Whatever bitmap its drawable holds is what apply publishes and what
	 * posterize reads.
	 */
	ImageView iv;
	/**
	 * Static, so the last hue and saturation survive across instances of this screen. The defaults
	 * are no change, shown at the seek bar midpoints.
	 */
	public static int huevalue = 0, satvalue = 0;
	SeekBar seeksat, seekhue, seekBlur, seekPoster;
	ProgressDialog dialog;
	Bitmap bitmapcolorPencil;
	/**
	 * The blur radius. It starts at 9 and is kept between blur sessions, because effect1 restores
	 * the seek bar to it.
	 */
	int mRadiusValue = 9;
	Button apply, cancel, apply1;
	int width, height;
	/**
	 * A row-major pixel buffer of width*height ARGB ints, reused by each posterize pass.
	 */
	private int[] mColors;
	ImageButton effect0, effect1, effect2, effect3, effect33, effect34, effect4,
			effect5;
	/**
	 * bmp1 is the decoded original and is never changed, so effect0 can return to it. biteff is
	 * the 50x50 thumbnail shown on the effect buttons.
	 */
	Bitmap bmp1, biteff;
	/**
	 * Both are static, so bmp3 stays reachable after finish() and bmp survives across instances of
	 * this screen.
	 */
	static Bitmap bmp, bmp3;
	HorizontalScrollView hs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageeffects);
		iv = (ImageView) findViewById(R.id.imageView1);
		apply = (Button) findViewById(R.id.apply);
		seeksat = (SeekBar) findViewById(R.id.seeksatu);
		seekhue = (SeekBar) findViewById(R.id.hue);
		seekBlur = (SeekBar) findViewById(R.id.seekBlur);
		seekPoster = (SeekBar) findViewById(R.id.seekPoster);
		apply1 = (Button) findViewById(R.id.apply1);
		cancel = (Button) findViewById(R.id.cancel);
		hs = (HorizontalScrollView) findViewById(R.id.hs);

		Intent i = getIntent();
		Bundle b = i.getExtras();
		// The extras must carry a byte array under "sam". A null bundle or a missing key ends in a
		// NullPointerException when the length is read.
		byte[] image = b.getByteArray("sam");
		bmp1 = BitmapFactory.decodeByteArray(image, 0, image.length);
		iv.setImageBitmap(bmp1);
		// At start, bmp is the same bitmap as bmp1, taken back from the view's drawable.
		bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		apply.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The result is passed through the static bmp3, not the intent, which carries no
				// extras.
				bmp3 = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
			}
		});
		apply1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Leaving preview mode hides every seek bar plus apply1 and cancel, and shows the
				// effect strip and the final apply button again.
				apply.setVisibility(View.VISIBLE);
				seekBlur.setVisibility(View.INVISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.INVISIBLE);
				cancel.setVisibility(View.INVISIBLE);
				hs.setVisibility(View.VISIBLE);
				// Apply commits whatever the view shows, drawn through its colour filter, as the new
				// base, so the next effect builds on it; the filter is then cleared.
				Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				bmp = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Config.ARGB_8888);
				Paint paint = new Paint();
				paint.setColorFilter(iv.getColorFilter());
				new Canvas(bmp).drawBitmap(shown, 0, 0, paint);
				iv.setColorFilter(null);
				iv.setImageBitmap(bmp);

			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				apply.setVisibility(View.VISIBLE);
				seekBlur.setVisibility(View.INVISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.INVISIBLE);
				cancel.setVisibility(View.INVISIBLE);
				hs.setVisibility(View.VISIBLE);
				// Discards the preview by clearing any colour filter and redisplaying the
				// uncommitted base. Blur, posterize and filter results are simply dropped.
				iv.setColorFilter(null);
				iv.setImageBitmap(bmp);
			}
		});
		effect0 = (ImageButton) findViewById(R.id.button0);
		effect1 = (ImageButton) findViewById(R.id.button1);
		effect2 = (ImageButton) findViewById(R.id.button2);
		effect3 = (ImageButton) findViewById(R.id.button3);
		effect4 = (ImageButton) findViewById(R.id.button4);
		effect5 = (ImageButton) findViewById(R.id.button5);
		effect33 = (ImageButton) findViewById(R.id.button33);
		effect34 = (ImageButton) findViewById(R.id.button34);
		// A fixed 50x50 size, so the thumbnail's aspect ratio is not kept.
		biteff = Bitmap.createScaledBitmap(bmp, 50, 50, true);

		effect0.setImageBitmap(biteff);
		// Thumbnails for effect1 to effect5 pass through EffectActivity.doColor with a fixed
		// colour each. effect0, effect33 and effect34 show the plain thumbnail.
		effect1.setImageBitmap(EffectActivity.doColor(biteff, Color.rgb(188,143,143)));
		effect2.setImageBitmap(EffectActivity.doColor(biteff, Color.rgb(205,92,92)));
		effect3.setImageBitmap(EffectActivity.doColor(biteff, Color.rgb(205,133,63)));
		effect4.setImageBitmap(EffectActivity.doColor(biteff, Color.rgb(0,255,127)));
		effect5.setImageBitmap(EffectActivity.doColor(biteff, Color.rgb(0,255,127)));
		effect33.setImageBitmap(biteff);
		effect34.setImageBitmap(biteff);

		effect0.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				seekBlur.setVisibility(View.INVISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				// Resetting discards every committed effect. The original is redisplayed with no
				// filter and becomes the base again, and the effect strip stays visible.
				iv.setColorFilter(null);
				iv.setImageBitmap(bmp1);
				bmp = null;
				bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
			}

		});
		effect33.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				seeksat.setVisibility(View.VISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);
				// The colour filter lives on the ImageView only, as a preview; apply draws the
				// bitmap through it to commit it, and apply and cancel clear it.
				iv.setColorFilter(ColorFilterGenerator.adjustSatu(satvalue));
				// The seek bar holds satvalue shifted by 100, so a saturation of -30 shows as
				// progress 70. If the progress changes, the listener recomputes the filter from
				// it.
				seeksat.setProgress(satvalue + 100);

			
			}

		});
		seeksat
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {

						// Undoes the 100 offset: progress 150 gives a saturation of +50, and
						// progress 100 leaves the image unchanged.
						satvalue = progress - 100;
						iv.setColorFilter(ColorFilterGenerator
								.adjustSatu(satvalue));
					}
				});
		effect34.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.VISIBLE);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);
				// Like saturation, the hue preview is a colour filter that apply1 bakes in and
				// cancel clears.
				iv.setColorFilter(ColorFilterGenerator.adjustHue(huevalue));
				// Hue is stored in degrees around zero, so the seek bar adds 180. For example, -90
				// shows as progress 90.
				seekhue.setProgress(huevalue + 180);
				

			}
		});

		seekhue
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {

						// progress 270 gives a hue of +90, and progress 180 leaves the image
						// unchanged.
						huevalue = progress - 180;
						iv.setColorFilter(ColorFilterGenerator
								.adjustHue(huevalue));
					}
				});

		effect1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seekBlur.setVisibility(View.VISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				// Restoring the last radius may fire the listener, which blurs as well. The
				// explicit blur below covers the case where the progress does not change.
				seekBlur.setProgress(mRadiusValue);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);
				// The blur is always computed from bmp, not from the displayed image, so moving
				// the slider never stacks blurs until apply1 commits one.
				iv.setImageBitmap(ColorFilterGenerator.fastblur(bmp,
						mRadiusValue));

				
			}
		});

		seekBlur.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(final SeekBar seekBar,
					final int progress, boolean fromUser) {
				mRadiusValue = progress;

				iv.setImageBitmap(ColorFilterGenerator.fastblur(bmp,
						mRadiusValue));
				// Radius 0 replaces the fastblur output just set with the unblurred base.
				if (progress == 0)
					iv.setImageBitmap(bmp);
			}
		});
		effect5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seekPoster.setVisibility(View.VISIBLE);
				seekBlur.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);
				// The drawable holds bmp here, because the effect strip is only reachable at start
				// or after apply1, cancel or effect0, and each of these shows bmp.
				width = iv.getDrawable().getIntrinsicWidth();
				height = iv.getDrawable().getIntrinsicHeight();
				mColors = AndroidUtils.drawableToIntArray(iv.getDrawable());
				PosterizeFilter pos = new PosterizeFilter();
				// Starts with 5 levels. Setting the seek bar to 5 keeps it in step, and if the
				// value changes, the listener rebuilds the same result.
				pos.setNumLevels(5);
				mColors = pos.filter(mColors, width, height);
				iv.setImageBitmap(Bitmap.createBitmap(mColors, 0, width, width,
						height, Config.ARGB_8888));
				seekPoster.setProgress(5);

			}
		});
		seekPoster.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			int value;

			public void onProgressChanged(final SeekBar seekBar,
					final int progress, boolean fromUser) {

				// posterize always starts again from the unfiltered image
				iv.setImageBitmap(bmp);

				width = iv.getDrawable().getIntrinsicWidth();
				height = iv.getDrawable().getIntrinsicHeight();
				mColors = AndroidUtils.drawableToIntArray(iv.getDrawable());
				PosterizeFilter pos = new PosterizeFilter();
				// The seek bar value is passed straight to the filter as its level count, so
				// progress 3 posterizes to 3 levels.
				pos.setNumLevels(progress);
				mColors = pos.filter(mColors, width, height);
				iv.setImageBitmap(Bitmap.createBitmap(mColors, 0, width, width,
						height, Config.ARGB_8888));
			}
		});

		effect2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seekBlur.setVisibility(View.INVISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);
				// The oil effect runs off the UI thread. Its pre and post steps handle the dialog
				// and the view on the UI thread.
				MyOilColorPaint filter = new MyOilColorPaint();
				filter.execute();

			}
		});
		effect3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seekBlur.setVisibility(View.INVISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);
				MyColorPencilSketch filter = new MyColorPencilSketch();
				filter.execute();

			}
		});

		effect4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seekBlur.setVisibility(View.INVISIBLE);
				seekPoster.setVisibility(View.INVISIBLE);
				seeksat.setVisibility(View.INVISIBLE);
				seekhue.setVisibility(View.INVISIBLE);
				apply1.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				hs.setVisibility(View.INVISIBLE);
				apply.setVisibility(View.INVISIBLE);

				MyPencilSketch filter1 = new MyPencilSketch();
				filter1.execute();
			}
		});
	}

	/**
	 * onPreExecute shows a non-cancelable spinner. doInBackground runs ImageColorProcessing.effect
	 * on bmp, and onPostExecute shows the result in the view and dismisses the spinner. The
	 * spinner is stored in the shared dialog field, which each task replaces.
	 */
	class MyColorPencilSketch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Imageeffects.this);
			dialog.setTitle("Processing:");
			dialog.setMessage("Please wait Image was Converting...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			bitmapcolorPencil = null;
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			ImageColorProcessing i = new ImageColorProcessing();
			// It reads bmp, the committed base, so the sketch ignores any uncommitted preview.
			bitmapcolorPencil = ImageColorProcessing.effect(bmp);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			iv.setImageBitmap(bitmapcolorPencil);
			dialog.dismiss();

		}

	}

	class MyOilColorPaint extends AsyncTask<Void, Void, Void> {

		Bitmap bitmapcolor;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Imageeffects.this);
			dialog.setTitle("Processing:");
			dialog.setMessage("Please wait Image was Converting....");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			bitmapcolor = null;
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			OilFilter filter = new OilFilter();
			ReduceNoiseFilter filter1 = new ReduceNoiseFilter();
			SmartBlurFilter filter2 = new SmartBlurFilter();
			UnsharpFilter filter3 = new UnsharpFilter();
			// The oil filter uses its smallest neighbourhood range, keeping per-pixel work low on
			// large bitmaps.
			filter.setRange(1);
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			// The base's pixels become ARGB ints and pass through the oil filter and then noise
			// reduction. The output is a new bitmap of the same w by h.
			int[] src = AndroidUtils.bitmapToIntArray(bmp);
			int[] dest = filter.filter(src, w, h);
			int[] nois = filter1.filter(dest, w, h);
			bitmapcolor = Bitmap.createBitmap(nois, w, h, Config.ARGB_8888);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This runs on the UI thread, which is why the view is only touched here and not in
			// doInBackground.
			iv.setImageBitmap(bitmapcolor);
			dialog.dismiss();

		}
	}

	/**
	 * The same spinner and background pattern as the colour pencil task, but the final image is
	 * taken from a static field of ImageColorProcessing.
	 */
	class MyPencilSketch extends AsyncTask<Void, Void, Void> {

		Bitmap bitmapcolorPencil1;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Imageeffects.this);
			dialog.setTitle("Processing:");
			dialog.setMessage("Please wait Image was Converting...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			bitmapcolorPencil1 = null;
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			ImageColorProcessing i = new ImageColorProcessing();
			bitmapcolorPencil1 = ImageColorProcessing.effect(bmp);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// After effect(bmp) has run in the background, this displays
			// ImageColorProcessing.bitPencil1, the static bitmap held by that class.
			iv.setImageBitmap(ImageColorProcessing.bitPencil1);
			dialog.dismiss();
		}

	}

}
