/*
 * Builds a photo collage screen from a list of image file paths passed in the launching intent.
 * Each path is decoded at reduced size, and the static index InstaCustomGallery.position picks
 * which one of twenty frame layouts is shown and which of its image slots get bitmaps. A handler
 * calls setTime about once a second to write a live clock, sometimes with a date in front, into
 * the visible frame. Tapping a slot stores it in editimg and opens a popup whose actions rotate,
 * mirror, replace from the gallery or send the bitmap to an editor screen; replace and edit
 * results come back through onActivityResult, which writes into that same stored slot. Save and
 * share render the collage root's drawing cache to JPEG on external storage.
 */
package com.garderen.photoruseditorextra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Keeps every view as a field so the inner listener classes and setTime can reach them directly.
 * One instance serves all twenty frames in the single instamag layout, and only the frame matching
 * InstaCustomGallery.position is filled and made visible. State shared across callbacks lives here
 * too: editimg links the popup to onActivityResult, and the handler links onCreate to onDestroy.
 */
public class InstaMagActivity extends Activity {
	/**
	 * A public static boxed Boolean, so it outlives any single instance of this activity and any
	 * class in the process can read or write it. Here it is only true between the edit action
	 * launching the editor and onActivityResult receiving the REQ_EDIT_IMAGE result.
	 */
	public static Boolean INSTAMAG_MODE = false;
	public static int CLICK = 1;
	/**
	 * The slot the popup acts on. It is assigned on each slot tap and read later by rotateImage,
	 * the mirror and edit actions, and both branches of onActivityResult. Those paths assume a tap
	 * has already happened. A result that arrives after another slot was tapped goes to whichever
	 * slot was tapped most recently.
	 */
	ImageView editimg;
	/**
	 * One scaled bitmap per selected path, in the same order as arlist. The position branches in
	 * onCreate read fixed indices from it, so the selected list must hold at least as many paths
	 * as the shown frame has slots. For example, position 12 reads indices 0 to 7 and needs eight
	 * paths.
	 */
	Bitmap[] IMAGES_BITMAP;
	/**
	 * Containers that wrap each image slot. On API 11 and up, onCreate gives each of them its own
	 * MyDragListener; they never receive bitmaps themselves. Each name is the frame name followed
	 * by the slot number within that frame.
	 */
	LinearLayout insta1imgl, insta2img1l, insta2img2l, insta3img1l,
			insta3img2l, insta3img3l, insta4img1l, insta4img2l, insta4img3l,
			insta4img4l, insta41img1l, insta41img2l, insta41img3l,
			insta41img4l, insta11img1l, insta31img1l, insta31img2l,
			insta31img3l, insta21img1l, insta21img2l, insta5img1l,
			insta5img2l, insta5img3l, insta5img4l, insta5img5l, insta42img1l,
			insta42img2l, insta42img3l, insta42img4l, insta6img1l,
			insta6img2l, insta6img3l, insta6img4l, insta6img5l, insta6img6l,
			insta51img1l, insta51img2l, insta51img3l, insta51img4l,
			insta51img5l, insta12img1l, insta12img2l, insta12img3l,
			insta12img4l, insta12img5l, insta12img6l, insta12img7l,
			insta12img8l, insta52img1l, insta52img2l, insta52img3l,
			insta52img4l, insta52img5l, insta32img1l, insta32img2l,
			insta32img3l, insta43img1l, insta43img2l, insta43img3l,
			insta43img4l, insta13img1l, insta61img1l, insta61img2l,
			insta61img3l, insta61img4l, insta61img5l, insta61img6l,
			insta53img1l, insta53img2l, insta53img3l, insta53img4l,
			insta53img5l, insta44img1l, insta44img2l, insta44img3l,
			insta44img4l;
	ImageView insta1img;
	/**
	 * The twenty frame roots, one for each InstaCustomGallery.position value from 0 to 19. For
	 * each of those values, onCreate makes exactly its own root VISIBLE and the other nineteen
	 * INVISIBLE. INVISIBLE hides a root but keeps its space in the layout, so all frames stay
	 * stacked inside instamainrl.
	 */
	RelativeLayout insta1rl, insta2rl, insta3rl, insta4rl, insta41rl,
			insta11rl, insta31rl, insta21rl, insta5rl, insta42rl, insta6rl,
			insta51rl, insta12rl, insta52rl, insta32rl, insta43rl, insta13rl,
			insta61rl, insta53rl, insta44rl;
	/**
	 * Root of the whole collage. Save and share both capture its drawing cache, so whatever it
	 * currently draws ends up in the exported JPEG, including the visible clock text at the moment
	 * of capture.
	 */
	RelativeLayout instamainrl;
	/**
	 * Text fields inside the frames. Depending on the position, one of them may get a date written
	 * once in onCreate and another is rewritten each second by setTime. The rest keep whatever the
	 * layout defines.
	 */
	TextView insta1tv, insta2tv, insta3tv1, insta4tv, insta4tv1, insta41tv1,
			insta41tv2, insta11tv, insta11ad, insta31tv1, insta31tv2,
			insta21tv1, insta21tv2, insta5tv1, insta5tv2, insta42tv2,
			insta6tv1, insta6tv2, insta51tv1, insta12tv1, insta12tv2,
			insta52tv1, insta52tv2, insta32tv1, insta43tv1, insta43tv2,
			insta13tv1, insta61tv1, insta53tv1, insta44tv1;
	/**
	 * Image slots of every frame, with insta1img declared separately above. Each gets a
	 * MyEditClickListener with a distinct number from 1 to 76 and, on API 11 and up, a
	 * MyTouchListener. Only the slots of the visible frame receive bitmaps in onCreate.
	 */
	ImageView insta2img1, insta2img2, insta3img1, insta3img2, insta3img3,
			insta4img1, insta4img2, insta4img3, insta4img4, insta41img1,
			insta41img2, insta41img3, insta41img4, insta11img1, insta31img1,
			insta31img2, insta31img3, insta21img1, insta21img2, insta5img1,
			insta5img2, insta5img3, insta5img4, insta5img5, insta42img1,
			insta42img2, insta42img3, insta42img4, insta6img1, insta6img2,
			insta6img3, insta6img4, insta6img5, insta6img6, insta51img1,
			insta51img2, insta51img3, insta51img4, insta51img5, insta12img1,
			insta12img2, insta12img3, insta12img4, insta12img5, insta12img6,
			insta12img7, insta12img8, insta52img1, insta52img2, insta52img3,
			insta52img4, insta52img5, insta32img1, insta32img2, insta32img3,
			insta43img1, insta43img2, insta43img3, insta43img4, insta13img1,
			insta61img1, insta61img2, insta61img3, insta61img4, insta61img5,
			insta61img6, insta53img1, insta53img2, insta53img3, insta53img4,
			insta53img5, insta44img1, insta44img2, insta44img3, insta44img4;
	/**
	 * File paths from the launching intent's selected_images extra. ShrinkBitmap decodes each
	 * entry as a file path, so entries must be readable paths on the device rather than content
	 * URIs.
	 */
	ArrayList<String> arlist;
	/**
	 * The latest clock reading. setTime overwrites all three on each tick before formatting them,
	 * so nothing else should rely on them between ticks.
	 */
	int seconds, minutes, hours;
	/** Ticks the clock; onDestroy removes its posts. */
	Handler h;
	/**
	 * Day/month/year followed by a hyphen, computed once in onCreate. setTime puts it in front of
	 * the time in frames that show date and time together. Because it is never recomputed, the
	 * date part stays as it was when the screen opened while the time keeps running.
	 */
	String dateStamp;
	/**
	 * Passed to every MyEditClickListener constructor, which keeps only the slot number.
	 */
	String edit_image = "edit";

	/**
	 * Request code for the editor screen. The replace action's gallery pick uses 7, and
	 * onActivityResult tells the two results apart by these codes, so they must stay different.
	 */
	int REQ_EDIT_IMAGE = 8;
	/**
	 * Resources handle, read for the app_name string, which names both the save folder and the
	 * share file.
	 */
	Resources resname;
	Button save, share;
	Bitmap pencile;

