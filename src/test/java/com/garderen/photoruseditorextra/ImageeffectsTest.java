/*
 * Tests the arts screen end to end under Robolectric with native graphics. Each test resets shared
 * statics, opens the screen from the editor's arts button, and decodes the photo sent in the "sam"
 * extra as the reference. Effect buttons go through click(), which idles the main looper. Seek
 * bars are set directly. Results are read from the shown bitmap, or through seen() for hue and
 * saturation, which live in the view's colour filter. The assertions treat the 40x30 photo as red,
 * green, blue and yellow quarters, split at x = 20 and y = 15.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The arts screen (Imageeffects), opened from the editor's arts button with the editor's photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageeffectsTest {
	/**
	 * pro opens the arts screen and later receives its result; iv is the preview every check
	 * reads, and original is the decoded input the effects are compared with.
	 */
	private ProEffectsActivity pro;
	private Imageeffects fx;
	private ImageView iv;
	private Bitmap original;

	@Before
	public void open() {
		// Resets statics that the screen reads and writes, so a hue, saturation, committed or
		// cached bitmap from another test cannot leak in. bitPencil1 starts null so the assertSame
		// in pencilSketches proves the pencil effect set it.
		MainActivity.camera = false;
		Newclass.bl = Flow.photo(40, 30);
		Newclass.bl.setPixel(30, 22, Color.BLACK); // a speck for the oil filter
		Imageeffects.huevalue = 0;
		Imageeffects.satvalue = 0;
		Imageeffects.bmp = null;
		Imageeffects.bmp3 = null;
		ImageColorProcessing.bitPencil1 = null;
		// Runs AsyncTask work synchronously on the calling thread, so a computed effect is ready
		// once click() idles the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		pro = Robolectric.buildActivity(ProEffectsActivity.class).setup().visible().get();
		pro.findViewById(R.id.arts).performClick();
		fx = Flow.next(pro, Imageeffects.class);
		iv = fx.findViewById(R.id.imageView1);
		byte[] sam = fx.getIntent().getByteArrayExtra("sam");
		original = BitmapFactory.decodeByteArray(sam, 0, sam.length);
	}

	@Test
	public void blurPosterizeAndOilChangeTheShownPixels() {
		// button1 is blur: its default radius mixes across the red/green border at x = 20, and
		// green still reaches x = 10, ten pixels away.
		click(R.id.button1);
		Bitmap blur = Flow.shown(iv);
		assertEquals(40, blur.getWidth());
		// Red at (20,7) meets green: the blur mixes both; the wider blur reaches (10,7) too.
		int edge = blur.getPixel(19, 7);
		assertTrue(Color.red(edge) > 60 && Color.green(edge) > 60);
		assertTrue(Color.green(blur.getPixel(10, 7)) > 10);
		// Value 2 narrows the blur so x = 10 stays pure red; value 0 blurs nothing and shows the
		// stored bmp object itself.
		seek(R.id.seekBlur, 2);
		assertTrue(Color.green(Flow.shown(iv).getPixel(10, 7)) < 5);
		seek(R.id.seekBlur, 0);
		assertSame(Imageeffects.bmp, Flow.shown(iv));

		// button5 is posterize: 0, 63, 127, 191 and 255 are k * 255 / 4 in integer division for k
		// = 0..4, the five levels a table with n = 4 yields.
		click(R.id.button5);
		Bitmap poster = Flow.shown(iv);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				int p = poster.getPixel(x, y);
				for (int c : new int[] { Color.red(p), Color.green(p), Color.blue(p) })
					assertTrue(c + "", c == 0 || c == 63 || c == 127 || c == 191 || c == 255);
			}
		}
		assertEquals(Color.RED, poster.getPixel(5, 5));
		// Levels 1 and 0 give a single level, black.
		seek(R.id.seekPoster, 1);
		assertEquals(Color.BLACK, Flow.shown(iv).getPixel(5, 5));
		seek(R.id.seekPoster, 0);
		assertEquals(Color.BLACK, Flow.shown(iv).getPixel(35, 25));

		// Cancel restores the unmodified bmp (hueCrossAndReset checks this), so the oil filter
		// works on the photo, not on the posterized result.
		click(R.id.cancel);
		click(R.id.button2);
		Bitmap oil = Flow.shown(iv);
		assertEquals(40, oil.getWidth());
		// Oil painting wipes out the dark speck in the yellow quarter.
		assertTrue(Color.red(original.getPixel(30, 22)) < 60);
		int p = oil.getPixel(30, 22);
		assertTrue(Color.red(p) > 240 && Color.green(p) > 240 && Color.blue(p) < 30);
	}

	@Test
	public void pencilSketches() {
		// button3 is the colour pencil; (2, 2) lies deep in the red quarter and (19, 7) one pixel
		// from its border with green.
		click(R.id.button3);
		Bitmap colour = Flow.shown(iv);
		// Flat areas keep their colour; the quadrant edge is shaded darker.
		assertClose(original.getPixel(2, 2), colour.getPixel(2, 2));
		int line = colour.getPixel(19, 7);
		assertTrue(Color.red(line) < Color.red(original.getPixel(19, 7)) - 40);
		assertTrue(Color.blue(line) < 30);

		click(R.id.cancel);
		// button4 is the grey pencil, whose shown bitmap is the one cached in
		// ImageColorProcessing.bitPencil1; a grey pixel has equal channels.
		click(R.id.button4);
		Bitmap pencil = Flow.shown(iv);
		assertSame(ImageColorProcessing.bitPencil1, pencil);
		assertClose(Color.WHITE, pencil.getPixel(2, 2));
		int grey = pencil.getPixel(19, 7);
		assertTrue(Color.red(grey) < 200);
		assertEquals(Color.red(grey), Color.green(grey));
		assertEquals(Color.red(grey), Color.blue(grey));
	}

	@Test
	public void hueCrossAndReset() {
		// button34 opens the hue bar; progress 300 means hue value 120, as the last test shows.
		click(R.id.button34);
		seek(R.id.hue, 300);
		// A 120 degree turn shows red as green.
		int seen = seen(2, 2);
		assertTrue(Color.green(seen) > Color.red(seen) + 60);
		// Cancel hides the bar and drops the filter, leaving the bitmap untouched, so red is seen
		// again.
		click(R.id.cancel);
		assertEquals(View.INVISIBLE, fx.findViewById(R.id.hue).getVisibility());
		assertNull(iv.getColorFilter());
		assertClose(original.getPixel(2, 2), seen(2, 2));

		click(R.id.button1);
		click(R.id.cancel);
		assertSame(Imageeffects.bmp, Flow.shown(iv));
		assertClose(original.getPixel(19, 7), Flow.shown(iv).getPixel(19, 7));

		// apply1 commits the one-level posterize, so black survives the bar closing; button0 then
		// brings back the stored bmp and its colours.
		click(R.id.button5);
		seek(R.id.seekPoster, 1);
		click(R.id.apply1);
		assertEquals(Color.BLACK, Flow.shown(iv).getPixel(5, 5));
		click(R.id.button0);
		assertClose(original.getPixel(5, 5), Flow.shown(iv).getPixel(5, 5));
		assertSame(Imageeffects.bmp, Flow.shown(iv));
	}

	@Test
	public void saturationTickCommitsAndApplyHandsTheResultToTheEditor() {
		click(R.id.button33);
		seek(R.id.seeksatu, 0);
		int seen = seen(2, 2);
		assertTrue(Math.abs(Color.red(seen) - Color.green(seen)) < 3);
		// apply1 bakes the saturation filter into the bitmap: the filter is cleared and the bitmap
		// pixel matches what the filter showed.
		click(R.id.apply1);
		assertEquals(View.INVISIBLE, fx.findViewById(R.id.seeksatu).getVisibility());
		assertNull(iv.getColorFilter());
		int grey = Flow.shown(iv).getPixel(2, 2);
		assertClose(seen, grey);
		// apply sets RESULT_OK and finishes; once the result is delivered, the editor's proimg
		// shows Imageeffects.bmp3 with the exact grey pixel.
		click(R.id.apply);
		assertEquals(Activity.RESULT_OK, shadowOf(fx).getResultCode());
		assertTrue(fx.isFinishing());
		Flow.deliver(pro, fx);
		Bitmap result = Flow.shown((ImageView) pro.findViewById(R.id.proimg));
		assertSame(Imageeffects.bmp3, result);
		assertEquals(grey, result.getPixel(2, 2));
	}

	@Test
	public void hueAndSaturationReopenAtTheirValues() {
		// button, bar, progress set, signed value it stands for
		for (int[] c : new int[][] { { R.id.button34, R.id.hue, 300, 120 }, { R.id.button33, R.id.seeksatu, 150, 50 } }) {
			click(c[0]);
			seek(c[1], c[2]);
			click(R.id.cancel);
			click(c[0]);
			assertEquals(c[2], ((SeekBar) fx.findViewById(c[1])).getProgress());
			assertEquals(c[3], c[0] == R.id.button34 ? Imageeffects.huevalue : Imageeffects.satvalue);
			click(R.id.cancel);
		}
	}

	/**
	 * Idling runs work the screen posted to the main thread before the test reads the view.
	 */
	private void click(int id) {
		fx.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void seek(int id, int progress) {
		((SeekBar) fx.findViewById(id)).setProgress(progress);
	}

	/** The colour the screen shows at image pixel (x, y), colour filter included. */
	private int seen(int x, int y) {
		// Draws the whole ImageView, colour filter included, because the filter never changes the
		// bitmap's own pixels.
		Bitmap screen = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
		iv.draw(new Canvas(screen));
		// The pixel centre is mapped into view coordinates: at scale 10 with no offset, image
		// pixel (2, 2) becomes (25, 25), inside its enlarged block.
		float[] p = { x + 0.5f, y + 0.5f };
		iv.getImageMatrix().mapPoints(p);
		return screen.getPixel((int) p[0], (int) p[1]);
	}

	/**
	 * Channels must each differ by less than 4; alpha is ignored, and the message shows both
	 * colours in hex.
	 */
	private static void assertClose(int want, int got) {
		assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(got),
				Math.abs(Color.red(want) - Color.red(got)) < 4
						&& Math.abs(Color.green(want) - Color.green(got)) < 4
						&& Math.abs(Color.blue(want) - Color.blue(got)) < 4);
	}
}
