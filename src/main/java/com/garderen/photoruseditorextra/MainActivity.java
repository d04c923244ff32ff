/*
 * Home screen that keeps the chosen photo in shared static fields. A gallery pick decodes into
 * Newclass.bl, and a camera shot stores its bitmap in Newclass.cam. The camera flag says which of
 * the two is current, and the preview shows it. The edit, picture-in-picture and banner buttons
 * check hasPhoto first, while InstaMag and collage open without a photo. The banner runs as a
 * chain: the typed text goes to UniversalClass.st, then SettingsActivity runs for a result. On
 * return, drawBanner renders the text into CommonUtillities.bitmap and TextBannerActivity opens.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Home screen: picks the photo (gallery or camera) and opens every other screen.
 */
public class MainActivity extends Activity {
	/**
	 * True when the chosen photo is Newclass.cam (camera), false when it is Newclass.bl.
	 */
	public static boolean camera;
	static final int REQ_GALLERY = 1, REQ_CAMERA = 2, REQ_BANNER = 3;
	ImageView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		preview = (ImageView) findViewById(R.id.preview);
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new ToastAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_GALLERY);
			}
		});
		findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
			}
		});
		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPhoto()) {
					startActivity(new Intent(MainActivity.this, ProEffectsActivity.class));
				}
			}
		});
		findViewById(R.id.pip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPhoto()) {
					startActivity(new Intent(MainActivity.this, PipgridActivity.class));
				}
			}
		});
		findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPhoto()) {
					askBannerText();
				}
			}
		});
		findViewById(R.id.instamag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, InstaGridActivity.class));
			}
		});
		findViewById(R.id.collage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, CollageActivity.class));
			}
		});
	}

	/**
	 * The photo the other screens read; toasts and returns false when none is chosen yet.
	 */
	private boolean hasPhoto() {
		// The camera flag picks which field is tested, so a bitmap left in the other field does
		// not count as chosen.
		if ((camera ? Newclass.cam : Newclass.bl) != null) {
			return true;
		}
		Toast.makeText(getApplicationContext(), "Please choose a photo first", Toast.LENGTH_LONG).show();
		return false;
	}

	private void askBannerText() {
		final EditText edit = new EditText(this);
		// OK gets a null listener here and is rewired in onShow, because a builder button always
		// dismisses the dialog; the replacement keeps it open while the text is empty.
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Banner text")
				.setView(edit).setPositiveButton("OK", null).setNegativeButton("Cancel", null).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String text = edit.getText().toString();
						if (text.equals("")) {
							Toast.makeText(getApplicationContext(), "Please write the banner text",
									Toast.LENGTH_LONG).show();
							return;
						}
						UniversalClass.st = text;
						dialog.dismiss();
						// Started for a result so that REQ_BANNER in onActivityResult draws the
						// banner once SettingsActivity finishes with RESULT_OK.
						startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class),
								REQ_BANNER);
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * Draws text in black on a transparent bitmap just large enough for it.
	 */
	static Bitmap drawBanner(String text, Typeface typeface) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
		paint.setColor(Color.BLACK);
		paint.setTextSize(60);
		Rect bounds = new Rect();
		// Bounds are relative to the baseline origin, with top negative above it; drawing at
		// (-left, -top) puts the ink at the corner, so bounds (3, -44, 200, 12) give a 197 × 56
		// bitmap with the baseline at y 44.
		paint.getTextBounds(text, 0, text.length(), bounds);
		// The minimum of 1 keeps createBitmap from getting a zero size when the text has no
		// visible glyphs, such as only spaces.
		Bitmap banner = Bitmap.createBitmap(Math.max(1, bounds.width()),
				Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
		new Canvas(banner).drawText(text, -bounds.left, -bounds.top, paint);
		return banner;
	}

	/**
	 * The file path (DATA column) of the image that a gallery pick returned.
	 */
	static String pickedPath(Activity activity, Intent data) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(data.getData(), filePathColumn, null,
				null, null);
		cursor.moveToFirst();
		String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
		cursor.close();
		return picturePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled SettingsActivity also returns here, so no banner is drawn.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQ_GALLERY && data != null) {
			// camera is set false after bl is replaced, so hasPhoto and the other screens read
			// this photo; Newclass.cam keeps its old bitmap.
			Newclass.bl = BitmapFactory.decodeFile(pickedPath(this, data));
			camera = false;
			preview.setImageBitmap(Newclass.bl);
		} else if (requestCode == REQ_CAMERA && data != null) {
			Newclass.cam = (Bitmap) data.getExtras().get("data");
			camera = true;
			preview.setImageBitmap(Newclass.cam);
		} else if (requestCode == REQ_BANNER) {
			// A null fontface falls back to Typeface.DEFAULT inside drawBanner.
			CommonUtillities.bitmap = drawBanner(UniversalClass.st, SettingsActivity.fontface);
			startActivity(new Intent(this, TextBannerActivity.class));
		}
	}
}