	/**
	 * Order matters in this method. Every view field is looked up before listeners are attached,
	 * IMAGES_BITMAP is filled before the position branches read it, and dateStamp is set before
	 * the first clock tick is posted. All selected images are decoded on the main thread during
	 * this call, so a long selection delays the first frame.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on the instamag layout holding all twenty frames at
		// once. The views exist whether or not their frame is later shown, so none of these
		// lookups depend on the position.
		setContentView(R.layout.instamag);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);
		insta1img = (ImageView) findViewById(R.id.insta1img);
		insta2img1 = (ImageView) findViewById(R.id.insta2img1);
		insta2img2 = (ImageView) findViewById(R.id.insta2img2);
		insta3img1 = (ImageView) findViewById(R.id.insta3img1);
		insta3img2 = (ImageView) findViewById(R.id.insta3img2);
		insta3img3 = (ImageView) findViewById(R.id.insta3img3);
		insta4img1 = (ImageView) findViewById(R.id.insta4img1);
		insta4img2 = (ImageView) findViewById(R.id.insta4img2);
		insta4img3 = (ImageView) findViewById(R.id.insta4img3);
		insta4img4 = (ImageView) findViewById(R.id.insta4img4);
		insta41img1 = (ImageView) findViewById(R.id.insta41img1);
		insta41img2 = (ImageView) findViewById(R.id.insta41img2);
		insta41img3 = (ImageView) findViewById(R.id.insta41img3);
		insta41img4 = (ImageView) findViewById(R.id.insta41img4);
		insta11img1 = (ImageView) findViewById(R.id.insta11img1);
		insta31img1 = (ImageView) findViewById(R.id.insta31img1);
		insta31img2 = (ImageView) findViewById(R.id.insta31img2);
		insta31img3 = (ImageView) findViewById(R.id.insta31img3);
		insta21img1 = (ImageView) findViewById(R.id.insta21img1);
		insta21img2 = (ImageView) findViewById(R.id.insta21img2);
		insta5img1 = (ImageView) findViewById(R.id.insta5img1);
		insta5img2 = (ImageView) findViewById(R.id.insta5img2);
		insta5img3 = (ImageView) findViewById(R.id.insta5img3);
		insta5img4 = (ImageView) findViewById(R.id.insta5img4);
		insta5img5 = (ImageView) findViewById(R.id.insta5img5);
		insta42img1 = (ImageView) findViewById(R.id.insta42img1);
		insta42img2 = (ImageView) findViewById(R.id.insta42img2);
		insta42img3 = (ImageView) findViewById(R.id.insta42img3);
		insta42img4 = (ImageView) findViewById(R.id.insta42img4);
		insta6img1 = (ImageView) findViewById(R.id.insta6img1);
		insta6img2 = (ImageView) findViewById(R.id.insta6img2);
		insta6img3 = (ImageView) findViewById(R.id.insta6img3);
		insta6img4 = (ImageView) findViewById(R.id.insta6img4);
		insta6img5 = (ImageView) findViewById(R.id.insta6img5);
		insta6img6 = (ImageView) findViewById(R.id.insta6img6);
		insta51img1 = (ImageView) findViewById(R.id.insta51img1);
		insta51img2 = (ImageView) findViewById(R.id.insta51img2);
		insta51img3 = (ImageView) findViewById(R.id.insta51img3);
		insta51img4 = (ImageView) findViewById(R.id.insta51img4);
		insta51img5 = (ImageView) findViewById(R.id.insta51img5);
		insta12img1 = (ImageView) findViewById(R.id.insta12img1);
		insta12img2 = (ImageView) findViewById(R.id.insta12img2);
		insta12img3 = (ImageView) findViewById(R.id.insta12img3);
		insta12img4 = (ImageView) findViewById(R.id.insta12img4);
		insta12img5 = (ImageView) findViewById(R.id.insta12img5);
		insta12img6 = (ImageView) findViewById(R.id.insta12img6);
		insta12img7 = (ImageView) findViewById(R.id.insta12img7);
		insta12img8 = (ImageView) findViewById(R.id.insta12img8);
		insta52img1 = (ImageView) findViewById(R.id.insta52img1);
		insta52img2 = (ImageView) findViewById(R.id.insta52img2);
		insta52img3 = (ImageView) findViewById(R.id.insta52img3);
		insta52img4 = (ImageView) findViewById(R.id.insta52img4);
		insta52img5 = (ImageView) findViewById(R.id.insta52img5);
		insta32img1 = (ImageView) findViewById(R.id.insta32img1);
		insta32img2 = (ImageView) findViewById(R.id.insta32img2);
		insta32img3 = (ImageView) findViewById(R.id.insta32img3);
		insta43img1 = (ImageView) findViewById(R.id.insta43img1);
		insta43img2 = (ImageView) findViewById(R.id.insta43img2);
		insta43img3 = (ImageView) findViewById(R.id.insta43img3);
		insta43img4 = (ImageView) findViewById(R.id.insta43img4);
		insta13img1 = (ImageView) findViewById(R.id.insta13img1);
		insta61img1 = (ImageView) findViewById(R.id.insta61img1);
		insta61img2 = (ImageView) findViewById(R.id.insta61img2);
		insta61img3 = (ImageView) findViewById(R.id.insta61img3);
		insta61img4 = (ImageView) findViewById(R.id.insta61img4);
		insta61img5 = (ImageView) findViewById(R.id.insta61img5);
		insta61img6 = (ImageView) findViewById(R.id.insta61img6);
		insta53img1 = (ImageView) findViewById(R.id.insta53img1);
		insta53img2 = (ImageView) findViewById(R.id.insta53img2);
		insta53img3 = (ImageView) findViewById(R.id.insta53img3);
		insta53img4 = (ImageView) findViewById(R.id.insta53img4);
		insta53img5 = (ImageView) findViewById(R.id.insta53img5);
		insta44img1 = (ImageView) findViewById(R.id.insta44img1);
		insta44img2 = (ImageView) findViewById(R.id.insta44img2);
		insta44img3 = (ImageView) findViewById(R.id.insta44img3);
		insta44img4 = (ImageView) findViewById(R.id.insta44img4);
		// This extra must be present. Its size sets the length of IMAGES_BITMAP further down, and
		// getStringArrayListExtra yields null when the key is absent, which would end onCreate
		// with an exception at arlist.size().
		arlist = getIntent().getStringArrayListExtra("selected_images");

		instamainrl = (RelativeLayout) findViewById(R.id.instamainrl);
		insta1rl = (RelativeLayout) findViewById(R.id.insta1rl);
		insta2rl = (RelativeLayout) findViewById(R.id.insta2rl);
		insta3rl = (RelativeLayout) findViewById(R.id.insta3rl);
		insta4rl = (RelativeLayout) findViewById(R.id.insta4rl);
		insta41rl = (RelativeLayout) findViewById(R.id.insta41rl);
		insta11rl = (RelativeLayout) findViewById(R.id.insta11rl);
		insta31rl = (RelativeLayout) findViewById(R.id.insta31rl);
		insta21rl = (RelativeLayout) findViewById(R.id.insta21rl);
		insta5rl = (RelativeLayout) findViewById(R.id.insta5rl);
		insta42rl = (RelativeLayout) findViewById(R.id.insta42rl);
		insta6rl = (RelativeLayout) findViewById(R.id.insta6rl);
		insta51rl = (RelativeLayout) findViewById(R.id.insta51rl);
		insta12rl = (RelativeLayout) findViewById(R.id.insta12rl);
		insta52rl = (RelativeLayout) findViewById(R.id.insta52rl);
		insta32rl = (RelativeLayout) findViewById(R.id.insta32rl);
		insta43rl = (RelativeLayout) findViewById(R.id.insta43rl);
		insta13rl = (RelativeLayout) findViewById(R.id.insta13rl);
		insta61rl = (RelativeLayout) findViewById(R.id.insta61rl);
		insta53rl = (RelativeLayout) findViewById(R.id.insta53rl);
		insta44rl = (RelativeLayout) findViewById(R.id.insta44rl);
		insta1imgl = (LinearLayout) findViewById(R.id.insta1imgl);
		insta2img1l = (LinearLayout) findViewById(R.id.insta2img1l);
		insta2img2l = (LinearLayout) findViewById(R.id.insta2img2l);
		insta3img1l = (LinearLayout) findViewById(R.id.insta3img1l);
		insta3img2l = (LinearLayout) findViewById(R.id.insta3img2l);
		insta3img3l = (LinearLayout) findViewById(R.id.insta3img3l);
		insta4img1l = (LinearLayout) findViewById(R.id.insta4img1l);
		insta4img2l = (LinearLayout) findViewById(R.id.insta4img2l);
		insta4img3l = (LinearLayout) findViewById(R.id.insta4img3l);
		insta4img4l = (LinearLayout) findViewById(R.id.insta4img4l);
		insta41img1l = (LinearLayout) findViewById(R.id.insta41img1l);
		insta41img2l = (LinearLayout) findViewById(R.id.insta41img2l);
		insta41img3l = (LinearLayout) findViewById(R.id.insta41img3l);
		insta41img4l = (LinearLayout) findViewById(R.id.insta41img4l);
		insta11img1l = (LinearLayout) findViewById(R.id.insta11img1l);
		insta31img1l = (LinearLayout) findViewById(R.id.insta31img1l);
		insta31img2l = (LinearLayout) findViewById(R.id.insta31img2l);
		insta31img3l = (LinearLayout) findViewById(R.id.insta31img3l);
		insta21img1l = (LinearLayout) findViewById(R.id.insta21img1l);
		insta21img2l = (LinearLayout) findViewById(R.id.insta21img2l);
		insta5img1l = (LinearLayout) findViewById(R.id.insta5img1l);
		insta5img2l = (LinearLayout) findViewById(R.id.insta5img2l);
		insta5img3l = (LinearLayout) findViewById(R.id.insta5img3l);
		insta5img4l = (LinearLayout) findViewById(R.id.insta5img4l);
		insta5img5l = (LinearLayout) findViewById(R.id.insta5img5l);
		insta42img1l = (LinearLayout) findViewById(R.id.insta42img1l);
		insta42img2l = (LinearLayout) findViewById(R.id.insta42img2l);
		insta42img3l = (LinearLayout) findViewById(R.id.insta42img3l);
		insta42img4l = (LinearLayout) findViewById(R.id.insta42img4l);
		insta6img1l = (LinearLayout) findViewById(R.id.insta6img1l);
		insta6img2l = (LinearLayout) findViewById(R.id.insta6img2l);
		insta6img3l = (LinearLayout) findViewById(R.id.insta6img3l);
		insta6img4l = (LinearLayout) findViewById(R.id.insta6img4l);
		insta6img5l = (LinearLayout) findViewById(R.id.insta6img5l);
		insta6img6l = (LinearLayout) findViewById(R.id.insta6img6l);
		insta51img1l = (LinearLayout) findViewById(R.id.insta51img1l);
		insta51img2l = (LinearLayout) findViewById(R.id.insta51img2l);
		insta51img3l = (LinearLayout) findViewById(R.id.insta51img3l);
		insta51img4l = (LinearLayout) findViewById(R.id.insta51img4l);
		insta51img5l = (LinearLayout) findViewById(R.id.insta51img5l);
		insta12img1l = (LinearLayout) findViewById(R.id.insta12img1l);
		insta12img2l = (LinearLayout) findViewById(R.id.insta12img2l);
		insta12img3l = (LinearLayout) findViewById(R.id.insta12img3l);
		insta12img4l = (LinearLayout) findViewById(R.id.insta12img4l);
		insta12img5l = (LinearLayout) findViewById(R.id.insta12img5l);
		insta12img6l = (LinearLayout) findViewById(R.id.insta12img6l);
		insta12img7l = (LinearLayout) findViewById(R.id.insta12img7l);
		insta12img8l = (LinearLayout) findViewById(R.id.insta12img8l);
		insta52img1l = (LinearLayout) findViewById(R.id.insta52img1l);
		insta52img2l = (LinearLayout) findViewById(R.id.insta52img2l);
		insta52img3l = (LinearLayout) findViewById(R.id.insta52img3l);
		insta52img4l = (LinearLayout) findViewById(R.id.insta52img4l);
		insta52img5l = (LinearLayout) findViewById(R.id.insta52img5l);
		insta32img1l = (LinearLayout) findViewById(R.id.insta32img1l);
		insta32img2l = (LinearLayout) findViewById(R.id.insta32img2l);
		insta32img3l = (LinearLayout) findViewById(R.id.insta32img3l);
		insta43img1l = (LinearLayout) findViewById(R.id.insta43img1l);
		insta43img2l = (LinearLayout) findViewById(R.id.insta43img2l);
		insta43img3l = (LinearLayout) findViewById(R.id.insta43img3l);
		insta43img4l = (LinearLayout) findViewById(R.id.insta43img4l);
		insta13img1l = (LinearLayout) findViewById(R.id.insta13img1l);
		insta61img1l = (LinearLayout) findViewById(R.id.insta61img1l);
		insta61img2l = (LinearLayout) findViewById(R.id.insta61img2l);
		insta61img3l = (LinearLayout) findViewById(R.id.insta61img3l);
		insta61img4l = (LinearLayout) findViewById(R.id.insta61img4l);
		insta61img5l = (LinearLayout) findViewById(R.id.insta61img5l);
		insta61img6l = (LinearLayout) findViewById(R.id.insta61img6l);
		insta53img1l = (LinearLayout) findViewById(R.id.insta53img1l);
		insta53img2l = (LinearLayout) findViewById(R.id.insta53img2l);
		insta53img3l = (LinearLayout) findViewById(R.id.insta53img3l);
		insta53img4l = (LinearLayout) findViewById(R.id.insta53img4l);
		insta53img5l = (LinearLayout) findViewById(R.id.insta53img5l);
		insta44img1l = (LinearLayout) findViewById(R.id.insta44img1l);
		insta44img2l = (LinearLayout) findViewById(R.id.insta44img2l);
		insta44img3l = (LinearLayout) findViewById(R.id.insta44img3l);
		insta44img4l = (LinearLayout) findViewById(R.id.insta44img4l);

		insta4tv = (TextView) findViewById(R.id.insta4tv);
		insta4tv1 = (TextView) findViewById(R.id.insta4tv1);
		insta1tv = (TextView) findViewById(R.id.insta1tv);
		insta2tv = (TextView) findViewById(R.id.insta2tv);
		insta3tv1 = (TextView) findViewById(R.id.insta3tv1);
		insta41tv1 = (TextView) findViewById(R.id.insta41tv1);
		insta41tv2 = (TextView) findViewById(R.id.insta41tv2);
		insta11tv = (TextView) findViewById(R.id.insta11tv);
		insta11ad = (TextView) findViewById(R.id.insta11ad);
		insta31tv1 = (TextView) findViewById(R.id.insta31tv1);
		insta31tv2 = (TextView) findViewById(R.id.insta31tv2);
		insta21tv1 = (TextView) findViewById(R.id.insta21tv1);
		insta21tv2 = (TextView) findViewById(R.id.insta21tv2);
		insta5tv1 = (TextView) findViewById(R.id.insta5tv1);
		insta5tv2 = (TextView) findViewById(R.id.insta5tv2);
		insta42tv2 = (TextView) findViewById(R.id.insta42tv2);
		insta6tv1 = (TextView) findViewById(R.id.insta6tv1);
		insta6tv2 = (TextView) findViewById(R.id.insta6tv2);
		insta51tv1 = (TextView) findViewById(R.id.insta51tv1);
		insta12tv1 = (TextView) findViewById(R.id.insta12tv1);
		insta12tv2 = (TextView) findViewById(R.id.insta12tv2);
		insta52tv1 = (TextView) findViewById(R.id.insta52tv1);
		insta52tv2 = (TextView) findViewById(R.id.insta52tv2);
		insta32tv1 = (TextView) findViewById(R.id.insta32tv1);
		insta43tv1 = (TextView) findViewById(R.id.insta43tv1);
		insta43tv2 = (TextView) findViewById(R.id.insta43tv2);
		insta13tv1 = (TextView) findViewById(R.id.insta13tv1);
		insta61tv1 = (TextView) findViewById(R.id.insta61tv1);
		insta53tv1 = (TextView) findViewById(R.id.insta53tv1);
		insta44tv1 = (TextView) findViewById(R.id.insta44tv1);

		resname = getResources();
		// Slots are numbered 1 to 76 in field order, frame by frame. Every number is nonzero,
		// which is the check MyEditClickListener makes before building its popup. A new slot added
		// here needs a nonzero number, or a tap on it will do nothing.
		insta1img.setOnClickListener(new MyEditClickListener(edit_image, 1));
		insta2img1.setOnClickListener(new MyEditClickListener(edit_image, 2));
		insta2img2.setOnClickListener(new MyEditClickListener(edit_image, 3));
		insta3img1.setOnClickListener(new MyEditClickListener(edit_image, 4));
		insta3img2.setOnClickListener(new MyEditClickListener(edit_image, 5));
		insta3img3.setOnClickListener(new MyEditClickListener(edit_image, 6));
		insta4img1.setOnClickListener(new MyEditClickListener(edit_image, 7));
		insta4img2.setOnClickListener(new MyEditClickListener(edit_image, 8));
		insta4img3.setOnClickListener(new MyEditClickListener(edit_image, 9));
		insta4img4.setOnClickListener(new MyEditClickListener(edit_image, 10));
		insta41img1.setOnClickListener(new MyEditClickListener(edit_image, 11));
		insta41img2.setOnClickListener(new MyEditClickListener(edit_image, 12));
		insta41img3.setOnClickListener(new MyEditClickListener(edit_image, 13));
		insta41img4.setOnClickListener(new MyEditClickListener(edit_image, 14));
		insta11img1.setOnClickListener(new MyEditClickListener(edit_image, 15));
		insta31img1.setOnClickListener(new MyEditClickListener(edit_image, 16));
		insta31img2.setOnClickListener(new MyEditClickListener(edit_image, 17));
		insta31img3.setOnClickListener(new MyEditClickListener(edit_image, 18));
		insta21img1.setOnClickListener(new MyEditClickListener(edit_image, 19));
		insta21img2.setOnClickListener(new MyEditClickListener(edit_image, 20));
		insta5img1.setOnClickListener(new MyEditClickListener(edit_image, 21));
		insta5img2.setOnClickListener(new MyEditClickListener(edit_image, 22));
		insta5img3.setOnClickListener(new MyEditClickListener(edit_image, 23));
		insta5img4.setOnClickListener(new MyEditClickListener(edit_image, 24));
		insta5img5.setOnClickListener(new MyEditClickListener(edit_image, 25));
		insta42img1.setOnClickListener(new MyEditClickListener(edit_image, 26));
		insta42img2.setOnClickListener(new MyEditClickListener(edit_image, 27));
		insta42img3.setOnClickListener(new MyEditClickListener(edit_image, 28));
		insta42img4.setOnClickListener(new MyEditClickListener(edit_image, 29));
		insta6img1.setOnClickListener(new MyEditClickListener(edit_image, 30));
		insta6img2.setOnClickListener(new MyEditClickListener(edit_image, 31));
		insta6img3.setOnClickListener(new MyEditClickListener(edit_image, 32));
		insta6img4.setOnClickListener(new MyEditClickListener(edit_image, 33));
		insta6img5.setOnClickListener(new MyEditClickListener(edit_image, 34));
		insta6img6.setOnClickListener(new MyEditClickListener(edit_image, 35));
		insta51img1.setOnClickListener(new MyEditClickListener(edit_image, 36));
		insta51img2.setOnClickListener(new MyEditClickListener(edit_image, 37));
		insta51img3.setOnClickListener(new MyEditClickListener(edit_image, 38));
		insta51img4.setOnClickListener(new MyEditClickListener(edit_image, 39));
		insta51img5.setOnClickListener(new MyEditClickListener(edit_image, 40));
		insta12img1.setOnClickListener(new MyEditClickListener(edit_image, 41));
		insta12img2.setOnClickListener(new MyEditClickListener(edit_image, 42));
		insta12img3.setOnClickListener(new MyEditClickListener(edit_image, 43));
		insta12img4.setOnClickListener(new MyEditClickListener(edit_image, 44));
		insta12img5.setOnClickListener(new MyEditClickListener(edit_image, 45));
		insta12img6.setOnClickListener(new MyEditClickListener(edit_image, 46));
		insta12img7.setOnClickListener(new MyEditClickListener(edit_image, 47));
		insta12img8.setOnClickListener(new MyEditClickListener(edit_image, 48));
		insta52img1.setOnClickListener(new MyEditClickListener(edit_image, 49));
		insta52img2.setOnClickListener(new MyEditClickListener(edit_image, 50));
		insta52img3.setOnClickListener(new MyEditClickListener(edit_image, 51));
		insta52img4.setOnClickListener(new MyEditClickListener(edit_image, 52));
		insta52img5.setOnClickListener(new MyEditClickListener(edit_image, 53));
		insta32img1.setOnClickListener(new MyEditClickListener(edit_image, 54));
		insta32img2.setOnClickListener(new MyEditClickListener(edit_image, 55));
		insta32img3.setOnClickListener(new MyEditClickListener(edit_image, 56));
		insta43img1.setOnClickListener(new MyEditClickListener(edit_image, 57));
		insta43img2.setOnClickListener(new MyEditClickListener(edit_image, 58));
		insta43img3.setOnClickListener(new MyEditClickListener(edit_image, 59));
		insta43img4.setOnClickListener(new MyEditClickListener(edit_image, 60));
		insta13img1.setOnClickListener(new MyEditClickListener(edit_image, 61));
		insta61img1.setOnClickListener(new MyEditClickListener(edit_image, 62));
		insta61img2.setOnClickListener(new MyEditClickListener(edit_image, 63));
		insta61img3.setOnClickListener(new MyEditClickListener(edit_image, 64));
		insta61img4.setOnClickListener(new MyEditClickListener(edit_image, 65));
		insta61img5.setOnClickListener(new MyEditClickListener(edit_image, 66));
		insta61img6.setOnClickListener(new MyEditClickListener(edit_image, 67));
		insta53img1.setOnClickListener(new MyEditClickListener(edit_image, 68));
		insta53img2.setOnClickListener(new MyEditClickListener(edit_image, 69));
		insta53img3.setOnClickListener(new MyEditClickListener(edit_image, 70));
		insta53img4.setOnClickListener(new MyEditClickListener(edit_image, 71));
		insta53img5.setOnClickListener(new MyEditClickListener(edit_image, 72));
		insta44img1.setOnClickListener(new MyEditClickListener(edit_image, 73));
		insta44img2.setOnClickListener(new MyEditClickListener(edit_image, 74));
		insta44img3.setOnClickListener(new MyEditClickListener(edit_image, 75));
		insta44img4.setOnClickListener(new MyEditClickListener(edit_image, 76));
		// Each path is scaled down by a whole-number sample factor aimed at 500 by 500 before any
		// frame uses it. The array keeps list order, so slot k of the visible frame shows the k-th
		// selected image. A path that cannot be decoded leaves a null entry, and that slot shows
		// nothing.
		IMAGES_BITMAP = new Bitmap[arlist.size()];
		for (int i = 0; i < arlist.size(); i++) {
			IMAGES_BITMAP[i] = ShrinkBitmap(arlist.get(i), 500, 500);

		}
		// The trailing hyphen joins the date directly to the clock text that setTime appends,
		// giving text of the form day/month/year-14:07:09. The per-frame date fields written in
		// the branches below use patterns without the hyphen, because they stand alone.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd/MM/yyyy-");
		Calendar cal = Calendar.getInstance();
		dateStamp = timeStampFormat.format(cal.getTime());
		h = new Handler();
		final int delay = 1000; // milliseconds

		// refresh the clock text once a second
		h.post(new Runnable() {
			public void run() {
				setTime();
				// Reposting the same runnable after each run keeps exactly one tick pending. The
				// first post runs on the next pass of the main loop, so the clock appears almost
				// immediately, and after that roughly every 1000 ms. Any pending tick is dropped
				// in onDestroy.
				h.postDelayed(this, delay);
			}
		});
		// Long-press dragging uses View.startDrag, which exists from API 11. Below that no
		// long-click listener is set, and slots only respond to taps.
		if (Build.VERSION.SDK_INT >= 11) {
			insta1img.setOnLongClickListener(new MyTouchListener());
			insta2img1.setOnLongClickListener(new MyTouchListener());
			insta2img2.setOnLongClickListener(new MyTouchListener());
			insta3img1.setOnLongClickListener(new MyTouchListener());
			insta3img2.setOnLongClickListener(new MyTouchListener());
			insta3img3.setOnLongClickListener(new MyTouchListener());
			insta4img1.setOnLongClickListener(new MyTouchListener());
			insta4img2.setOnLongClickListener(new MyTouchListener());
			insta4img3.setOnLongClickListener(new MyTouchListener());
			insta4img4.setOnLongClickListener(new MyTouchListener());
			insta41img1.setOnLongClickListener(new MyTouchListener());
			insta41img2.setOnLongClickListener(new MyTouchListener());
			insta41img3.setOnLongClickListener(new MyTouchListener());
			insta41img4.setOnLongClickListener(new MyTouchListener());
			insta11img1.setOnLongClickListener(new MyTouchListener());
			insta31img1.setOnLongClickListener(new MyTouchListener());
			insta31img2.setOnLongClickListener(new MyTouchListener());
			insta31img3.setOnLongClickListener(new MyTouchListener());
			insta21img1.setOnLongClickListener(new MyTouchListener());
			insta21img2.setOnLongClickListener(new MyTouchListener());
			insta5img1.setOnLongClickListener(new MyTouchListener());
			insta5img2.setOnLongClickListener(new MyTouchListener());
			insta5img3.setOnLongClickListener(new MyTouchListener());
			insta5img4.setOnLongClickListener(new MyTouchListener());
			insta5img5.setOnLongClickListener(new MyTouchListener());
			insta42img1.setOnLongClickListener(new MyTouchListener());
			insta42img2.setOnLongClickListener(new MyTouchListener());
			insta42img3.setOnLongClickListener(new MyTouchListener());
			insta42img4.setOnLongClickListener(new MyTouchListener());
			insta6img1.setOnLongClickListener(new MyTouchListener());
			insta6img2.setOnLongClickListener(new MyTouchListener());
			insta6img3.setOnLongClickListener(new MyTouchListener());
			insta6img4.setOnLongClickListener(new MyTouchListener());
			insta6img5.setOnLongClickListener(new MyTouchListener());
			insta6img6.setOnLongClickListener(new MyTouchListener());
			insta51img1.setOnLongClickListener(new MyTouchListener());
			insta51img2.setOnLongClickListener(new MyTouchListener());
			insta51img3.setOnLongClickListener(new MyTouchListener());
			insta51img4.setOnLongClickListener(new MyTouchListener());
			insta51img5.setOnLongClickListener(new MyTouchListener());
			insta12img1.setOnLongClickListener(new MyTouchListener());
			insta12img2.setOnLongClickListener(new MyTouchListener());
			insta12img3.setOnLongClickListener(new MyTouchListener());
			insta12img4.setOnLongClickListener(new MyTouchListener());
			insta12img5.setOnLongClickListener(new MyTouchListener());
			insta12img6.setOnLongClickListener(new MyTouchListener());
			insta12img7.setOnLongClickListener(new MyTouchListener());
			insta12img8.setOnLongClickListener(new MyTouchListener());
			insta52img1.setOnLongClickListener(new MyTouchListener());
			insta52img2.setOnLongClickListener(new MyTouchListener());
			insta52img3.setOnLongClickListener(new MyTouchListener());
			insta52img4.setOnLongClickListener(new MyTouchListener());
			insta52img5.setOnLongClickListener(new MyTouchListener());
			insta32img1.setOnLongClickListener(new MyTouchListener());
			insta32img2.setOnLongClickListener(new MyTouchListener());
			insta32img3.setOnLongClickListener(new MyTouchListener());
			insta43img1.setOnLongClickListener(new MyTouchListener());
			insta43img2.setOnLongClickListener(new MyTouchListener());
			insta43img3.setOnLongClickListener(new MyTouchListener());
			insta43img4.setOnLongClickListener(new MyTouchListener());
			insta13img1.setOnLongClickListener(new MyTouchListener());
			insta61img1.setOnLongClickListener(new MyTouchListener());
			insta61img2.setOnLongClickListener(new MyTouchListener());
			insta61img3.setOnLongClickListener(new MyTouchListener());
			insta61img4.setOnLongClickListener(new MyTouchListener());
			insta61img5.setOnLongClickListener(new MyTouchListener());
			insta61img6.setOnLongClickListener(new MyTouchListener());
			insta53img1.setOnLongClickListener(new MyTouchListener());
			insta53img2.setOnLongClickListener(new MyTouchListener());
			insta53img3.setOnLongClickListener(new MyTouchListener());
			insta53img4.setOnLongClickListener(new MyTouchListener());
			insta53img5.setOnLongClickListener(new MyTouchListener());
			insta44img1.setOnLongClickListener(new MyTouchListener());
			insta44img2.setOnLongClickListener(new MyTouchListener());
			insta44img3.setOnLongClickListener(new MyTouchListener());
			insta44img4.setOnLongClickListener(new MyTouchListener());

		}
		// Each slot container gets its own drag listener instance. If a method is missing at run
		// time, the catch logs it and shows a toast instead of ending onCreate. Below API 11 the
		// else branch only shows the toast, and no container takes drops.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				insta1imgl.setOnDragListener(new MyDragListener());
				insta2img1l.setOnDragListener(new MyDragListener());
				insta2img2l.setOnDragListener(new MyDragListener());
				insta3img1l.setOnDragListener(new MyDragListener());
				insta3img2l.setOnDragListener(new MyDragListener());
				insta3img3l.setOnDragListener(new MyDragListener());
				insta4img1l.setOnDragListener(new MyDragListener());
				insta4img2l.setOnDragListener(new MyDragListener());
				insta4img3l.setOnDragListener(new MyDragListener());
				insta4img4l.setOnDragListener(new MyDragListener());
				insta41img1l.setOnDragListener(new MyDragListener());
				insta41img2l.setOnDragListener(new MyDragListener());
				insta41img3l.setOnDragListener(new MyDragListener());
				insta41img4l.setOnDragListener(new MyDragListener());
				insta11img1l.setOnDragListener(new MyDragListener());
				insta31img1l.setOnDragListener(new MyDragListener());
				insta31img2l.setOnDragListener(new MyDragListener());
				insta31img3l.setOnDragListener(new MyDragListener());
				insta21img1l.setOnDragListener(new MyDragListener());
				insta21img2l.setOnDragListener(new MyDragListener());
				insta5img1l.setOnDragListener(new MyDragListener());
				insta5img2l.setOnDragListener(new MyDragListener());
				insta5img3l.setOnDragListener(new MyDragListener());
				insta5img4l.setOnDragListener(new MyDragListener());
				insta5img5l.setOnDragListener(new MyDragListener());
				insta42img1l.setOnDragListener(new MyDragListener());
				insta42img2l.setOnDragListener(new MyDragListener());
				insta42img3l.setOnDragListener(new MyDragListener());
				insta42img4l.setOnDragListener(new MyDragListener());
				insta6img1l.setOnDragListener(new MyDragListener());
				insta6img2l.setOnDragListener(new MyDragListener());
				insta6img3l.setOnDragListener(new MyDragListener());
				insta6img4l.setOnDragListener(new MyDragListener());
				insta6img5l.setOnDragListener(new MyDragListener());
				insta6img6l.setOnDragListener(new MyDragListener());
				insta51img1l.setOnDragListener(new MyDragListener());
				insta51img2l.setOnDragListener(new MyDragListener());
				insta51img3l.setOnDragListener(new MyDragListener());
				insta51img4l.setOnDragListener(new MyDragListener());
				insta51img5l.setOnDragListener(new MyDragListener());
				insta12img1l.setOnDragListener(new MyDragListener());
				insta12img2l.setOnDragListener(new MyDragListener());
				insta12img3l.setOnDragListener(new MyDragListener());
				insta12img4l.setOnDragListener(new MyDragListener());
				insta12img5l.setOnDragListener(new MyDragListener());
				insta12img6l.setOnDragListener(new MyDragListener());
				insta12img7l.setOnDragListener(new MyDragListener());
				insta12img8l.setOnDragListener(new MyDragListener());
				insta52img1l.setOnDragListener(new MyDragListener());
				insta52img2l.setOnDragListener(new MyDragListener());
				insta52img3l.setOnDragListener(new MyDragListener());
				insta52img4l.setOnDragListener(new MyDragListener());
				insta52img5l.setOnDragListener(new MyDragListener());
				insta32img1l.setOnDragListener(new MyDragListener());
				insta32img2l.setOnDragListener(new MyDragListener());
				insta32img3l.setOnDragListener(new MyDragListener());
				insta43img1l.setOnDragListener(new MyDragListener());
				insta43img2l.setOnDragListener(new MyDragListener());
				insta43img3l.setOnDragListener(new MyDragListener());
				insta43img4l.setOnDragListener(new MyDragListener());
				insta13img1l.setOnDragListener(new MyDragListener());
				insta61img1l.setOnDragListener(new MyDragListener());
				insta61img2l.setOnDragListener(new MyDragListener());
				insta61img3l.setOnDragListener(new MyDragListener());
				insta61img4l.setOnDragListener(new MyDragListener());
				insta61img5l.setOnDragListener(new MyDragListener());
				insta61img6l.setOnDragListener(new MyDragListener());
				insta53img1l.setOnDragListener(new MyDragListener());
				insta53img2l.setOnDragListener(new MyDragListener());
				insta53img3l.setOnDragListener(new MyDragListener());
				insta53img4l.setOnDragListener(new MyDragListener());
				insta53img5l.setOnDragListener(new MyDragListener());
				insta44img1l.setOnDragListener(new MyDragListener());
				insta44img2l.setOnDragListener(new MyDragListener());
				insta44img3l.setOnDragListener(new MyDragListener());
				insta44img4l.setOnDragListener(new MyDragListener());
			} catch (NoSuchMethodError ne) {
				System.out.println("no such method error " + ne.getMessage());
				Toast.makeText(
						getApplicationContext(),
						" Drag and drop supports from Android 3.0 version onwards",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					" Drag and drop from Android 3.0 version on wards",
					Toast.LENGTH_LONG).show();
		}
		// InstaCustomGallery.position, a static value, picks the frame. Each branch makes that
		// frame's root visible and the others invisible, fills that frame's slots from
		// IMAGES_BITMAP in index order, and for some frames writes a date once. A value outside 0
		// to 19 matches no branch, so no root's visibility is set here and every slot stays empty.
		if (InstaCustomGallery.position == 0) {
			insta1rl.setVisibility(View.VISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 0 is the single-slot frame; it reads only index 0, so one selected image is
			// enough. Its clock and date come from setTime through insta1tv.
			insta1img.setImageBitmap(IMAGES_BITMAP[0]);
		} else

		if (InstaCustomGallery.position == 1) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.VISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 1 reads indices 0 and 1, so the selection needs at least two paths. Like
			// position 0, its date and time arrive together through setTime rather than in a
			// separate field.
			insta2img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta2img2.setImageBitmap(IMAGES_BITMAP[1]);
		} else

		if (InstaCustomGallery.position == 2) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.VISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// The pattern here has no trailing hyphen, because this frame shows the date in its
			// own field rather than in front of the clock. setTime has no branch for position 2,
			// so this frame shows only this fixed date and no ticking time.
			SimpleDateFormat timeStampFormat2 = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar calt = Calendar.getInstance();
			String timeStamp = timeStampFormat2.format(calt.getTime());
			insta3tv1.setText(timeStamp);
			insta3img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta3img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta3img3.setImageBitmap(IMAGES_BITMAP[2]);
		} else

		if (InstaCustomGallery.position == 3) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.VISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 3 puts a fixed place label in insta4tv1, while insta4tv gets date and time
			// from setTime each second. The frame reads indices 0 to 3.
			insta4tv1.setText("Hyderabad,India");
			insta4img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta4img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta4img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta4img4.setImageBitmap(IMAGES_BITMAP[3]);
		} else

		if (InstaCustomGallery.position == 4) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.VISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);

			// Year-first order for this frame. Positions 4, 5, 6 and 8 use yyyy/MM/dd, and the
			// other branches that write a date use dd/MM/yyyy. The date goes to insta41tv1, while
			// setTime writes the time alone to insta41tv2.
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"yyyy/MM/dd");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta41tv1.setText(timeStamps);
			insta41img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta41img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta41img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta41img4.setImageBitmap(IMAGES_BITMAP[3]);
		} else

		if (InstaCustomGallery.position == 5) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.VISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 5 has a single slot and a date, but setTime has no branch for it, so this
			// text never changes after onCreate and no clock is shown.
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"yyyy/MM/dd");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta11tv.setText(timeStamps);
			insta11img1.setImageBitmap(IMAGES_BITMAP[0]);
		} else

		if (InstaCustomGallery.position == 6) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.VISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"yyyy/MM/dd");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta31tv1.setText(timeStamps);
			// Position 6 reads three images. Its date sits in insta31tv1, and setTime writes the
			// time on its own into insta31tv2, so the two fields together show date and time.
			insta31img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta31img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta31img3.setImageBitmap(IMAGES_BITMAP[2]);
		} else

		if (InstaCustomGallery.position == 7) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.VISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			// Position 7 writes the day-first date into insta21tv1. The time alone goes to
			// insta21tv2 on each tick. The frame needs two selected images.
			insta21tv1.setText(timeStamps);
			insta21img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta21img2.setImageBitmap(IMAGES_BITMAP[1]);
		} else

		if (InstaCustomGallery.position == 8) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.VISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"yyyy/MM/dd");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta5tv2.setText(timeStamps);
			// Position 8 reads indices 0 to 4, so it needs five paths. Its date is in insta5tv2
			// and its clock in insta5tv1, the reverse of the field order used by other frames.
			insta5img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta5img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta5img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta5img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta5img5.setImageBitmap(IMAGES_BITMAP[4]);
		} else

		if (InstaCustomGallery.position == 9) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.VISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 9 writes no separate date, so setTime supplies dateStamp in front of the
			// time in insta42tv2. Four paths are needed.
			insta42img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta42img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta42img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta42img4.setImageBitmap(IMAGES_BITMAP[3]);
		} else

		if (InstaCustomGallery.position == 10) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.VISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta6tv1.setText(timeStamps);
			// Position 10 reads six images, indices 0 to 5. Date in insta6tv1 here, time alone in
			// insta6tv2 from setTime.
			insta6img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta6img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta6img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta6img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta6img5.setImageBitmap(IMAGES_BITMAP[4]);
			insta6img6.setImageBitmap(IMAGES_BITMAP[5]);
		} else

		if (InstaCustomGallery.position == 11) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.VISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 11 reads five images and writes no date here. setTime puts date and time
			// together into insta51tv1.
			insta51img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta51img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta51img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta51img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta51img5.setImageBitmap(IMAGES_BITMAP[4]);
		} else

		if (InstaCustomGallery.position == 12) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.VISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta12tv1.setText(timeStamps);
			insta12img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta12img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta12img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta12img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta12img5.setImageBitmap(IMAGES_BITMAP[4]);
			insta12img6.setImageBitmap(IMAGES_BITMAP[5]);
			insta12img7.setImageBitmap(IMAGES_BITMAP[6]);
			// Position 12 is the largest frame and reads indices 0 to 7, so it needs eight
			// selected images. With fewer, IMAGES_BITMAP is shorter than the highest index read
			// here.
			insta12img8.setImageBitmap(IMAGES_BITMAP[7]);
		} else

		if (InstaCustomGallery.position == 13) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.VISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta52tv1.setText(timeStamps);
			// Position 13 reads five images. Its date is in insta52tv1 and setTime writes the time
			// alone into insta52tv2.
			insta52img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta52img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta52img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta52img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta52img5.setImageBitmap(IMAGES_BITMAP[4]);
		} else

		if (InstaCustomGallery.position == 14) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.VISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 14 reads three images and writes no date here. setTime prefixes dateStamp
			// in insta32tv1.
			insta32img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta32img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta32img3.setImageBitmap(IMAGES_BITMAP[2]);
		} else

		if (InstaCustomGallery.position == 15) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.VISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			insta43tv1.setText(timeStamps);
			// Position 15 reads four images. The date goes to insta43tv1 once, and the time alone
			// goes to insta43tv2 each second.
			insta43img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta43img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta43img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta43img4.setImageBitmap(IMAGES_BITMAP[3]);
		} else

		if (InstaCustomGallery.position == 16) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.VISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 16 is a single-slot frame whose date and time both come from setTime
			// through insta13tv1.
			insta13img1.setImageBitmap(IMAGES_BITMAP[0]);
		} else

		if (InstaCustomGallery.position == 17) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.VISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 17 reads six images, indices 0 to 5, with no date written here. setTime
			// writes dateStamp and time into insta61tv1.
			insta61img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta61img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta61img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta61img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta61img5.setImageBitmap(IMAGES_BITMAP[4]);
			insta61img6.setImageBitmap(IMAGES_BITMAP[5]);
		} else

		if (InstaCustomGallery.position == 18) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.VISIBLE);
			insta44rl.setVisibility(View.INVISIBLE);
			// Position 18 reads five images. Like 16 and 17, it gets its date and time together
			// from setTime, here in insta53tv1.
			insta53img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta53img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta53img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta53img4.setImageBitmap(IMAGES_BITMAP[3]);
			insta53img5.setImageBitmap(IMAGES_BITMAP[4]);
		} else

		if (InstaCustomGallery.position == 19) {
			insta1rl.setVisibility(View.INVISIBLE);
			insta2rl.setVisibility(View.INVISIBLE);
			insta3rl.setVisibility(View.INVISIBLE);
			insta4rl.setVisibility(View.INVISIBLE);
			insta41rl.setVisibility(View.INVISIBLE);
			insta11rl.setVisibility(View.INVISIBLE);
			insta31rl.setVisibility(View.INVISIBLE);
			insta21rl.setVisibility(View.INVISIBLE);
			insta5rl.setVisibility(View.INVISIBLE);
			insta42rl.setVisibility(View.INVISIBLE);
			insta6rl.setVisibility(View.INVISIBLE);
			insta51rl.setVisibility(View.INVISIBLE);
			insta12rl.setVisibility(View.INVISIBLE);
			insta52rl.setVisibility(View.INVISIBLE);
			insta32rl.setVisibility(View.INVISIBLE);
			insta43rl.setVisibility(View.INVISIBLE);
			insta13rl.setVisibility(View.INVISIBLE);
			insta61rl.setVisibility(View.INVISIBLE);
			insta53rl.setVisibility(View.INVISIBLE);
			insta44rl.setVisibility(View.VISIBLE);
			SimpleDateFormat timeStampFormats = new SimpleDateFormat(
					"dd/MM/yyyy");
			Calendar caltd = Calendar.getInstance();
			String timeStamps = timeStampFormats.format(caltd.getTime());
			// Position 19 is the last frame. Like positions 2 and 5 it has no branch in setTime,
			// so this fixed date is its only text update. Four images are read.
			insta44tv1.setText(timeStamps);
			insta44img1.setImageBitmap(IMAGES_BITMAP[0]);
			insta44img2.setImageBitmap(IMAGES_BITMAP[1]);
			insta44img3.setImageBitmap(IMAGES_BITMAP[2]);
			insta44img4.setImageBitmap(IMAGES_BITMAP[3]);
		}
		// Each tap writes a new JPEG file, so earlier saves are kept. The capture reflects the
		// collage as it was last drawn, including whatever time the clock showed at that moment.
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String root = Environment.getExternalStorageDirectory()
						.toString();
				// The folder under the external storage root is named after the app's app_name
				// string. mkdirs creates it and any missing parents. If it cannot be created,
				// opening the FileOutputStream below throws and the catch shows the
				// could-not-write toast.
				File myDir = new File(root + "/"
						+ resname.getString(R.string.app_name));
				myDir.mkdirs();
				Random generator = new Random();
				// The file name uses a random number from 0 to 9999; a number already taken moves
				// on to the next free one, so no earlier save is replaced.
				int n = 10000;
				n = generator.nextInt(n);
				String fname = "Image-" + n + ".jpg";
				File file = new File(myDir, fname);

				// On API 18 and below, a media-mounted broadcast for the storage root asks the
				// system to rescan external storage. Newer versions skip it.
				if (Build.VERSION.SDK_INT <= 18) {
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED,
							Uri.parse("file://"
									+ Environment
											.getExternalStorageDirectory())));
				}
				// With n = 42 and Image-42.jpg already present, ++n gives 43 and Image-43.jpg is
				// tried next. fname is reassigned in the same expression, so the toast names the
				// file actually written.
				while (file.exists())
					file = new File(myDir, fname = "Image-" + (++n) + ".jpg");
				// The try-with-resources block closes the stream on every path, including when the
				// cache lookup or compression throws. The explicit close inside the block runs
				// first on success.
				try (FileOutputStream out = new FileOutputStream(file)) {
					// Enabling the drawing cache lets getDrawingCache render the collage root into
					// a bitmap. The finally block switches it off again on every path, so the
					// cache is not kept between captures.
					instamainrl.setDrawingCacheEnabled(true);
					Bitmap b2 = instamainrl.getDrawingCache();
					// The image is saved as JPEG at quality 90. The toast is shown once the
					// stream is flushed and closed.
					b2.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
					Toast.makeText(
							getApplicationContext(),
							"Your Image:" + fname + "is stored in "
									+ resname.getString(R.string.app_name)
									+ " in sd card", Toast.LENGTH_LONG).show();

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Could not write " + file,
							Toast.LENGTH_LONG).show();
				} finally {
					instamainrl.setDrawingCacheEnabled(false);
				}
			}
		});
		// Shares by writing the capture to one fixed file at the storage root, named after
		// app_name with a .jpg ending, and passing its file URI to a chooser. Each share
		// overwrites the file written by the previous one.
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				instamainrl.setDrawingCacheEnabled(true);
				Bitmap b2 = instamainrl.getDrawingCache();

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 100 here, against 90 for save. The whole JPEG is held in memory before
				// any file is opened, which is why the drawing cache can be switched off on the
				// very next line.
				b2.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				instamainrl.setDrawingCacheEnabled(false);
				File f = new File(Environment.getExternalStorageDirectory()
						+ File.separator
						+ resname.getString(R.string.app_name) + ".jpg");
				// If writing fails, the method returns before building the chooser, so sharing
				// only starts once the bytes have been written to the file.
				try (FileOutputStream fo = new FileOutputStream(f)) {
					f.createNewFile();
					fo.write(bytes.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Could not write " + f,
							Toast.LENGTH_LONG).show();
					return;
				}

				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the clock, so its runnable no longer holds this screen.
		h.removeCallbacksAndMessages(null);
	}

	/**
	 * Starts a system drag when a slot is long-pressed. The slot view is passed as the drag's
	 * local state and is also stored in the static CollageImageClass.image, so it can be reached
	 * both from drag events and from any code that reads that field. The ClipData is empty text;
	 * only the view reference identifies which slot was picked up.
	 */
	private class MyTouchListener implements OnLongClickListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onLongClick(View view) {

