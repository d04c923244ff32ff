/*
 * Collects pictures for the collage and hands each one to MySortView. Gallery picks, camera shots
 * and editor results come back through onActivityResult, keyed by the REQ_ codes. Typed text and
 * clip art are handled inside dialogs. Gallery picks reach MySortView as a path list. Camera
 * shots, text and edits are saved by writeOnly as the sole file of the folder their MySortView
 * method loads. The edit path sets Newclass.bl, MainActivity.camera and
 * CollageImageClass.COLLAGE_MODE before opening ProEffectsActivity, and onActivityResult clears
 * the flag again.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Puts MySortView on a screen with one button per thing it offers. Files are written to the
 * folders the MySortView methods read, each as the only file there where the method loads the
 * whole folder.
 */
public class CollageActivity extends Activity {

	static final int REQ_ADD = 1, REQ_CAMERA = 2, REQ_EDIT = 3;
	/**
	 * Fixed absolute folders; writeOnly empties the Camera, Text and Applied folders before each
	 * write, so any other file put there is deleted on the next write.
	 */
	static final String CAMERA_DIR = "/sdcard/PhotoCollage/Camera";
	static final String TEXT_DIR = "/sdcard/PhotoCollage/Text";
	static final String CLIPART_DIR = "/sdcard/PhotoCollage/ClipArts";
	static final String APPLIED_DIR = "/sdcard/Picswonder/EditImages/Applied";

	MySortView mySortView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collage);
		mySortView = (MySortView) findViewById(R.id.sortview);

		findViewById(R.id.cadd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_ADD);
			}
		});
		findViewById(R.id.ccamera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
			}
		});
		findViewById(R.id.ctext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askText();
			}
		});
		findViewById(R.id.cclipart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseClipArt();
			}
		});
		findViewById(R.id.cedit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getBitmapData holds the JPEG bytes of the image touched last, null until one is.
				byte[] bytes = mySortView.getBitmapData();
				if (bytes == null) {
					Toast.makeText(CollageActivity.this, "Touch an image first",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Uses the same pair MainActivity sets for a gallery photo (bl with camera false),
				// so screens reading the chosen photo get this image, and it replaces the home
				// screen's photo.
				Newclass.bl = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				MainActivity.camera = false;
				// Makes ProEffectsActivity's Save return the JPEG bytes under "edit".
				CollageImageClass.COLLAGE_MODE = true;
				startActivityForResult(new Intent(CollageActivity.this,
						ProEffectsActivity.class), REQ_EDIT);
			}
		});
		findViewById(R.id.cclear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySortView.removeAll();
			}
		});
	}

	private void askText() {
		final EditText edit = new EditText(this);
		new AlertDialog.Builder(this).setTitle("Text").setView(edit)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = edit.getText().toString();
						// Only a truly empty string stops here; text of spaces passes on to the
						// colour dialog.
						if (text.equals("")) {
							Toast.makeText(CollageActivity.this, "Please enter a text",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The canvas is black, so the text is drawn in a colour the user picks.
						new ColorPickerDialog(CollageActivity.this, TextActivity.choosecolor,
								new ColorPickerDialog.OnColorSelectedListener() {
							@Override
							public void onColorSelected(int color) {
								// Stored back so the next text dialog opens with this colour
								// outlined as the initial one.
								TextActivity.choosecolor = color;
								Bitmap bit = TextActivity.drawTextToBitmap(CollageActivity.this,
										R.drawable.ic_launcher, text);
								// addImage adds every file of the Text folder.
								if (writeOnly(TEXT_DIR, "text.png",
										compress(bit, Bitmap.CompressFormat.PNG))) {
									mySortView.addImage(CollageActivity.this);
								}
							}
						}).show();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	private void chooseClipArt() {
		File folder = new File(CLIPART_DIR);
		String[] names = folder.list();
		// A missing, unreadable or empty folder is filled with one PNG per AccessActivity.ACCESS
		// entry, named access1.png upward; a folder holding any file is used as it is.
		if (names == null || names.length == 0) {
			folder.mkdirs();
			for (int i = 0; i < AccessActivity.ACCESS.length; i++) {
				write(new File(folder, "access" + (i + 1) + ".png"), compress(
						BitmapFactory.decodeResource(getResources(), AccessActivity.ACCESS[i]),
						Bitmap.CompressFormat.PNG));
			}
			names = folder.list();
		}
		if (names == null || names.length == 0) {
			Toast.makeText(this, "No clip art in " + CLIPART_DIR, Toast.LENGTH_SHORT).show();
			return;
		}
		// addClipArt indexes folder.list() itself, so the items keep that order.
		new AlertDialog.Builder(this).setTitle("Clip art")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mySortView.addClipArt(CollageActivity.this, which);
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_EDIT) {
			// Cleared on cancel too, so a later edit from the home screen saves normally.
			CollageImageClass.COLLAGE_MODE = false;
		}
		// Cancelled or empty results add nothing; the mode flag above is already reset by then.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQ_ADD) {
			ArrayList<String> paths = new ArrayList<String>();
			// selectedImages gets a one-element list holding the file path that the media store's
			// DATA column gives for the picked URI.
			paths.add(MainActivity.pickedPath(this, data));
			mySortView.selectedImages(this, paths);
		} else if (requestCode == REQ_CAMERA) {
			// Without EXTRA_OUTPUT in the capture intent, the "data" extra is only a small
			// thumbnail bitmap.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			// getBitmaps adds every file of the Camera folder.
			if (photo != null && writeOnly(CAMERA_DIR, "camera.jpg",
					compress(photo, Bitmap.CompressFormat.JPEG))) {
				mySortView.getBitmaps(this);
			}
		} else if (requestCode == REQ_EDIT) {
			byte[] bytes = data.getByteArrayExtra("edit");
			// addFrameImage reads the first file of the Applied folder.
			if (bytes != null && writeOnly(APPLIED_DIR, "applied.jpg", bytes)) {
				mySortView.addFrameImage(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so images added there exist before this reload;
		// loading here and unloading in onPause pair up on every return from the picker, camera or
		// editor.
		mySortView.loadImages(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mySortView.unloadImages();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Only a trackball press is taken; trackball movement gets the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mySortView.trackballClicked();
			return true;
		}
		return super.onTrackballEvent(event);
	}

	/**
	 * Quality 100 is the highest; PNG is lossless and ignores it, so it only affects the camera
	 * JPEG.
	 */
	private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(format, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Creates the folder, deletes the files in it and writes bytes as its only file.
	 */
	private boolean writeOnly(String dir, String name, byte[] bytes) {
		File folder = new File(dir);
		folder.mkdirs();
		// Every listed entry is deleted so a folder loader sees only the new file; File.delete
		// removes only empty directories, so a subfolder with files stays.
		String[] old = folder.list();
		if (old != null) {
			for (String file : old) {
				new File(folder, file).delete();
			}
		}
		return write(new File(folder, name), bytes);
	}

	private boolean write(File file, byte[] bytes) {
		// try-with-resources closes the stream on both paths; a failure toasts the path and
		// returns false, so callers skip the MySortView refresh.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
			return true;
		} catch (IOException e) {
			Toast.makeText(this, "Could not write " + file, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
