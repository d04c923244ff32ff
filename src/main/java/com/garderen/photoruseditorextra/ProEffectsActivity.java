/*
 * Holds the working image for a set of editing tools, and keeps it both in the ImageView and in
 * the field bg. Most tool buttons compress bg to JPEG bytes, pass the bytes as the "sam" extra,
 * and start the tool for a result under its own request code. onActivityResult then reads the
 * edited bitmap from that tool's static bmp3 field (for crop, from Util.bitmap) and shows it. Each
 * edit therefore builds on the one before. Save and share render the whole effectrl layout rather
 * than bg alone, so anything drawn over the image is included.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ProEffectsActivity extends Activity {
	static RelativeLayout.LayoutParams lp;
	ImageView iv1;
	Button effects, arts, save, share, access, crop, hoardings, frames,
			overlays, rotateimg, text;
	RelativeLayout effectrl;
	Bitmap fin, bit1, mBitmap2;
	Bitmap bm, bg, bmOverlay;
	Resources resname;
	/**
	 * Set to true just before the crop screen starts and back to false when its result arrives.
	 * This marks that a crop is in progress.
	 */
	static Boolean imgcrop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proeffects);

		iv1 = (ImageView) findViewById(R.id.proimg);
		effects = (Button) findViewById(R.id.effects);
		overlays = (Button) findViewById(R.id.overlays);
		frames = (Button) findViewById(R.id.frames);
		arts = (Button) findViewById(R.id.arts);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);
		access = (Button) findViewById(R.id.access);
		crop = (Button) findViewById(R.id.crop);
		hoardings = (Button) findViewById(R.id.hoardings);
		rotateimg = (Button) findViewById(R.id.rotateimg);
		text = (Button) findViewById(R.id.text);
		effectrl = (RelativeLayout) findViewById(R.id.effectrl);

		resname = getResources();
		// The starting image comes from a shared static: the camera bitmap when
		// MainActivity.camera is set, otherwise Newclass.bl.
		if (!MainActivity.camera) {
			iv1.setImageBitmap(Newclass.bl);
		} else {
			iv1.setImageBitmap(Newclass.cam);
		}
		// bg must be set before any button is pressed, because every tool handler compresses it.
		bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();

		effects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quality 100 keeps JPEG loss as low as possible for each hand-off, although the
				// bitmap is still re-encoded on every trip to a tool.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(), Coloreffects.class);
				i.putExtra("sam", byteArray);
				// Request codes identify which tool returned: 6 frames, 7 color effects, 8 arts, 9
				// overlays, 10 rotate, 11 crop, 12 hoardings, 13 access, 14 text.
				startActivityForResult(i, 7);
			}
		});

		arts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(), Imageeffects.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 8);
			}
		});

		overlays.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(), OverlayActivity.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 9);
			}
		});

		frames.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(), FramesActivity.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 6);
			}
		});

		rotateimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(), ImgRotateActivity.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 10);
			}
		});
		crop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// bg is re-read from the view before the crop starts. The bitmap is handed over
				// through Constants.rotation instead of as an extra.
				bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
				Constants.rotation = bg;
				imgcrop = true;
				Intent intent = new Intent(ProEffectsActivity.this,
						CropImage.class);
				// Passes "scale" as true to the crop screen.
				intent.putExtra("scale", true);
				startActivityForResult(intent, 11);
			}
		});

		hoardings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(),
						HoardingsActivity.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 12);
			}
		});

		access.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(),
						AccessActivity.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 13);
			}
		});

		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				Intent i = new Intent(getApplicationContext(),
						TextActivity.class);
				i.putExtra("sam", byteArray);
				startActivityForResult(i, 14);

			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In collage or InstaMag mode, the rendered image goes back to the calling
				// activity instead of being written to storage. The collage check comes first, so
				// collage mode wins if both flags are set.
				if (CollageImageClass.COLLAGE_MODE) {
					// The drawing cache captures effectrl with all its child views, not just the
					// bitmap in iv1.
					effectrl.setDrawingCacheEnabled(true);
					Bitmap bit1 = effectrl.getDrawingCache();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bit1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] byteArray = stream.toByteArray();
					// The bytes are copied out before the cache is turned off, so the compressed
					// result does not depend on the cached bitmap afterwards.
					effectrl.setDrawingCacheEnabled(false);
					Intent i = new Intent();
					i.putExtra("edit", byteArray);
					// The caller gets the JPEG bytes under the key "edit".
					setResult(RESULT_OK, i);
					finish();
				} else if (InstaMagActivity.INSTAMAG_MODE) {
					effectrl.setDrawingCacheEnabled(true);
					Bitmap bit1 = effectrl.getDrawingCache();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bit1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] byteArray = stream.toByteArray();
					effectrl.setDrawingCacheEnabled(false);
					Intent i = new Intent();
					i.putExtra("edit", byteArray);
					setResult(RESULT_OK, i);
					finish();
				} else {
					// Writes to a folder named after the app at the root of external storage.
					// mkdirs does nothing if the folder already exists.
					String root = Environment.getExternalStorageDirectory()
							.toString();
					File myDir = new File(root + "/"
							+ resname.getString(R.string.app_name));
					myDir.mkdirs();
					// File name is Image-0..9999.jpg; a repeat number moves on to the next free
					// one, so the older file is kept.
					Random generator = new Random();
					int n = 10000;
					n = generator.nextInt(n);
					String fname = "Image-" + n + ".jpg";
					File file = new File(myDir, fname);
					// Only on API level 18 and below, a media-mounted broadcast is sent for the
					// storage root.
					if (Build.VERSION.SDK_INT <= 18) {
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED,
								Uri.parse("file://"
										+ Environment
												.getExternalStorageDirectory())));
					}
					while (file.exists())
						file = new File(myDir, fname = "Image-" + (++n) + ".jpg");
					// try-with-resources closes the stream even when compress or the Toast throws.
					// The explicit close inside the block runs first.
					try (FileOutputStream out = new FileOutputStream(file)) {
						effectrl.setDrawingCacheEnabled(true);
						Bitmap b2 = effectrl.getDrawingCache();
						// Saved files use quality 90, while the in-app hand-offs use 100.
						b2.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.flush();
						out.close();
						Toast.makeText(
								getApplicationContext(),
								"Your Image:" + fname
										+ "is stored in "
										+ resname
												.getString(R.string.app_name)
										+ " in sd card", Toast.LENGTH_LONG)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Could not write " + file,
								Toast.LENGTH_LONG).show();
					} finally {
						// Turns the drawing cache off whether the write succeeded or failed.
						effectrl.setDrawingCacheEnabled(false);
					}
				}
			}
		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				effectrl.setDrawingCacheEnabled(true);
				Bitmap b2 = effectrl.getDrawingCache();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				b2.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				effectrl.setDrawingCacheEnabled(false);
				// Sharing always writes to one fixed path, the app name plus ".jpg" at the storage
				// root. Each share overwrites the previous file.
				File f = new File(Environment.getExternalStorageDirectory()
						+ File.separator + resname.getString(R.string.app_name)
						+ ".jpg");
				try (FileOutputStream fo = new FileOutputStream(f)) {
					f.createNewFile();
					fo.write(bytes.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Could not write " + f,
							Toast.LENGTH_LONG).show();
					// On a write failure the chooser is not opened, so no stale or empty file is
					// offered.
					return;
				}
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so the shown image and bg stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6:
				// The result Intent must be non-null, but its contents are not read. The edited
				// bitmap comes from the tool's static bmp3.
				if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = FramesActivity.bmp3;
					iv1.setImageBitmap(bmp1);
					// Refreshing bg here means the next tool, save or crop starts from this edited
					// image.
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();

				}
				break;
			case 7:
				if (requestCode == 7 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = Coloreffects.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();

				}
				break;
			case 8:
				if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = Imageeffects.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
				}
				break;
			case 9:
				if (requestCode == 9 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = OverlayActivity.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
				}
				break;
			case 10:
				if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = ImgRotateActivity.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
				}
				break;
			case 11:
				// Unlike the other cases, the crop result is taken without checking data, and the
				// bitmap comes from Util.bitmap.
				iv1.setImageBitmap(Util.bitmap);
				bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
				// The crop has returned, so the in-progress flag is cleared.
				imgcrop = false;
				break;
			case 12:
				if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = HoardingsActivity.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
				}
				break;
			case 13:
				if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = AccessActivity.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();

				}
				break;
			case 14:
				if (requestCode == 14 && resultCode == RESULT_OK && data != null) {
					Bitmap bmp1 = TextActivity.bmp3;
					iv1.setImageBitmap(bmp1);
					bg = ((BitmapDrawable) iv1.getDrawable()).getBitmap();

				}
				break;
			}
		}
	}
}
