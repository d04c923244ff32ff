/*
 * Exercises CollageActivity and its MySortView through Robolectric. Images come from the gallery,
 * the camera, the text dialog and clip art, and are then moved, pinched, rotated, raised, and sent
 * to the editor and back. MySortView.mImages is static and keeps images in stacking order with the
 * last on top, which top() reads. reset() empties it and the other shared statics before each
 * test. The collage folders are removed before and after each test, so file counts start from
 * zero. Helpers build multi-pointer touch events or set poses directly through
 * setPositionAndScale.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
	/**
	 * The four folders the activity writes into; clean() empties each one and then removes it.
	 */
	static final String[] DIRS = { CollageActivity.CAMERA_DIR, CollageActivity.TEXT_DIR,
			CollageActivity.CLIPART_DIR, CollageActivity.APPLIED_DIR };
	/**
	 * Listed child before parent, so /sdcard/Picswonder is tried only after EditImages has gone.
	 */
	static final String[] PARENTS = { "/sdcard/PhotoCollage", "/sdcard/Picswonder/EditImages",
			"/sdcard/Picswonder", "/sdcard" };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void reset() {
		// A throwaway view is enough to clear images left by an earlier test, since the image list
		// is static.
		new MySortView(Robolectric.buildActivity(Activity.class).get()).removeAll();
		MySortView.bitmapdata = null;
		MySortView.framedImage = null;
		Newclass.bl = null;
		MainActivity.camera = false;
		CollageImageClass.COLLAGE_MODE = false;
		// clean() also runs after each test because it is annotated @After.
		clean();
	}

	@After
	public void clean() {
		for (String d : DIRS) {
			// list() returns null for a missing folder, and the loop guard treats that as empty.
			String[] names = new File(d).list();
			for (int i = 0; names != null && i < names.length; i++)
				new File(d, names[i]).delete();
			new File(d).delete();
		}
		// Parents go only when empty.
		for (String d : PARENTS)
			new File(d).delete();
	}

	@Test
	public void addFromHomeScreenAddsGalleryPick() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		home.findViewById(R.id.collage).performClick();
		CollageActivity c = Flow.next(home, CollageActivity.class);
		add(c, Flow.photo(100, 80));
		assertEquals(1, c.mySortView.getImagesLength());
		// The added image keeps the picked photo's width of 100 px.
		assertEquals(100, top().getWidth());
	}

	@Test
	public void cameraAddsOnlyTheCapturedPhoto() throws Exception {
		CollageActivity c = open().get();
		// A stale file in the Camera folder must not be added as well.
		new File(CollageActivity.CAMERA_DIR).mkdirs();
		write(new File(CollageActivity.CAMERA_DIR, "old.jpg"), Flow.photo(30, 30));
		c.findViewById(R.id.ccamera).performClick();
		Intent req = shadowOf(c).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.getAction());
		shadowOf(c).receiveResult(req, Activity.RESULT_OK,
				new Intent().putExtra("data", Flow.photo(60, 40)));
		// A single image 60 px wide shows that the stale 30 px file was not added.
		assertEquals(1, c.mySortView.getImagesLength());
		assertEquals(60, top().getWidth());
		assertEquals(1, new File(CollageActivity.CAMERA_DIR).list().length);
	}

	@Test
	public void textAddsTypedTextInPickedColourAndRefusesEmpty() {
		CollageActivity c = open().get();
		// Empty text adds nothing. Non-empty text opens the colour picker, and the image is added
		// only once a colour is picked.
		assertEquals(0, typeText(c, ""));
		assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
		assertEquals(0, typeText(c, "Hello"));
		assertEquals(1, pick(c, Color.RED));
		// drawTextToBitmap draws on a bitmap 80 px wider than the screen and 250 px high.
		assertEquals(c.getResources().getDisplayMetrics().widthPixels + 80, top().getWidth());
		assertEquals(250, top().getHeight());
		// Moves the first text to (160, 100) so the second, placed at (160, 250), does not overlap
		// it in the drawn view.
		place(c.mySortView, top(), 160, 100, 1, 0);
		typeText(c, "Hello");
		assertEquals(2, pick(c, Color.GREEN));
		assertEquals(Color.GREEN, TextActivity.choosecolor);
		place(c.mySortView, top(), 160, 250, 1, 0);
		assertEquals(1, new File(CollageActivity.TEXT_DIR).list().length);
		Bitmap shot = Bitmap.createBitmap(c.mySortView.getWidth(), c.mySortView.getHeight(),
				Bitmap.Config.ARGB_8888);
		c.mySortView.draw(new Canvas(shot));
		// extent gives the region a colour covers; each text must cover the point it was placed
		// at.
		assertTrue(EditorToolsTest.extent(shot, Color.RED).contains(160, 100));
		assertTrue(EditorToolsTest.extent(shot, Color.GREEN).contains(160, 250));
	}

	@Test
	public void clipArtCopiesPlaceholdersAndAddsChoice() {
		CollageActivity c = open().get();
		c.findViewById(R.id.cclipart).performClick();
		String[] names = new File(CollageActivity.CLIPART_DIR).list();
		// Six placeholder files are copied to the clip-art folder, and the dialog lists exactly
		// those names in the same order.
		assertEquals(6, names.length);
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(names, Arrays.stream(list.getItems()).map(Object::toString).toArray());
		// Choosing item 2 must add the file of that name, compared against a fresh decode from
		// disk.
		list.clickOnItem(2);
		assertEquals(1, c.mySortView.getImagesLength());
		assertTrue(bitmap(top()).sameAs(
				BitmapFactory.decodeFile(CollageActivity.CLIPART_DIR + "/" + names[2])));
	}

	@Test
	public void editWithNothingTouchedToasts() {
		CollageActivity c = open().get();
		add(c, Flow.photo(100, 80));
		MySortView.Img img = top();
		place(c.mySortView, img, 100, 100, 1, 0);
		// A touch beside the image selects nothing.
		c.mySortView.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 250, 400));
		c.mySortView.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 250, 400));
		c.findViewById(R.id.cedit).performClick();
		assertEquals("Touch an image first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void clearEmptiesViewAndForgetsTouchedImage() {
		CollageActivity c = open().get();
		add(c, Flow.photo(100, 80));
		add(c, Flow.photo(50, 50));
		// Tapping the top image makes it the touched one, so getBitmapData stays non-null until
		// Clear.
		tap(c.mySortView, top());
		assertNotNull(c.mySortView.getBitmapData());
		c.findViewById(R.id.cclear).performClick();
		assertEquals(0, c.mySortView.getImagesLength());
		assertNull(c.mySortView.getBitmapData());
	}

	@Test
	public void oneFingerDragMovesTouchedImage() {
		CollageActivity c = open().get();
		add(c, Flow.photo(100, 80));
		MySortView.Img img = top();
		place(c.mySortView, img, 150, 200, 1, 0);
		MySortView v = c.mySortView;
		// (140, 190) lies inside the 100 by 80 image centred at (150, 200), which spans x 100 to
		// 200 and y 160 to 240. The touch grabs it and returns true.
		assertTrue(v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 140, 190)));
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 150, 205));
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 160, 220));
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 160, 220));
		// The pointer moved by (20, 30) in all, so the centre goes from (150, 200) to (170, 230).
		assertPose(img, 170, 230, 1, 1, 0);
	}

	@Test
	public void twoFingersScaleRotateAndTrackballMakesScaleAnisotropic() {
		CollageActivity c = open().get();
		add(c, Flow.photo(100, 80));
		MySortView.Img img = top();
		MySortView v = c.mySortView;
		place(v, img, 160, 200, 1, 0);
		// Fingers 60 px apart along x, then 120 px apart along y, midpoint moved by (5, 5).
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 130, 200));
		v.dispatchTouchEvent(ev(POINTER_DOWN, 130, 200, 190, 200));
		// The span grows from 60 to 120, giving scale 2, and the finger line turns from along x to
		// along y, giving angle pi/2. The midpoint moves from (160, 200) to (165, 205), and the
		// centre follows it.
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 165, 145, 165, 265));
		assertPose(img, 165, 205, 2, 2, (float) (Math.PI / 2));
		v.dispatchTouchEvent(ev(POINTER_UP, 165, 145, 165, 265));
		// The finger left down drags on from the pose the pinch made.
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 175, 145));
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 175, 145));
		// The remaining finger moved from (165, 145) to (175, 145), 10 px in x, so the centre x
		// goes from 165 to 175 while scale and angle stay.
		assertPose(img, 175, 205, 2, 2, (float) (Math.PI / 2));

		// A trackball press turns rotation off and scales each axis by its own finger span.
		c.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		place(v, img, 160, 200, 1, 0);
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 130, 170));
		v.dispatchTouchEvent(ev(POINTER_DOWN, 130, 170, 190, 230));
		// The x span goes from 60 to 120 while the y span stays 60, giving scales 2 and 1. The
		// midpoint (160, 200) is unchanged and the angle stays 0.
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 170, 220, 230));
		assertPose(img, 160, 200, 2, 1, 0);
	}

	@Test
	public void touchingLowerOfOverlappingImagesBringsItToTop() {
		CollageActivity c = open().get();
		add(c, Flow.photo(100, 80));
		add(c, Flow.photo(60, 60));
		MySortView.Img lower = MySortView.mImages.get(0), upper = top();
		place(c.mySortView, lower, 100, 200, 1, 0);
		place(c.mySortView, upper, 160, 200, 1, 0);
		// (70, 200) lies only in the lower image, x 50 to 150, and not in the upper one, x 130 to
		// 190.
		tap(c.mySortView, lower, 70, 200);
		assertSame(lower, top());
		// The touched image's data decodes to its own 100 by 80 size.
		Bitmap bytes = decode(c.mySortView.getBitmapData());
		assertEquals(100, bytes.getWidth());
		assertEquals(80, bytes.getHeight());
		// The overlap (x 130 to 150) now belongs to the lower image.
		tap(c.mySortView, lower, 140, 200);
		assertSame(lower, top());
	}

	@Test
	public void editComesBackInSamePlaceAndPose() {
		ActivityController<CollageActivity> ctl = open();
		CollageActivity c = ctl.get();
		add(c, Flow.photo(100, 80));
		add(c, Flow.photo(60, 60));
		MySortView.Img img = MySortView.mImages.get(0);
		// Scale 1.5 and angle 0.5 rad set the pose the edited image must come back with.
		place(c.mySortView, img, 100, 150, 1.5f, 0.5f);
		place(c.mySortView, top(), 250, 400, 1, 0);
		tap(c.mySortView, img, 100, 150);
		// A cancelled edit keeps the image and ends collage mode.
		c.findViewById(R.id.cedit).performClick();
		ProEffectsActivity editor = Flow.next(c, ProEffectsActivity.class);
		// Finishing without saving plays the part of a cancelled edit.
		editor.finish();
		Flow.deliver(c, editor);
		assertFalse(CollageImageClass.COLLAGE_MODE);
		assertSame(img, top());
		// An image added after the touch stands above the edited one.
		add(c, Flow.photo(30, 30));
		place(c.mySortView, top(), 250, 400, 1, 0);
		c.findViewById(R.id.cedit).performClick();
		assertTrue(CollageImageClass.COLLAGE_MODE);
		assertFalse(MainActivity.camera);
		// The editor receives the touched 100 px image through Newclass.bl, not the 30 px image on
		// top.
		assertEquals(100, Newclass.bl.getWidth());
		// Pausing before the editor saves and resuming after its result mirrors leaving the
		// collage and coming back.
		ctl.pause();
		editor = Flow.next(c, ProEffectsActivity.class);
		editor.findViewById(R.id.save).performClick();
		assertTrue(editor.isFinishing());
		Flow.deliver(c, editor);
		ctl.resume();
		// Still three images: the edited copy takes the original's place at index 1, between the
		// 60 px image and the 30 px one added later.
		assertEquals(3, c.mySortView.getImagesLength());
		MySortView.Img back = MySortView.mImages.get(1);
		assertNotSame(img, back);
		assertEquals("100x80", back.getWidth() + "x" + back.getHeight());
		assertPose(back, 100, 150, 1.5f, 1.5f, 0.5f);
		tap(c.mySortView, back, 100, 150);
		assertSame(back, top());
		assertEquals(1, new File(CollageActivity.APPLIED_DIR).list().length);
		assertFalse(CollageImageClass.COLLAGE_MODE);
	}

	/**
	 * Pointer-down for the second pointer: index 1 is shifted into the action's pointer-index
	 * bits.
	 */
	static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN
			| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	static final int POINTER_UP = MotionEvent.ACTION_POINTER_UP
			| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	private static ActivityController<CollageActivity> open() {
		return Robolectric.buildActivity(CollageActivity.class).setup().visible();
	}

	private static MySortView.Img top() {
		return MySortView.mImages.get(MySortView.mImages.size() - 1);
	}

	private static Bitmap bitmap(MySortView.Img img) {
		return ((BitmapDrawable) img.getDrawable()).getBitmap();
	}

	private static Bitmap decode(byte[] b) {
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/** Picks the photo through Add: a gallery result served by the test media store. */
	private void add(CollageActivity c, Bitmap photo) {
		try {
			// Writing the photo as JPEG to a temp file gives the test media store a real path to
			// serve.
			File f = tmp.newFile();
			write(f, photo);
			TestMediaStore.serve(f.getPath());
		} catch (Exception e) {
			// Checked exceptions are rethrown as AssertionError, so add needs no throws clause.
			throw new AssertionError(e);
		}
		c.findViewById(R.id.cadd).performClick();
		Intent req = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, req.getAction());
		shadowOf(c).receiveResult(req, Activity.RESULT_OK, new Intent().setData(TestMediaStore.uri(0)));
	}

	private static void write(File f, Bitmap b) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(Flow.jpeg(b));
		out.close();
	}

	/** Types text in the Text dialog and presses OK; returns the image count after. */
	private static int typeText(CollageActivity c, String text) {
		c.findViewById(R.id.ctext).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains the main looper so work posted by the OK click runs before the count.
		shadowOf(Looper.getMainLooper()).idle();
		return c.mySortView.getImagesLength();
	}

	/** Picks colour c in the colour picker showing; returns the image count after. */
	private static int pick(CollageActivity c, int colour) {
		// Reuses BannerTest.find to locate the swatch in the latest dialog.
		BannerTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), colour).performClick();
		return c.mySortView.getImagesLength();
	}

	private static void place(MySortView v, MySortView.Img img, float x, float y, float s, float a) {
		MultiTouchController.PositionAndScale p = new MultiTouchController.PositionAndScale();
		// Uses s as the scale and as both axis scales, with angle a.
		p.set(x, y, true, s, true, s, s, true, a);
		assertTrue(v.setPositionAndScale(img, p, new MultiTouchController.PointInfo()));
	}

	private static void tap(MySortView v, MySortView.Img img) {
		// Tapping the image's centre hits it whatever its pose.
		tap(v, img, img.getCenterX(), img.getCenterY());
	}

	private static void tap(MySortView v, MySortView.Img img, float x, float y) {
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x, y));
		v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, x, y));
	}

	private static void assertPose(MySortView.Img img, float x, float y, float sx, float sy, float a) {
		assertArrayEquals(new float[] { x, y, sx, sy, a }, new float[] { img.getCenterX(),
				img.getCenterY(), img.getScaleX(), img.getScaleY(), img.getAngle() }, 1e-3f);
	}

	/** A touch event with one pointer per (x, y) pair. */
	private static MotionEvent ev(int action, float... xy) {
		// Pointer ids equal their index, and each pointer is a finger with pressure 1. An odd
		// trailing value is dropped by the integer division.
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Down time and event time are 0, x and y precision are 1, and the remaining fields are 0.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}
}