			try {
				ClipData data = ClipData.newPlainText("", "");
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
						view);
				view.startDrag(data, shadowBuilder, view, 0);
				// The slot stays visible during the drag; only the shadow built from it follows
				// the finger.
				view.setVisibility(View.VISIBLE);
				CollageImageClass.image = (ImageView) view;
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"Drag and Drop support 3.0 version onwards", 5000)
						.show();
			}
			// Returning false reports the long click as not consumed.
			return false;
		}
	}

	/**
	 * Runs once a second from the handler. It reads the current minute and second, then builds
	 * either a zero-padded 24-hour time or a 12-hour time with an AM/PM marker, depending on the
	 * device setting. The result goes into the clock field of the frame chosen by
	 * InstaCustomGallery.position. Positions 2, 5 and 19 have no branch, so nothing is written for
	 * them.
	 */
	public void setTime() {

		Calendar cal = Calendar.getInstance();
		minutes = cal.get(Calendar.MINUTE);
		seconds = cal.get(Calendar.SECOND);
		// is24HourFormat is checked on every tick, so a change to the device setting shows within
		// about a second without restarting the screen.
		if (DateFormat.is24HourFormat(this)) {
			// HOUR_OF_DAY runs from 0 to 23. Each part under 10 gets a leading zero, so 9:05:03 in
			// the morning becomes 09:05:03, while 21:05:03 passes through unchanged.
			hours = cal.get(Calendar.HOUR_OF_DAY);
			if (InstaCustomGallery.position == 0) {
				insta1tv.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 1) {
				insta2tv.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 3) {
				insta4tv.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 4) {
				// This frame's date was written once in onCreate into insta41tv1, so only the time
				// goes here. The same split holds for positions 6, 7, 8, 10, 12, 13 and 15.
				insta41tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 7) {
				insta21tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 6) {
				insta31tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 8) {
				insta5tv1.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 9) {
				// Frame 9 has no date written in onCreate, so dateStamp supplies it here.
				// Positions 0, 1, 3, 11, 14, 16, 17 and 18 get the same date-plus-time text.
				insta42tv2.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 10) {
				insta6tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 11) {
				insta51tv1.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 12) {
				insta12tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 13) {
				insta52tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 14) {
				insta32tv1.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 15) {
				insta43tv2.setText(((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 16) {
				insta13tv1.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 17) {
				insta61tv1.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			} else if (InstaCustomGallery.position == 18) {
				insta53tv1.setText(dateStamp
						+ ((hours < 10) ? ("0" + hours) : hours) + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)));
			}
		} else {
			// Calendar.HOUR runs from 0 to 11, and 0 is shown as 12. Hours are not padded here,
			// while minutes and seconds are. The AM/PM marker is looked up in the default
			// locale's symbols using Calendar.AM_PM, which is 0 or 1. At 9:05:03 in the evening
			// this produces "9:05:03" followed by the locale's PM string.
			hours = cal.get(Calendar.HOUR);
			if (hours == 0)
				hours = 12;
			if (InstaCustomGallery.position == 0) {
				insta1tv.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 1) {
				insta2tv.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 3) {
				insta4tv.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 4) {
				// Time alone here as in the 24-hour branch. Both branches give positions 4, 6, 7,
				// 8, 10, 12, 13 and 15 the time only, and the other handled positions get
				// dateStamp first, so the two branches differ only in hour format and marker.
				insta41tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 6) {
				insta31tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 7) {
				insta21tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 8) {
				insta5tv1.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 9) {
				insta42tv2.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 10) {
				insta6tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 11) {
				insta51tv1.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 12) {
				insta12tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 13) {
				insta52tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 14) {
				insta32tv1.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 15) {
				insta43tv2.setText(hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 16) {
				insta13tv1.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 17) {
				insta61tv1.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			} else if (InstaCustomGallery.position == 18) {
				insta53tv1.setText(dateStamp + hours + ":"
						+ ((minutes < 10) ? ("0" + minutes) : (minutes)) + ":"
						+ ((seconds < 10) ? ("0" + seconds) : (seconds)) + " "
						+ new DateFormatSymbols().getAmPmStrings()[cal
								.get(Calendar.AM_PM)]);
			}

		}

	}

	/**
	 * Decodes an image file scaled down towards width by height. A first pass with
	 * inJustDecodeBounds reads only the stored size. Each side's ratio to the target is rounded
	 * up, and the larger ratio becomes inSampleSize so both sides fit. For 2000 by 1500 against
	 * 500 by 500 the ratios are 4 and 3, so sampling by 4 gives 500 by 375. When neither ratio
	 * exceeds 1, as for 400 by 300, the sample size stays at its default and the image decodes at
	 * full size.
	 */
	@SuppressWarnings("unused")
	private Bitmap ShrinkBitmap(String file, int width, int height) {

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills only outWidth and outHeight; the returned
		// bitmap is discarded.
		Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

		// The float division is what makes the ceiling work. Integer division would round down
		// first, so 1200 / 500 would give 2 instead of the intended 3.
		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
				/ (float) height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
				/ (float) width);

		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}

		// Turned back off so the second decode returns real pixels at the chosen sample size.
		bmpFactoryOptions.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
		return bitmap;

	}

	/**
	 * Returns a new bitmap turned 90 degrees clockwise from the one shown in editimg, leaving
	 * editimg untouched; the caller sets the result. Width and height swap, so a 500 by 375 slot
	 * image comes back 375 by 500. The filter flag smooths pixels during the transform. editimg
	 * must hold a BitmapDrawable, which setImageBitmap provides.
	 */
	public Bitmap rotateImage() {
		// rotates the bitmap of the selected image view by 90 degrees
		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(90);

		bitmap = ((BitmapDrawable) editimg.getDrawable()).getBitmap();
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return bitmap;

	}

	/**
	 * Handles two results, both aimed at editimg: a gallery pick for the replace action under
	 * request code 7, and an edited image under REQ_EDIT_IMAGE. A cancelled result or a null
	 * intent changes nothing except the mode flag.
	 */
	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_EDIT_IMAGE) {
			// Cleared on cancel too, so a later edit from the home screen saves normally.
			INSTAMAG_MODE = false;
		}
		if (requestCode == 7 && resultCode == RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			// The MediaStore DATA column gives the picked image's file path, which is then decoded
			// straight from the file instead of through the content URI.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size 2 halves each side, so a 3000 by 2000 photo decodes at 1500 by 1000.
			// This path does not use ShrinkBitmap's 500 target, so a replaced slot can hold a
			// larger bitmap than its neighbours.
			options.inSampleSize = 2;

			// The decoded bitmap is also stored in the static UniversalClass.bitmapuniversal,
			// where it remains after this screen shows it.
			UniversalClass.bitmapuniversal = BitmapFactory.decodeFile(
					picturePath, options);
			editimg.setImageBitmap(UniversalClass.bitmapuniversal);
		} else if (requestCode == REQ_EDIT_IMAGE && resultCode == RESULT_OK
				&& data != null) {
			// The slot is cleared first, then the editor's bytes under the edit extra are decoded
			// at half size. For example, a 1000 by 800 image comes back as 500 by 400 before it is
			// shown.
			editimg.setImageBitmap(null);
			byte[] byteArray = data.getByteArrayExtra("edit");
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 2;
			Bitmap bitT = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length, opt);
			editimg.setImageBitmap(bitT);
		}
	}

	/**
	 * Opens the action popup for a tapped slot. Each instance carries the slot number it was
	 * created with, and the popup's actions all work through the shared editimg field rather than
	 * through that number.
	 */
	private final class MyEditClickListener implements OnClickListener {
		int click;

		public MyEditClickListener(String edit, int click) {
			this.click = click;
		}

		@Override
		public void onClick(View v) {

			if (click != 0) {
				// Storing the tapped view here is what lets the popup actions and a later
				// onActivityResult act on the right slot. It must happen before any action can
				// run.
				editimg = (ImageView) v;
				LayoutInflater li;
				li = (LayoutInflater) getBaseContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				// A fresh popup layout and window are built on every tap. The listeners below each
				// capture this popupWindow, so every action dismisses only its own popup.
				View popupView = li.inflate(R.layout.popup, null);
				final PopupWindow popupWindow = new PopupWindow(popupView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				Button rotate = (Button) popupView.findViewById(R.id.rotate);
				Button replace = (Button) popupView.findViewById(R.id.replace);
				Button mirror = (Button) popupView.findViewById(R.id.mirror);
				Button btnDismiss = (Button) popupView
						.findViewById(R.id.btn_dismiss);
				Button edit = (Button) popupView.findViewById(R.id.edit);

				// Outside touches close the popup once it is focusable and has a background
				// drawable set alongside the outside-touchable flag.
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());

				btnDismiss.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

					}
				});

				rotate.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// rotateImage reads editimg, which still holds the view stored when this
						// popup opened, so the rotated copy replaces that same slot's image.
						Bitmap rot = rotateImage();
						editimg.setImageBitmap(rot);
						popupWindow.dismiss();
					}
				});
				replace.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// Gallery picker under request code 7; its result is handled by the first
						// branch of onActivityResult, which decodes the picked file into editimg.
						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(intent, 7);
						popupWindow.dismiss();
					}
				});
				mirror.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {

						Bitmap mirror = ((BitmapDrawable) editimg
								.getDrawable()).getBitmap();
						// The mirrored copy replaces the slot's bitmap.
						editimg.setImageBitmap(ImgRotateActivity.flip(mirror,
								ImgRotateActivity.FLIP_HORIZONTAL));
						popupWindow.dismiss();
					}
				});
				edit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The slot's current bitmap is handed over through the static Newclass.bl
						// field rather than the intent, so the intent carries no image data.
						Newclass.bl = ((BitmapDrawable) editimg.getDrawable())
								.getBitmap();
						Intent i = new Intent(InstaMagActivity.this,
								ProEffectsActivity.class);
						// INSTAMAG_MODE is set before launching, so the edit screen can see that
						// it was opened from here. onActivityResult resets it when the edit comes back.
						INSTAMAG_MODE = true;
						MainActivity.camera = false;
						popupWindow.dismiss();
						// Started for a result under REQ_EDIT_IMAGE so the edited bytes come back
						// to onActivityResult and replace editimg's bitmap.
						startActivityForResult(i, REQ_EDIT_IMAGE);
					}
				});
				// The popup is centred in the window; editimg only supplies the window token.
				popupWindow.showAtLocation(editimg, Gravity.CENTER, 0, 0);
			}
		}
	}
}
