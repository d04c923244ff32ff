/*
 * Drives ProEffectsActivity's tool buttons under Robolectric with native graphics. Each test opens
 * the tool activity the editor started, acts on it, hands its result back and reads the bitmap the
 * editor's iv1 then shows. Screens share static fields, so setUp resets them before it builds a
 * fresh editor, and every test starts from the same 200x100 four-quarter photo. Pixel checks go
 * through near, quads and extent, which allow 10 per channel. Crop tests place touch events on
 * CropView using the fit-and-centre mapping that drag works out.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The editor's new tools and crop, each opened from ProEffectsActivity and taken back by it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
	/**
	 * The editor under test; every tool is started from it and delivers its result back to it.
	 */
	ProEffectsActivity ed;
	/**
	 * Crop tests replace this with Util.bitmap after each crop, so the next crop is checked
	 * against the previous result.
	 */
	Bitmap photo;

	@Before
	public void setUp() {
		// The quarters are 100x50 each: red top-left, green top-right, blue bottom-left, yellow
		// bottom-right.
		photo = Flow.photo(200, 100);
		// Static state outlives a test in the same JVM, so each shared field is set here before
		// the editor is built and reads it.
		Newclass.bl = photo;
		Newclass.cam = null;
		MainActivity.camera = false;
		ProEffectsActivity.imgcrop = false;
		SettingsActivity.area = true;
		CropImage.r = null;
		Util.bitmap = null;
		Constants.rotation = null;
		OverlayActivity.alpha = 60;
		TextActivity.fontface = null;
		TextActivity.choosecolor = Color.BLACK;
		TextActivity.cropedBitmap = null;
		// visible() gives views a layout and real sizes, which drag's scaling and the pixel reads
		// need.
		ed = Robolectric.buildActivity(ProEffectsActivity.class).setup().visible().get();
	}

	/**
	 * Flow.next fails unless the editor's last started intent names type, so a wrong button shows
	 * up here.
	 */
	private <T extends Activity> T open(int button, Class<T> type) {
		ed.findViewById(button).performClick();
		return Flow.next(ed, type);
	}

	/**
	 * Apply must come before deliver, because deliver passes on the result code and intent the
	 * tool set.
	 */
	private Bitmap applyAndDeliver(Activity tool) {
		tool.findViewById(R.id.apply).performClick();
		Flow.deliver(ed, tool);
		return Flow.shown(ed.iv1);
	}

	private static void tap(Activity tool, int i) {
		((LinearLayout) tool.findViewById(R.id.strip)).getChildAt(i).performClick();
		ShadowLooper.idleMainLooper(); // lets the layout pass run
	}

	/** Asserts the pixel at fractions fx, fy of b is within 10 of r, g, b. */
	static void near(Bitmap b, float fx, float fy, int r, int g, int bl) {
		// Fractions are truncated to pixels: .25 of a 200-wide image is x 50.
		int p = b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
		String m = Integer.toHexString(p) + " at " + fx + "," + fy;
		assertTrue(m, Math.abs(Color.red(p) - r) <= 10 && Math.abs(Color.green(p) - g) <= 10
				&& Math.abs(Color.blue(p) - bl) <= 10);
	}

	/** Asserts the colours at the centres of b's quarters: top-left, top-right, bottom-left, -right. */
	static void quads(Bitmap b, int... c) {
		// i % 2 picks the column and i / 2 the row: i 0 samples (.25, .25), 1 (.75, .25), 2 (.25,
		// .75) and 3 (.75, .75).
		for (int i = 0; i < 4; i++)
			near(b, i % 2 * .5f + .25f, i / 2 * .5f + .25f, Color.red(c[i]), Color.green(c[i]), Color.blue(c[i]));
	}

	/** The bounding box of b's pixels within 10 of colour c; empty if there are none. */
	static Rect extent(Bitmap b, int c) {
		// The box starts inverted (left at width, right at 0), so the first match sets it to that
		// pixel; with no match left stays above right, isEmpty is true and width() is negative.
		Rect r = new Rect(b.getWidth(), b.getHeight(), 0, 0);
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				int p = b.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(c)) <= 10 && Math.abs(Color.green(p) - Color.green(c)) <= 10
						&& Math.abs(Color.blue(p) - Color.blue(c)) <= 10)
					r.union(x, y, x + 1, y + 1);
			}
		return r;
	}

	/** Opens TextActivity's text dialog. */
	private static Dialog textDialog(TextActivity t) {
		t.findViewById(R.id.text).performClick();
		// Gives the dialog most recently shown, which is the one the click opened.
		return ShadowDialog.getLatestDialog();
	}

	private static void ok(Dialog d, String text) {
		((EditText) d.findViewById(R.id.edittext)).setText(text);
		d.findViewById(R.id.ok).performClick();
	}

	private static void touch(View v, int action, float x, float y) {
		// Times and meta state are 0; x and y are in v's own coordinates.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Opens crop, drags between image points (x0,y0) and (x1,y1) and presses button. */
	private void crop(float x0, float y0, float x1, float y1, int button) {
		CropImage c = open(R.id.crop, CropImage.class);
		drag(c.cv, Flow.shown(ed.iv1), x0, y0, x1, y1);
		c.findViewById(button).performClick();
		// Both save and cancel must finish CropImage before its result is delivered.
		assertTrue(c.isFinishing());
		Flow.deliver(ed, c);
	}

	/** Drags on v between points of image b, which v shows fitted and centred. */
	private static void drag(CropView v, Bitmap b, float x0, float y0, float x1, float y1) {
		// s fits the whole image inside v. For a 300x300 view and a 200x100 image, s is 1.5, l is
		// 0 and t is 75, so image point (30,10) is touched at (45,90).
		float s = Math.min(v.getWidth() / (float) b.getWidth(), v.getHeight() / (float) b.getHeight());
		float l = (v.getWidth() - b.getWidth() * s) / 2, t = (v.getHeight() - b.getHeight() * s) / 2;
		touch(v, MotionEvent.ACTION_DOWN, l + x0 * s, t + y0 * s);
		// A tap sends only down and up at one point, with no move.
		if (x0 != x1 || y0 != y1)
			touch(v, MotionEvent.ACTION_MOVE, l + x1 * s, t + y1 * s);
		touch(v, MotionEvent.ACTION_UP, l + x1 * s, t + y1 * s);
	}

	/** Opens CropImage from SettingsActivity's custom button. */
	private static CropImage custom() {
		// A fresh SettingsActivity; its custom button starts CropImage outside the editor.
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		s.findViewById(R.id.custom).performClick();
		return Flow.next(s, CropImage.class);
	}

	/** The editor's image is exactly the part r of the photo. */
	private void editorShows(Rect r) {
		Bitmap b = Flow.shown(ed.iv1);
		// The editor must show the very object left in Util.bitmap, not a copy.
		assertSame(Util.bitmap, b);
		// Width and height are compared as one string so a failure shows both.
		assertEquals(r.width() + "x" + r.height(), b.getWidth() + "x" + b.getHeight());
		int[] want = new int[r.width() * r.height()], got = new int[want.length];
		// A stride of r.width() copies the rectangle row by row from (r.left, r.top), so the two
		// arrays line up pixel for pixel.
		photo.getPixels(want, 0, r.width(), r.left, r.top, r.width(), r.height());
		b.getPixels(got, 0, r.width(), 0, 0, r.width(), r.height());
		assertArrayEquals(want, got);
	}

	/**
	 * Tint 5 keeps each channel in proportion to the tint: red 255,0,0 becomes 100,0,0, and yellow
	 * becomes 100,149,0.
	 */
	@Test
	public void colourEffectTintsTheEditorImage() {
		Coloreffects c = open(R.id.effects, Coloreffects.class);
		tap(c, 5); // 100,149,237
		Bitmap b = applyAndDeliver(c);
		assertEquals(200, b.getWidth());
		near(b, .25f, .25f, 100, 0, 0);
		near(b, .75f, .25f, 0, 149, 0);
		near(b, .25f, .75f, 0, 0, 237);
		near(b, .75f, .75f, 100, 149, 0);
	}

	/**
	 * Thumbnail 0 shows the photo untouched and thumbnail 6 turns the yellow quarter to 255,215,0.
	 */
	@Test
	public void effectThumbnailsAreTintedAndTheOriginalUndoesTheEffect() {
		Coloreffects c = open(R.id.effects, Coloreffects.class);
		LinearLayout strip = (LinearLayout) c.findViewById(R.id.strip);
		assertEquals(7, strip.getChildCount());
		near(Flow.shown((android.widget.ImageView) strip.getChildAt(0)), .25f, .25f, 255, 0, 0);
		near(Flow.shown((android.widget.ImageView) strip.getChildAt(6)), .75f, .75f, 255, 215, 0);
		tap(c, 2);
		// The preview shows the tint before anything is applied.
		near(Flow.shown(c.iv), .25f, .25f, 205, 0, 0);
		// Picking thumbnail 0 after 2 replaces the tint rather than adding to it, so the applied
		// image keeps the original quarters.
		tap(c, 0);
		Bitmap b = applyAndDeliver(c);
		near(b, .25f, .25f, 255, 0, 0);
		near(b, .75f, .25f, 0, 255, 0);
	}

	@Test
	public void frameIsStretchedOverThePhoto() {
		FramesActivity f = open(R.id.frames, FramesActivity.class);
		tap(f, 1); // frame2: 178,178,35 border, 10% of each side
		Bitmap b = applyAndDeliver(f);
		// The framed result keeps the photo's 2:1 shape within .04.
		assertEquals(2, b.getWidth() / (float) b.getHeight(), .04f);
		// Points 3% in from each edge lie inside the 10% border.
		near(b, .03f, .5f, 178, 178, 35);
		near(b, .97f, .5f, 178, 178, 35);
		near(b, .5f, .03f, 178, 178, 35);
		near(b, .5f, .97f, 178, 178, 35);
		// Points at 20% and 80% across lie just inside the border and still show the photo's red
		// and yellow quarters.
		near(b, .2f, .25f, 255, 0, 0);
		near(b, .8f, .75f, 255, 255, 0);
	}

	@Test
	public void hoardingSceneHoldsThePhotoOnItsBoard() {
		HoardingsActivity h = open(R.id.hoardings, HoardingsActivity.class);
		tap(h, 1); // hoarding2: 114,153,76
		Bitmap b = applyAndDeliver(h);
		// Corners, the area under the board and its right side all show the scene colour.
		near(b, .05f, .05f, 114, 153, 76);
		near(b, .5f, .8f, 114, 153, 76);
		near(b, .95f, .4f, 114, 153, 76);
		near(b, .2f, .2f, 255, 0, 0); // board: 15..85% across, 15..65% down
		near(b, .8f, .6f, 255, 255, 0);
	}

	@Test
	public void accessoryIsDraggedOverThePhoto() {
		AccessActivity a = open(R.id.access, AccessActivity.class);
		tap(a, 0); // access1: 64x64, 229,22,22
		// The drag moves the sticker by 60,30 from where it was touched.
		touch(a.sticker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(a.sticker, MotionEvent.ACTION_MOVE, 70, 40);
		touch(a.sticker, MotionEvent.ACTION_UP, 70, 40);
		Bitmap b = applyAndDeliver(a);
		assertEquals(2, b.getWidth() / (float) b.getHeight(), .04f);
		int cx = b.getWidth() / 2, cy = b.getHeight() / 2;
		// The test expects the sticker's centre at the image centre plus 60,30 in output pixels.
		near(b, (cx + 60f) / b.getWidth(), (cy + 30f) / b.getHeight(), 229, 22, 22);
		// Before the move the 64-pixel sticker spanned cx-32 to cx+32 and covered this point;
		// after it, it starts at cx+28, so the green quarter shows here.
		near(b, (cx + 20f) / b.getWidth(), (cy - 20f) / b.getHeight(), 0, 255, 0);
	}

	@Test
	public void cropReturnsTheDraggedPart() {
		// Selects a 100x60 part; after saving, the editor's crop flag is off again.
		crop(30, 10, 130, 70, R.id.save);
		editorShows(new Rect(30, 10, 130, 70));
		assertFalse(ProEffectsActivity.imgcrop);
	}

	@Test
	public void cropSelectionIsOrderedClampedAndATapMeansAll() {
		// A drag from bottom-right to top-left still selects (40,20)-(150,90).
		crop(150, 90, 40, 20, R.id.save);
		editorShows(new Rect(40, 20, 150, 90));
		photo = Util.bitmap;
		// The photo is now 110x70, so 400 is clamped to 110 and -50 to 0, giving (60,0)-(110,30).
		crop(60, 30, 400, -50, R.id.save);
		editorShows(new Rect(60, 0, 110, 30));
		photo = Util.bitmap;
		// On the 50x30 result a tap selects the whole image.
		crop(20, 20, 20, 20, R.id.save);
		editorShows(new Rect(0, 0, 50, 30));
	}

	@Test
	public void cancelLeavesTheEditorImageAndEndsTheEditorsCrop() {
		crop(30, 10, 130, 70, R.id.cancel);
		// Cancel delivers nothing, so the editor keeps the same photo object and Util.bitmap stays
		// null.
		assertSame(photo, Flow.shown(ed.iv1));
		assertNull(Util.bitmap);
		// the banner's custom area, opened next, must not take the editor's path
		custom().findViewById(R.id.save).performClick();
		// Saved with no drag, the custom area is the whole 200x100 photo.
		assertEquals(new Rect(0, 0, 200, 100), CropImage.r);
		assertFalse(SettingsActivity.area);
	}

	@Test
	public void customAreaLandsInImagePixelsAndTurnsAreaOff() {
		// A taller 90x150 camera photo, so the two loop passes show images of different shapes.
		Newclass.cam = Flow.photo(90, 150);
		for (boolean cam : new boolean[] { true, false }) {
			MainActivity.camera = cam;
			SettingsActivity.area = true;
			CropImage c = custom();
			// MainActivity.camera chooses which photo CropView shows, and the drag is placed on
			// that photo.
			drag(c.cv, cam ? Newclass.cam : photo, 10, 20, 60, 90);
			c.findViewById(R.id.save).performClick();
			assertTrue(c.isFinishing());
			// Both shapes give the same rect in image pixels, however each is scaled on screen.
			assertEquals(new Rect(10, 20, 60, 90), CropImage.r);
			assertFalse(SettingsActivity.area);
		}
		// The custom area never changes the editor's image.
		assertNull(Util.bitmap);
	}

	@Test
	public void overlayIsBlendedAtTheBarsTransparency() {
		Newclass.bl = Flow.photo(200, 300); // scaled down to fit, at its own shape
		// The editor is rebuilt so it picks up the new Newclass.bl.
		ed = Robolectric.buildActivity(ProEffectsActivity.class).setup().visible().get();
		OverlayActivity o = open(R.id.overlays, OverlayActivity.class);
		// Position 1 in the gallery; performItemClick takes the view, position and id.
		o.overlaygallery.performItemClick(null, 1, 1); // over2: 242,83,24
		o.overlaytrans.setProgress(100);
		Bitmap b = applyAndDeliver(o);
		// 200/300 is 2/3.
		assertEquals(2 / 3f, b.getWidth() / (float) b.getHeight(), .013f);
		// At 100/255, about .39: red is 255*.61 + 242*.39 = 250, green is 83*.39 = 33, and blue is
		// 24*.39 = 9.
		near(b, .25f, .25f, 250, 33, 9); // 100/255 of over2 over red
		// Over green: red is 242*.39 = 95 and green is 255*.61 + 83*.39 = 188.
		near(b, .75f, .25f, 95, 188, 9); // and over green
	}

	@Test
	public void rotateAndFlipReachTheEditor() {
		ImgRotateActivity r = open(R.id.rotateimg, ImgRotateActivity.class);
		int r_ = Color.RED, g = Color.GREEN, bl = Color.BLUE, y = Color.YELLOW;
		// Turning right makes the photo 100 wide and brings the blue bottom-left quarter to the
		// top-left.
		r.findViewById(R.id.rrig).performClick();
		assertEquals(100, Flow.shown(r.iv).getWidth());
		quads(Flow.shown(r.iv), bl, r_, y, g);
		// A left-right mirror.
		r.findViewById(R.id.vhor).performClick();
		quads(Flow.shown(r.iv), r_, bl, g, y);
		// A top-bottom mirror.
		r.findViewById(R.id.vver).performClick();
		quads(Flow.shown(r.iv), g, y, r_, bl);
		// Turning left undoes the first turn, and the two mirrors amount to a half turn, so the
		// delivered photo is 200 wide with yellow top-left and red bottom-right.
		r.findViewById(R.id.rlef).performClick();
		Bitmap b = applyAndDeliver(r);
		assertEquals(200, b.getWidth());
		quads(b, y, bl, g, r_);
	}

	@Test
	public void textInChosenFontAndColourReachesTheEditor() {
		TextActivity t = open(R.id.text, TextActivity.class);
		// The expected size comes from drawing the same text with Paint, so the check doesn't
		// depend on exact pixels.
		Rect want = typeInYankCyan(t, "Hello");
		Bitmap b = applyAndDeliver(t);
		assertEquals(2, b.getWidth() / (float) b.getHeight(), .04f);
		// The cyan pixels' box must match those text bounds within 3 px.
		Rect box = extent(b, Color.CYAN);
		assertEquals(want.width(), box.width(), 3); // 89 in the default font
		assertEquals(want.height(), box.height(), 3);
		// The yellow quarter away from the text is unchanged.
		near(b, .75f, .75f, 255, 255, 0);
	}

	@Test
	public void emptyTextIsRefused() {
		TextActivity t = open(R.id.text, TextActivity.class);
		Dialog d = textDialog(t);
		// Empty text gives the toast, keeps the dialog open and leaves textimg with no drawable.
		ok(d, "");
		assertEquals("You must write some text here, if you don't please press cancel.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		assertNull(t.textimg.getDrawable());
	}

	@Test
	public void textWiderThanTheScreenIsCroppedWhole() {
		TextActivity t = open(R.id.text, TextActivity.class);
		// In this font the text is wider than the 320 px screen + 80.
		Rect want = typeInYankCyan(t, "Happy Birthday Anna!");
		// The text's whole width still shows in textimg's bitmap.
		assertEquals(want.width(), extent(Flow.shown(t.textimg), Color.CYAN).width(), 3);
	}

	/** Types s in the dialog in font Yank (f35) and cyan (c7); returns its bounds at size 40. */
	private static Rect typeInYankCyan(TextActivity t, String s) {
		Dialog d = textDialog(t);
		// Font and colour are chosen before OK, because OK closes the dialog.
		d.findViewById(R.id.f35).performClick();
		d.findViewById(R.id.c7).performClick();
		ok(d, s);
		assertFalse(d.isShowing());
		Rect want = new Rect();
		Paint p = new Paint();
		p.setTextSize(40);
		p.setTypeface(Typeface.createFromAsset(t.getAssets(), "fonts/Yank.ttf"));
		// getTextBounds gives the ink bounds, which is what extent measures from cyan pixels.
		p.getTextBounds(s, 0, s.length(), want);
		return want;
	}

	@Test
	public void textureFillsOnlyTheText() {
		TextActivity t = open(R.id.text, TextActivity.class);
		// Texture pressed with no text yet leaves textimg empty.
		t.findViewById(R.id.texture).performClick();
		assertNull(t.textimg.getDrawable());
		ok(textDialog(t), "Hello, wide world");
		t.findViewById(R.id.texture).performClick();
		Bitmap b = applyAndDeliver(t);
		assertTrue(extent(b, Color.rgb(200, 120, 30)).width() > 150); // the 200 px photo, wider than a 96 px texture
		// No black pixels, although setUp leaves the text colour black, so the texture takes the
		// text colour's place.
		assertTrue(extent(b, Color.BLACK).isEmpty());
		// The corner stays red, so the texture stays inside the letters.
		near(b, .01f, .01f, 255, 0, 0);
	}
}
