/*
 * Shows the current photo and lays a banner bitmap from CommonUtillities.bitmap over it, then lets
 * the user pan, zoom, rotate, save or share the result. Everything it shows comes from static
 * fields set by other screens, so those must be filled before this activity starts.
 * SettingsActivity.area decides whether the banner is painted into a copy of the photo at
 * CropImage.r or shown as a separate ImageView over it. When SettingsActivity.first is false, the
 * banner is recoloured with the chosen texture, or with a flat colour. Save and share both capture
 * the RelativeLayout's drawing cache.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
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

public class TextBannerActivity extends Activity {
	ImageView iv1;
	Button save, share;
	ProgressDialog dialog;
	RelativeLayout rl;
	Bitmap bm, fin;
	/**
	 * Bounds of one 8-bit colour channel.
	 */
	public static final int COLOR_MIN = 0;
	public static final int COLOR_MAX = 255;
	DrawingView dv;
	Bitmap mBitmap2, bit, bf, df, bit1, bitr, mTexture, bmOverlay;
	/**
	 * Static, but a new instance is made in each onCreate, so rules added by an earlier instance
	 * do not carry over.
	 */
	static RelativeLayout.LayoutParams lp;
	ImageView iv;
	MotionEvent event;
	/**
	 * The two pointers' coordinates at second-finger down, in the order x0, x1, y0, y1; non-null
	 * while a two-finger gesture is active.
	 */
	float[] lastEvent = null;
	/**
	 * Finger angle in degrees at second-finger down; newRot minus d is the rotation applied during
	 * the gesture.
	 */
	float d = 0f;
	float newRot = 0f;
	Resources resname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		iv1 = (ImageView) findViewById(R.id.imageView1);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);
		rl = (RelativeLayout) findViewById(R.id.rl);
		resname = getResources();
		if (!MainActivity.camera) {
			iv1.setImageBitmap(Newclass.bl);
		} else {
			iv1.setImageBitmap(Newclass.cam);
		}
		// The shown Newclass bitmap must be non-null, or there is no BitmapDrawable to take the
		// bitmap from.
		bm = ((BitmapDrawable) iv1.getDrawable()).getBitmap();

		iv = new ImageView(this);
		dv = new DrawingView(this);

		// bmOverlay is an opaque ARGB_8888 copy of the bg resource at its own size; DrawingView
		// later rescales it to the view size.
		mBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg);

		bmOverlay = Bitmap.createBitmap(mBitmap2.getWidth(),
				mBitmap2.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c1 = new Canvas(bmOverlay);
		Paint p = new Paint();
		p.setAlpha(200);
		c1.drawBitmap(mBitmap2, 0, 0, null);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The overlay view takes the same 0–255 opacity that p1 gives the banner when it is baked
		// into the photo.
		iv.setAlpha(SettingsActivity.trans);

		// area false paints the banner into a copy of the photo; area true adds iv as its own
		// layer above iv1.
		if (!SettingsActivity.area) {

			Paint p1 = new Paint(Paint.DITHER_FLAG);
			p1.setAlpha(SettingsActivity.trans);

			if (SettingsActivity.first) {

				rl.removeView(iv);
				// A mutable ARGB_8888 copy of the photo, so a Canvas can draw on it without
				// touching bm.
				Bitmap b5 = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas c5 = new Canvas(b5);
				c5.drawBitmap(bm, 0, 0, null);
				// With no banner bitmap, iv1 keeps the plain photo; the textured branch below has
				// no such check and needs a banner.
				if (CommonUtillities.bitmap != null) {
					// A null source rect stretches the whole banner into CropImage.r, given in the
					// photo's pixel coordinates.
					c5.drawBitmap(CommonUtillities.bitmap, null, CropImage.r, p1);
					iv1.setImageBitmap(null);
					iv1.setImageBitmap(b5);
				}
			} else {

				Bitmap bitmp = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas c5 = new Canvas(bitmp);

				Bitmap mTexture = BitmapFactory.decodeResource(getResources(),
						TextureActivity.mThumbIds[TextureActivity.texturepos]);
				// Same size as the banner, so the banner's alpha acts as the mask for the texture.
				Bitmap result = Bitmap.createBitmap(
						CommonUtillities.bitmap.getWidth(),
						CommonUtillities.bitmap.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				Paint tPaint = new Paint();
				tPaint.setAntiAlias(true);
				tPaint.setARGB(0xff, 0, 0, 0);
				canvas.drawBitmap(CommonUtillities.bitmap, 0, 0, null);
				// With SRC_IN each texture pixel is kept only as far as the banner below it is
				// opaque. The texture is drawn unscaled at the origin, so it only recolours the
				// part of the banner it covers.
				tPaint.setXfermode(new PorterDuffXfermode(
						android.graphics.PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(mTexture, 0, 0, tPaint);
				if (SettingsActivity.colorpick) {
					// SRC_IN with a flat colour swaps every pixel's colour for chooseColor and
					// keeps result's alpha, so the banner becomes a solid tint.
					canvas.drawColor(SettingsActivity.chooseColor, PorterDuff.Mode.SRC_IN);
				}
				tPaint.setXfermode(null);
				// Photo first, then the banner, so the banner sits on top inside the crop rect.
				c5.drawBitmap(bm, 0, 0, null);
				c5.drawBitmap(result, null, CropImage.r, p1);
				iv1.setImageBitmap(null);
				iv1.setImageBitmap(bitmp);
			}

		} else {
			// place 1 aligns left, 3 aligns right; 2 and any other value only centre.
			if (SettingsActivity.place == 1) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.addView(iv, lp);

			} else if (SettingsActivity.place == 2) {
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.addView(iv, lp);

			} else if (SettingsActivity.place == 3) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.addView(iv, lp);
			} else {
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.addView(iv, lp);
			}
			if (SettingsActivity.first) {
				iv.setImageBitmap(CommonUtillities.bitmap);
			} else {
				Bitmap mTexture = BitmapFactory.decodeResource(getResources(),
						TextureActivity.mThumbIds[TextureActivity.texturepos]);
				Bitmap result = Bitmap.createBitmap(
						CommonUtillities.bitmap.getWidth(),
						CommonUtillities.bitmap.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				Paint tPaint = new Paint();
				p.setAntiAlias(true);
				tPaint.setARGB(0xff, 0, 0, 0);
				// tPaint's alpha is 0xff, so the banner is copied at full opacity; opacity for
				// this layer comes from iv.setAlpha instead.
				canvas.drawBitmap(CommonUtillities.bitmap, 0, 0, tPaint);
				tPaint.setXfermode(new PorterDuffXfermode(
						android.graphics.PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(mTexture, 0, 0, tPaint);
				if (SettingsActivity.colorpick) {
					canvas.drawColor(SettingsActivity.chooseColor, PorterDuff.Mode.SRC_IN);
				}
				tPaint.setXfermode(null);
				iv.setImageBitmap(result);
			}

		}
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String root = Environment.getExternalStorageDirectory()
						.toString();
				File myDir = new File(root + "/"
						+ resname.getString(R.string.app_name));
				// If the folder cannot be made, opening the stream below fails and the catch shows
				// a toast.
				myDir.mkdirs();
				Random generator = new Random();
				// The file name is Image-0 to Image-9999 and is picked at random; a number already
				// taken moves on to the next free one, so an earlier save is kept.
				int n = 10000;
				n = generator.nextInt(n);
				String fname = "Image-" + n + ".jpg";
				File file = new File(myDir, fname);
				// Asks the media scanner to rescan storage so the picture shows in the gallery;
				// only sent up to API 18, as later releases do not let apps send this broadcast.
				if (Build.VERSION.SDK_INT <= 18)
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
							.parse("file://"
									+ Environment.getExternalStorageDirectory())));
				while (file.exists())
					file = new File(myDir, fname = "Image-" + (++n) + ".jpg");
				try (FileOutputStream out = new FileOutputStream(file)) {
					// The drawing cache holds the layout as it is on screen, with the overlay and
					// the current pan or zoom, at view size rather than photo size.
					rl.setDrawingCacheEnabled(true);
					final Bitmap p = rl.getDrawingCache();
					p.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
					Toast.makeText(
							getApplicationContext(),
							"Your Image:" + fname + "is stored in"
									+ resname.getString(R.string.app_name)
									+ " in sd card", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Could not write " + file,
							Toast.LENGTH_LONG).show();
				} finally {
					// Turning the cache off in finally frees it, and the next capture builds a
					// fresh one.
					rl.setDrawingCacheEnabled(false);
				}
			}
		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rl.setDrawingCacheEnabled(true);
				final Bitmap p = rl.getDrawingCache();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				p.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				// The bytes are already compressed, so the cache can be released before writing.
				rl.setDrawingCacheEnabled(false);
				// A fixed name on the storage root, so each share overwrites the previous file.
				File f = new File(Environment.getExternalStorageDirectory()
						+ File.separator
						+ resname.getString(R.string.app_name) + ".jpg");
				try (FileOutputStream fo = new FileOutputStream(f)) {
					f.createNewFile();
					fo.write(bytes.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Could not write " + f,
							Toast.LENGTH_LONG).show();
					// Stops here so a file that failed to write is never offered to other apps.
					return;
				}
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});

		iv1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				ImageView view = (ImageView) v;
				// ACTION_MASK removes the pointer index, so POINTER_DOWN and POINTER_UP match
				// whichever finger caused them.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:
					// Each move rebuilds the matrix from this snapshot plus the total offset from
					// start, so small per-event errors do not add up.
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;

				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture; the remaining finger does nothing until a
				// new ACTION_DOWN.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// Fingers 10 px apart or less would make newDist / oldDist jump wildly, so
					// zoom is skipped and mode stays DRAG.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;
					}
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					d = rotation(event);
					break;

				case MotionEvent.ACTION_MOVE:

					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - start.x,
								event.getY() - start.y);
					}

					else if (mode == ZOOM) {
						// With three or more fingers the matrix is left as it was.
						if (event.getPointerCount() == 2) {

							float newDist = spacing(event);

							matrix.set(savedMatrix);

							if (newDist > 10f) {
								// For example, oldDist 100 and newDist 150 scale by 1.5 around the
								// starting midpoint.
								float scale = newDist / oldDist;
								matrix.postScale(scale, scale, mid.x, mid.y);
							}

							if (lastEvent != null) {
								newRot = rotation(event);
								float r = newRot - d;
								// Rotates by the change in finger angle, for example 0° to 30°
								// gives 30°, around the view centre rather than the fingers'
								// midpoint.
								matrix.postRotate(r, view.getMeasuredWidth() / 2,
										view.getMeasuredHeight() / 2);
							}
						}
					}
					break;
				}

				// Applied on every event, so releasing a finger leaves the last transform in
				// place.
				view.setImageMatrix(matrix);
				// Returning true keeps the later MOVE and UP events coming to this listener.
				return true;
			}

			private float rotation(MotionEvent event) {
				// Angle of the vector from pointer 1 to pointer 0, from atan2, converted to
				// degrees in −180..180.
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			private float spacing(MotionEvent event) {
				// Straight-line distance between the first two pointers: (0,0) and (30,40) give
				// 50.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}
		});

	}

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * NONE, DRAG or ZOOM; set on ACTION_DOWN and POINTER_DOWN and read on each ACTION_MOVE.
	 */
	int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	/**
	 * Shows a spinner, captures the layout's drawing cache into fin, and then puts that flattened
	 * image into iv1.
	 */
	class MyColorPencilSketch extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(TextBannerActivity.this);
			dialog.setTitle("Processing:");
			dialog.setMessage("Please wait Image was Converting...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			rl.setDrawingCacheEnabled(true);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			fin = rl.getDrawingCache();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			iv1.setImageBitmap(fin);
			rl.setDrawingCacheEnabled(false);
			dialog.dismiss();
		}
	}

	/**
	 * Draws the banner, with the same texture or colour treatment as onCreate, into CropImage.r at
	 * SettingsActivity.trans opacity.
	 */
	public class DrawingView extends View {

		private Paint mBitmapPaint, circlePaint;
		private Canvas mCanvas;
		private Path mPath, circlePath;
		Context context;
		int mOutputX, mOutputY;
		Paint paint = new Paint();

		public DrawingView(Context c) {
			super(c);
			context = c;

			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			circlePaint = new Paint();
			circlePath = new Path();
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(Color.BLUE);
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setStrokeJoin(Paint.Join.MITER);
			circlePaint.setStrokeWidth(4f);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			// Rescales the shared bmOverlay to the view size and makes mCanvas draw into it.
			bmOverlay = Bitmap.createScaledBitmap(bmOverlay, w, h, true);
			mCanvas = new Canvas(bmOverlay);
		}

		public void clear() {
			circlePath.reset();
			mPath.reset();
		}

		@Override
		protected void onDraw(Canvas can) {

			super.onDraw(can);

			// Set on every draw, so a changed trans value takes effect on the next redraw.
			mBitmapPaint.setAlpha(SettingsActivity.trans);

			if (SettingsActivity.first) {
				can.drawBitmap(CommonUtillities.bitmap, null, CropImage.r, mBitmapPaint);
			} else {
				// The texture is decoded and the recoloured banner rebuilt on each onDraw.
				Bitmap mTexture = BitmapFactory.decodeResource(getResources(),
						TextureActivity.mThumbIds[TextureActivity.texturepos]);
				Bitmap result = Bitmap.createBitmap(
						CommonUtillities.bitmap.getWidth(),
						CommonUtillities.bitmap.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				Paint tPaint = new Paint();
				tPaint.setAntiAlias(true);
				tPaint.setARGB(0xff, 0, 0, 0);
				canvas.drawBitmap(CommonUtillities.bitmap, 0, 0, null);
				tPaint.setXfermode(new PorterDuffXfermode(
						android.graphics.PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(mTexture, 0, 0, tPaint);
				if (SettingsActivity.colorpick) {
					canvas.drawColor(SettingsActivity.chooseColor, PorterDuff.Mode.SRC_IN);
				}
				tPaint.setXfermode(null);
				can.drawBitmap(result, null, CropImage.r, mBitmapPaint);
			}
		}

	}
}
