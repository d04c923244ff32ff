/*
 * Lets the user type a caption in a chosen font and colour, renders it into a bitmap, crops that
 * bitmap down to the text and shows it in an overlay ImageView above a photo passed in by the
 * launching Intent. The overlay can be dragged, pinch-scaled and rotated, and can be filled with a
 * texture. Apply snapshots the whole layout into the static bmp3 and finishes with RESULT_OK. The
 * dialog's buttons write the static fontface and choosecolor, which drawTextToBitmap reads.
 * drawTextToBitmap sets textWidth and textHeight, which the OK handler uses to crop. Text must be
 * rendered before the texture button does anything.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class TextActivity extends Activity {

	public static String fileNAME;
	public static int framePos = 0;
	ImageView img, textimg;
	Button apply, text, texture;
	/**
	 * bmp3 receives the flattened photo-plus-text snapshot taken by Apply; cropedBitmap holds the
	 * latest rendered and cropped text, and stays null until OK succeeds once.
	 */
	static Bitmap bmp3, cropedBitmap;
	RelativeLayout textrl;
	/**
	 * Set by the font buttons and read by drawTextToBitmap; being static, it keeps the last choice
	 * across dialogs and activity instances, and while still null the paint uses its default
	 * typeface.
	 */
	static Typeface fontface;
	/**
	 * Text colour for drawTextToBitmap, starting as black and replaced by whichever colour button
	 * was pressed last.
	 */
	static int choosecolor = Color.BLACK;
	/**
	 * Output of drawTextToBitmap: the measured text width plus shadow padding and 10 extra pixels,
	 * used as the crop width.
	 */
	private static int textWidth;
	/**
	 * Output of drawTextToBitmap: the measured text height plus shadow padding; the crop adds a
	 * further third of this below.
	 */
	private static int textHeight;
	static Bitmap bitmap1;
	static Bitmap bit;
	Bitmap bmp1;
	Bitmap bg;
	/**
	 * Padding in pixels added on each side of the text box, read from preferences in onCreate with
	 * a default of 2.
	 */
	private static int shadowSize;
	private static SharedPreferences prefs;
	private static int borderSize;
	private static int shadowH;
	private static int shadowV;

	/**
	 * Touch modes: NONE ignores moves, DRAG translates the overlay, and ZOOM scales and rotates it
	 * with two fingers.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private float curScale = 1F;
	private float curRotate = 0;

	/**
	 * Both pointers' coordinates captured when the second finger lands; while it is non-null,
	 * moves also rotate.
	 */
	float[] lastEvent = null;
	/**
	 * Angle in degrees between the two fingers when the second one went down; later angles are
	 * measured against it.
	 */
	float d = 0f;
	float newRot = 0f;

	/**
	 * matrix is the live transform of the text overlay; savedMatrix is its value when a gesture
	 * began, and each move rebuilds matrix from it so deltas do not compound.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float scale = 0.0f;

	private float newDist = 0f;
	/**
	 * Finger spacing when the second pointer went down, the denominator of the pinch scale factor.
	 */
	float oldDist = 1f;

	private int mode = NONE;

	/**
	 * start is the first finger's down position used for dragging; mid is the midpoint between two
	 * fingers, the pivot for scaling.
	 */
	private PointF start = new PointF();
	private PointF mid = new PointF();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text);
		img = (ImageView) findViewById(R.id.img);
		textimg = (ImageView) findViewById(R.id.textimg);
		apply = (Button) findViewById(R.id.apply);
		text = (Button) findViewById(R.id.text);
		texture = (Button) findViewById(R.id.texture);
		textrl = (RelativeLayout) findViewById(R.id.textrl);

		// The shadow size must be read before any text is rendered, because drawTextToBitmap pads
		// the crop box with it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		shadowSize = prefs.getInt("shadow_size", 2);
		if (CollageImageClass.COLLAGE_MODE) {

			Intent i = getIntent();
			// Precondition: the launching Intent must carry a byte array under "sam" holding an
			// encoded image; the decoded bitmap becomes the background photo.
			byte[] image = i.getExtras().getByteArray("sam");
			bmp1 = BitmapFactory.decodeByteArray(image, 0, image.length);
			img.setImageBitmap(bmp1);
		} else {
			Intent i = getIntent();
			byte[] image = i.getExtras().getByteArray("sam");
			bmp1 = BitmapFactory.decodeByteArray(image, 0, image.length);
			img.setImageBitmap(bmp1);
		}
		// Reads the bitmap back from the ImageView; the cast depends on setImageBitmap having
		// installed a BitmapDrawable.
		bg = ((BitmapDrawable) img.getDrawable()).getBitmap();

		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a fresh text dialog on every press, so listeners and views are wired anew
				// each time and only the static font and colour carry over.
				final Dialog dialog = new Dialog(TextActivity.this);
				dialog.setTitle("Text...");
				dialog.setContentView(R.layout.customdialog);
				// The EditText previews the chosen font and colour live, and its contents are what
				// OK renders.
				final EditText edit = (EditText) dialog
						.findViewById(R.id.edittext);

				HorizontalScrollView hrsfonts = (HorizontalScrollView) dialog
						.findViewById(R.id.hrsfonts);
				HorizontalScrollView hrscolor = (HorizontalScrollView) dialog
						.findViewById(R.id.hrscolor);

				ImageButton f1 = (ImageButton) dialog.findViewById(R.id.f1);
				ImageButton f2 = (ImageButton) dialog.findViewById(R.id.f2);
				ImageButton f3 = (ImageButton) dialog.findViewById(R.id.f3);
				ImageButton f4 = (ImageButton) dialog.findViewById(R.id.f4);
				ImageButton f5 = (ImageButton) dialog.findViewById(R.id.f5);
				ImageButton f6 = (ImageButton) dialog.findViewById(R.id.f6);
				ImageButton f7 = (ImageButton) dialog.findViewById(R.id.f7);
				ImageButton f8 = (ImageButton) dialog.findViewById(R.id.f8);
				ImageButton f9 = (ImageButton) dialog.findViewById(R.id.f9);
				ImageButton f10 = (ImageButton) dialog.findViewById(R.id.f10);

				ImageButton f11 = (ImageButton) dialog.findViewById(R.id.f11);
				ImageButton f12 = (ImageButton) dialog.findViewById(R.id.f12);
				ImageButton f13 = (ImageButton) dialog.findViewById(R.id.f13);
				ImageButton f14 = (ImageButton) dialog.findViewById(R.id.f14);
				ImageButton f15 = (ImageButton) dialog.findViewById(R.id.f15);
				ImageButton f16 = (ImageButton) dialog.findViewById(R.id.f16);
				ImageButton f17 = (ImageButton) dialog.findViewById(R.id.f17);
				ImageButton f18 = (ImageButton) dialog.findViewById(R.id.f18);
				ImageButton f19 = (ImageButton) dialog.findViewById(R.id.f19);
				ImageButton f20 = (ImageButton) dialog.findViewById(R.id.f20);

				ImageButton f21 = (ImageButton) dialog.findViewById(R.id.f21);
				ImageButton f22 = (ImageButton) dialog.findViewById(R.id.f22);
				ImageButton f23 = (ImageButton) dialog.findViewById(R.id.f23);
				ImageButton f24 = (ImageButton) dialog.findViewById(R.id.f24);
				ImageButton f25 = (ImageButton) dialog.findViewById(R.id.f25);
				ImageButton f26 = (ImageButton) dialog.findViewById(R.id.f26);
				ImageButton f27 = (ImageButton) dialog.findViewById(R.id.f27);
				ImageButton f28 = (ImageButton) dialog.findViewById(R.id.f28);
				ImageButton f29 = (ImageButton) dialog.findViewById(R.id.f29);
				ImageButton f30 = (ImageButton) dialog.findViewById(R.id.f30);

				ImageButton f31 = (ImageButton) dialog.findViewById(R.id.f31);
				ImageButton f32 = (ImageButton) dialog.findViewById(R.id.f32);
				ImageButton f33 = (ImageButton) dialog.findViewById(R.id.f33);
				ImageButton f34 = (ImageButton) dialog.findViewById(R.id.f34);
				ImageButton f35 = (ImageButton) dialog.findViewById(R.id.f35);

				ImageButton c1 = (ImageButton) dialog.findViewById(R.id.c1);
				ImageButton c2 = (ImageButton) dialog.findViewById(R.id.c2);
				ImageButton c3 = (ImageButton) dialog.findViewById(R.id.c3);
				ImageButton c4 = (ImageButton) dialog.findViewById(R.id.c4);
				ImageButton c5 = (ImageButton) dialog.findViewById(R.id.c5);
				ImageButton c6 = (ImageButton) dialog.findViewById(R.id.c6);
				ImageButton c7 = (ImageButton) dialog.findViewById(R.id.c7);
				ImageButton c8 = (ImageButton) dialog.findViewById(R.id.c8);
				ImageButton c9 = (ImageButton) dialog.findViewById(R.id.c9);
				ImageButton c10 = (ImageButton) dialog.findViewById(R.id.c10);

				ImageButton c11 = (ImageButton) dialog.findViewById(R.id.c11);
				ImageButton c12 = (ImageButton) dialog.findViewById(R.id.c12);
				ImageButton c13 = (ImageButton) dialog.findViewById(R.id.c13);
				ImageButton c14 = (ImageButton) dialog.findViewById(R.id.c14);
				ImageButton c15 = (ImageButton) dialog.findViewById(R.id.c15);
				ImageButton c16 = (ImageButton) dialog.findViewById(R.id.c16);
				ImageButton c17 = (ImageButton) dialog.findViewById(R.id.c17);
				ImageButton c18 = (ImageButton) dialog.findViewById(R.id.c18);
				ImageButton c19 = (ImageButton) dialog.findViewById(R.id.c19);
				ImageButton c20 = (ImageButton) dialog.findViewById(R.id.c20);

				Button ok = (Button) dialog.findViewById(R.id.ok);
				final Button cancel = (Button) dialog.findViewById(R.id.cancel);

				// OK renders the text and crops it out of the wide canvas. Empty input shows a
				// toast and keeps the dialog open.
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty text is rejected here, so drawTextToBitmap never measures a
						// zero-length string.
						if (!edit.getText().toString().equals("")) {
							// The launcher icon resource is passed only so drawTextToBitmap can
							// copy its bitmap config; the returned bitmap is a new blank canvas
							// with the text centred.
							bit = drawTextToBitmap(TextActivity.this,
									R.drawable.ic_launcher, edit.getText()
											.toString());
							// Centres a textWidth by textHeight box on the rendered canvas. For
							// example, with a 1080 px screen and text bounds of 300x30 and
							// shadowSize 2, the canvas is 1160x250, textWidth 314, textHeight 34,
							// so startX = (1160-314)/2 = 423 and startY = (250-34)/2 = 108.
							int startX = (bit.getWidth() - textWidth) / 2;
							int startY = (bit.getHeight() - textHeight) / 2;

							// The crop is a third taller than textHeight so glyph parts below the
							// baseline are kept; in the example it is 34 + 11 = 45 rows, from y
							// 108 to 153, covering the baseline at 140. Bitmap.createBitmap throws
							// if this region runs past the source bitmap's edges.
							cropedBitmap = Bitmap.createBitmap(bit, startX,
									startY, textWidth, textHeight
											+ textHeight / 3);

							textimg.setImageBitmap(cropedBitmap);

							dialog.dismiss();
						} else {
							Toast.makeText(getApplicationContext(),
									"You must write some text here, if you don't please press cancel.",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				// Cancel only closes the dialog; any font or colour picked meanwhile stays in the
				// static fields.
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				// Each font button loads its asset twice: into fontface, which drawTextToBitmap
				// reads when OK is pressed, and into the EditText so the typed text previews in
				// that font. Typeface.createFromAsset throws if the asset path is absent.
				f1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/at_sign_regular.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/at_sign_regular.ttf"));
					}
				});

				f2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Barbarian.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Barbarian.ttf"));
					}
				});

				f3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/bleeding_cowboys.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/bleeding_cowboys.ttf"));
					}
				});

				f4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/BRICK.TTF");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/BRICK.TTF"));
					}
				});

				f5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/christmaseve.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/christmaseve.ttf"));
					}
				});

				f6.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/ChristmasLigtness.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/ChristmasLigtness.ttf"));
					}
				});

				f7.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/chunq_dipped.ttf");
						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/chunq_dipped.ttf"));
					}
				});

				f8.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Fancy-Tattoo-Script.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Fancy-Tattoo-Script.ttf"));
					}
				});

				f9.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/holyuni.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/holyuni.ttf"));
					}
				});

				f10.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/iloversyou.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/iloversyou.ttf"));
					}
				});

				f11.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/ka_blamo.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/ka_blamo.ttf"));
					}
				});

				f12.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/Kingthings Needles.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Kingthings Needles.ttf"));
					}
				});

				f13.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/look-up.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/look-up.ttf"));
					}
				});

				f14.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/loveness.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/loveness.ttf"));
					}
				});

				f15.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/One Wild Line.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/One Wild Line.ttf"));
					}
				});

				f16.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Overhaul.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Overhaul.ttf"));
					}
				});

				f17.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/panhead.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/panhead.ttf"));
					}
				});

				f18.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/Power.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Power.ttf"));
					}
				});

				f19.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/Raven's Claws.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Raven's Claws.ttf"));
					}
				});

				f20.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/Regal Demise.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Regal Demise.ttf"));
					}
				});

				f21.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/ReynoldsCaps.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/ReynoldsCaps.ttf"));
					}
				});

				f22.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/sealed_with_a_kiss.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/sealed_with_a_kiss.ttf"));
					}
				});

				f23.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/Sevillana-Regular.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Sevillana-Regular.ttf"));
					}
				});

				f24.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/ShineOn.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/ShineOn.ttf"));
					}
				});

				f25.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/slopness.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/slopness.ttf"));
					}
				});

				f26.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(v.getContext()
								.getAssets(), "fonts/StickLetterMedium.ttf");
						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/StickLetterMedium.ttf"));

					}
				});

				f27.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/swinsbrg.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/swinsbrg.ttf"));
					}
				});

				f28.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/today.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/today.ttf"));
					}
				});

				f29.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Uechi Gothic.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Uechi Gothic.ttf"));
					}
				});

				f30.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Uechi-Italic.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Uechi-Italic.ttf"));
					}
				});

				f31.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Urban_slick.ttf");
						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Urban_slick.ttf"));

					}
				});

				f32.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/vnyltle.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/vnyltle.ttf"));
					}
				});

				f33.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/VoodooVampire.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/VoodooVampire.ttf"));
					}
				});

				f34.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(),
								"fonts/Wedgie Regular.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Wedgie Regular.ttf"));
					}
				});

				f35.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fontface = Typeface.createFromAsset(
								v.getContext().getAssets(), "fonts/Yank.ttf");

						edit.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/Yank.ttf"));
					}
				});

				// Each colour button stores its parsed colour in choosecolor for rendering and
				// also applies it to the EditText as a preview.
				c1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#000000");
						edit.setTextColor(Color.parseColor("#000000"));

					}
				});

				c2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#FFFFFF");
						edit.setTextColor(Color.parseColor("#FFFFFF"));

					}
				});

				c3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#FF0000");
						edit.setTextColor(Color.parseColor("#FF0000"));

					}
				});

				c4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#00FF00");
						edit.setTextColor(Color.parseColor("#00FF00"));

					}
				});

				c5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#0000FF");
						edit.setTextColor(Color.parseColor("#0000FF"));

					}
				});

				c6.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#FFFF00");
						edit.setTextColor(Color.parseColor("#FFFF00"));

					}
				});

				c7.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#00FFFF");
						edit.setTextColor(Color.parseColor("#00FFFF"));

					}
				});

				c8.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#FF00FF");
						edit.setTextColor(Color.parseColor("#FF00FF"));

					}
				});

				c9.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#C0C0C0");
						edit.setTextColor(Color.parseColor("#C0C0C0"));

					}
				});

				c10.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#808080");
						edit.setTextColor(Color.parseColor("#808080"));

					}
				});

				c11.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#800000");
						edit.setTextColor(Color.parseColor("#800000"));

					}
				});

				c12.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#808000");
						edit.setTextColor(Color.parseColor("#808000"));

					}
				});

				c13.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#008000");
						edit.setTextColor(Color.parseColor("#008000"));

					}
				});

				c14.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#800080");
						edit.setTextColor(Color.parseColor("#800080"));

					}
				});

				c15.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#008080");
						edit.setTextColor(Color.parseColor("#008080"));

					}
				});

				c16.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#000080");
						edit.setTextColor(Color.parseColor("#000080"));

					}
				});

				c17.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#BC8F8F");
						edit.setTextColor(Color.parseColor("#BC8F8F"));

					}
				});

				c18.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#8B4513");
						edit.setTextColor(Color.parseColor("#8B4513"));

					}
				});

				c19.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#FF1493");
						edit.setTextColor(Color.parseColor("#FF1493"));

					}
				});

				c20.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						choosecolor = Color.parseColor("#FF00FF");
						edit.setTextColor(Color.parseColor("#FF00FF"));

					}
				});

				dialog.show();

			}
		});

		// Apply flattens the photo and the transformed text overlay into one bitmap and ends the
		// activity.
		apply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The drawing cache is copied with createBitmap before caching is turned off,
				// since turning it off lets the view drop the cache bitmap the copy is taken from.
				textrl.setDrawingCacheEnabled(true);
				bmp3 = Bitmap.createBitmap(textrl.getDrawingCache());
				textrl.setDrawingCacheEnabled(false);

				// The result Intent carries no extras; the composite is left only in the static
				// bmp3.
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);

				finish();

			}
		});

		// Fills the text's shape with a texture image. It always starts from cropedBitmap, so
		// pressing it again gives the same result, and the textured bitmap is shown but never
		// stored back.
		texture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// nothing to texture until some text has been rendered
				if (cropedBitmap == null) {
					return;
				}
				// The texture is drawn at its natural size from the top-left corner, without
				// scaling to the text box.
				Bitmap mTexture = BitmapFactory.decodeResource(getResources(),
						R.drawable.texture1);
				Bitmap result = Bitmap.createBitmap(cropedBitmap.getWidth(),
						cropedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(result);
				Paint paint1 = new Paint();
				paint1.setARGB(255, 0, 0, 0);

				// Drawing the text first gives the destination its alpha; SRC_IN then keeps
				// texture pixels only where that alpha is present, scaled by it, so the texture
				// takes the outline of the letters.
				canvas1.drawBitmap(cropedBitmap, 0, 0, paint1);
				paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas1.drawBitmap(mTexture, 0, 0, paint1);

				// Clearing the xfermode matters only if paint1 were reused, since it is local to
				// this click.
				paint1.setXfermode(null);
				textimg.setImageBitmap(result);

			}
		});

		// Gesture handling for the text overlay. Every event rebuilds or keeps the matrix and
		// reapplies it to the ImageView, and returning true consumes the stream so later move and
		// up events keep arriving.
		textimg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView view = (ImageView) v;

				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					// A new gesture starts from the current transform, and rotation is disabled
					// until a second finger lands.
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;

					break;

				case MotionEvent.ACTION_POINTER_DOWN:

					// second finger down: remember distance and angle

					oldDist = spacing(event);

					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;

					}

					// Pointer coordinates are stored so lastEvent becomes non-null, which enables
					// rotation on later moves even when the spacing check left mode at DRAG.
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					d = rotation(event);
					break;

				case MotionEvent.ACTION_UP:

					// Lifting the last finger ends the gesture; the matrix keeps its value and
					// becomes the base for the next one.
					mode = NONE;
					lastEvent = null;
					break;

				case MotionEvent.ACTION_POINTER_UP:
					// Lifting either of two fingers stops all transforming until a fresh
					// ACTION_DOWN, so the remaining finger does not start a drag mid-gesture.
					mode = NONE;
					lastEvent = null;
					break;

				case MotionEvent.ACTION_MOVE:

					// Dragging sets the matrix to the saved one plus the total finger offset since
					// ACTION_DOWN, rather than adding small per-event steps.
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - start.x, event.getY()
								- start.y);

					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						// pinch zooming

						float newDist = spacing(event);

						// Resetting to the saved transform first makes the scale and rotation
						// absolute relative to the gesture start.
						matrix.set(savedMatrix);

						if (newDist > 10f) {

							// The ratio of current to initial spacing, applied around the starting
							// midpoint; fingers spreading from 100 px to 150 px give 1.5, and
							// pinching to 50 px gives 0.5.
							float tScale = (newDist / oldDist);

							matrix.postScale(tScale, tScale, mid.x, mid.y);

						}

						if (lastEvent != null) {
							newRot = rotation(event);
							// The rotation is the change in finger angle since the second finger
							// landed, pivoting on the view's centre rather than the fingers. A
							// jump across the atan2 seam, such as 179 to -179, gives -358, which
							// looks the same as +2.
							float r = newRot - d;

							matrix.postRotate(r, view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}

					}

					break;

				}

				// Applied on every event type, including down and up, which reapply an unchanged
				// matrix.
				view.setImageMatrix(matrix);
				return true;
			}

		});

	}

	/**
	 * The angle of the line from pointer 1 to pointer 0, in degrees within -180 to 180, via atan2
	 * of the coordinate differences. It reads pointer index 1, so it is only called when at least
	 * two pointers are down.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Euclidean distance between the first two pointers; for pointers at (0,0) and (30,40) it
	 * returns 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointers' positions into the given PointF, avoiding a
	 * new allocation per event.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Measured text bounds from the last drawTextToBitmap call, replaced with a new Rect each
	 * call.
	 */
	static Rect bounds;

	/**
	 * Renders gText once, at 40 px in the static font and colour, centred on a blank canvas as
	 * wide as the screen or the text, whichever is larger, plus 80 px, and 250 px tall. As a side
	 * effect it sets textWidth and textHeight to the padded text size, which callers need to crop
	 * the result. gResId only provides the bitmap config.
	 */
	public static Bitmap drawTextToBitmap(Context gContext, int gResId,
			String gText) {

		Resources resources = gContext.getResources();
		int screenWidth = resources.getDisplayMetrics().widthPixels;
		float density = resources.getDisplayMetrics().density;

		// The scale is fixed at 1, so the draw position below is used unscaled.
		float scale = 1F;
		Log.e("scale", scale + "");

		// The decoded resource is used only for its config and is then replaced by the blank
		// canvas below.
		bitmap1 = BitmapFactory.decodeResource(resources, gResId);

		// getConfig can return null for some bitmap formats, so ARGB_8888 is used as a fallback,
		// which also gives the canvas a transparent background.
		Bitmap.Config bitmapConfig = bitmap1.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// new antialised Paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(fontface);
		paint.setColor(choosecolor);
		bounds = new Rect();

		paint.setStrokeWidth(10);

		// text size in pixels
		paint.setTextSize(40);
		// The bounds are tight around the glyphs and measured relative to the baseline, so height
		// covers ascent to descent of this specific text, not the font's full line height.
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		// blank mutable bitmap a bit wider than the screen, or than the text if that is wider
		bitmap1 = Bitmap.createBitmap(
				Math.max(screenWidth, bounds.width()) + 80, 250,
				bitmapConfig);

		Canvas canvas = new Canvas(bitmap1);
		// Horizontal centring of the text box. yPos is the baseline, placed so the measured height
		// sits roughly centred vertically, which matches the centred crop box the OK handler cuts
		// out.
		int xPos = (bitmap1.getWidth() - bounds.width()) / 2;
		int yPos = (bitmap1.getHeight() + bounds.height()) / 2;

		// The padding of two shadowSize values plus 10 px on the width, and two shadowSize values
		// on the height, widens the crop around the glyphs; with bounds 300x30 and shadowSize 2
		// this gives 314x34.
		textWidth = bounds.width() + 2 * shadowSize + 10;
		textHeight = bounds.height() + 2 * shadowSize;

		canvas.drawText(gText, xPos * scale, yPos * scale, paint);

		return bitmap1;
	}
}
