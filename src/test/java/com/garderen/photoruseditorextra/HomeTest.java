/*
 * Drives MainActivity under Robolectric. Tests answer its gallery and camera requests with made-up
 * results, check the preview and the editor it opens, and read back the JPEG files that the
 * editor's Save and Share write to external storage. reset clears the static fields shared between
 * screens before building each fresh MainActivity. MainActivity.camera marks which of Newclass.cam
 * and Newclass.bl holds the current photo. Tests fill the other field with a small 8x8 photo,
 * which the expected results rule out.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home screen: choosing a photo, opening the editor with it, and the editor's Save and Share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
	/**
	 * Rebuilt in reset for each test.
	 */
	MainActivity main;

	@Before
	public void reset() {
		Newclass.bl = null;
		Newclass.cam = null;
		MainActivity.camera = false;
		ProEffectsActivity.imgcrop = false;
		CollageImageClass.COLLAGE_MODE = false;
		InstaMagActivity.INSTAMAG_MODE = false;
		// The static fields are set first, so the home screen starts from them.
		main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/** Clicks a home button, checks what it asked for and answers it with data. */
	private void answer(int button, String action, Intent data) {
		main.findViewById(button).performClick();
		// The click must have started an activity for a result with this action; receiveResult
		// then answers it as the picker or camera would.
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, data);
	}

	private ProEffectsActivity edit() {
		// Edit starts ProEffectsActivity; Flow.next fails if anything else was started.
		main.findViewById(R.id.edit).performClick();
		return Flow.next(main, ProEffectsActivity.class);
	}

	/** Decodes a written file (BitmapFactory.decodeFile cannot close its stream on this host). */
	static Bitmap read(File f) throws Exception {
		FileInputStream in = new FileInputStream(f);
		// The stream is closed by hand once decoding is done.
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		return b;
	}

	private static boolean near(int a, int b) {
		// The bound is 16 per channel, looser than EditorToolsTest's 10, to allow for JPEG error.
		return Math.abs(Color.red(a) - Color.red(b)) < 16 && Math.abs(Color.green(a) - Color.green(b)) < 16
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 16;
	}

	/** The four quarters of a Flow.photo, seen at the given picture's centre ± dx, dy. */
	private static void assertQuarters(Bitmap b, int cx, int cy, int dx, int dy) {
		// For an 80x60 photo with cx 40, cy 30, dx 20 and dy 15, the points are (20,15), (60,15),
		// (20,45) and (60,45), the centres of the quarters.
		assertTrue(near(Color.RED, b.getPixel(cx - dx, cy - dy)));
		assertTrue(near(Color.GREEN, b.getPixel(cx + dx, cy - dy)));
		assertTrue(near(Color.BLUE, b.getPixel(cx - dx, cy + dy)));
		assertTrue(near(Color.YELLOW, b.getPixel(cx + dx, cy + dy)));
	}

	@Test
	public void galleryPickReachesEditor() throws Exception {
		File jpg = File.createTempFile("pick", ".jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		// The 80x60 photo goes in as JPEG, so the colours come back only approximately.
		out.write(Flow.jpeg(Flow.photo(80, 60)));
		out.close();
		TestMediaStore.serve(jpg.getPath());
		// The flag and an 8x8 camera photo are set first; an 80-wide result shows the gallery pick
		// replaced them.
		Newclass.cam = Flow.photo(8, 8);
		MainActivity.camera = true;
		answer(R.id.gallery, Intent.ACTION_PICK, new Intent().setData(TestMediaStore.uri(0)));
		assertQuarters(Flow.shown(main.preview), 40, 30, 20, 15);
		Bitmap shown = Flow.shown(edit().iv1);
		assertEquals(80, shown.getWidth());
		assertQuarters(shown, 40, 30, 20, 15);
	}

	@Test
	public void cameraResultReachesEditor() {
		Bitmap shot = Flow.photo(40, 30);
		Newclass.bl = Flow.photo(8, 8);
		// The capture result carries the bitmap in the "data" extra; the 8x8 Newclass.bl must not
		// be shown instead.
		answer(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", shot));
		// sameAs compares size and pixels.
		assertTrue(shot.sameAs(Flow.shown(main.preview)));
		assertTrue(shot.sameAs(Flow.shown(edit().iv1)));
	}

	/** Edit, PIP and Banner need the photo the camera flag points to; without it they only toast. */
	@Test
	public void noPhotoOnlyToasts() {
		Newclass.bl = Flow.photo(8, 8);
		// The flag points to the camera photo, which is null, so there is no photo even though
		// Newclass.bl is set.
		MainActivity.camera = true;
		for (int button : new int[] { R.id.edit, R.id.pip, R.id.banner }) {
			// Toasts are cleared for each button so an earlier toast can't make the check pass.
			ShadowToast.reset();
			main.findViewById(button).performClick();
			assertEquals("Please choose a photo first", ShadowToast.getTextOfLatestToast());
			// No activity was started.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void editorSavesAndShares() throws Exception {
		Newclass.bl = Flow.photo(80, 60);
		ProEffectsActivity editor = edit();
		View rl = editor.effectrl;
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root, "Photorus Editor Extra");
		editor.save.performClick();
		// The saved file is named Image- plus up to four digits, and the toast reports that name.
		Matcher m = Pattern.compile("Your Image:(Image-\\d{1,4}\\.jpg)is stored in Photorus Editor Extra in sd card")
				.matcher(ShadowToast.getTextOfLatestToast());
		assertTrue(m.matches());
		Bitmap jpg = read(new File(dir, m.group(1)));
		// The JPEG has the size of the editor's effectrl view.
		assertEquals(rl.getWidth(), jpg.getWidth());
		assertEquals(rl.getHeight(), jpg.getHeight());
		assertQuarters(jpg, rl.getWidth() / 2, rl.getHeight() / 2, rl.getWidth() / 4, rl.getHeight() / 4);

		editor.share.performClick();
		// Share writes a fixed file at the storage root and offers it in a chooser wrapping an
		// ACTION_SEND of image/jpeg.
		Bitmap shared = read(new File(root, "Photorus Editor Extra.jpg"));
		assertQuarters(shared, rl.getWidth() / 2, rl.getHeight() / 2, rl.getWidth() / 4, rl.getHeight() / 4);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
	}

	/** A save that can't be written says so, and tells of no stored image. */
	@Test
	public void failedSaveSaysSo() throws Exception {
		Newclass.bl = Flow.photo(80, 60);
		ProEffectsActivity editor = edit();
		// A file stands where the save folder goes.
		File dir = new File(Environment.getExternalStorageDirectory(), "Photorus Editor Extra");
		// A plain file takes the folder's path, so the save folder can't be made there.
		assertTrue(dir.createNewFile());
		editor.save.performClick();
		// The toast names the full path it failed to write.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not write " + dir + "/Image-"));
	}

	/** The saved file is the photo at its own shape, with no band beside it. */
	@Test
	public void savedFileHasThePhotosShape() throws Exception {
		// One wide and one tall photo.
		for (int[] s : new int[][] { { 300, 200 }, { 200, 300 } }) {
			Newclass.bl = Flow.photo(s[0], s[1]);
			edit().save.performClick();
			Matcher m = Pattern.compile(".*(Image-\\d+\\.jpg).*").matcher(ShadowToast.getTextOfLatestToast());
			assertTrue(m.matches());
			Bitmap jpg = read(new File(Environment.getExternalStorageDirectory(), "Photorus Editor Extra/" + m.group(1)));
			int w = jpg.getWidth(), h = jpg.getHeight();
			float a = s[0] / (float) s[1];
			// The aspect ratio must match within 2%.
			assertEquals(a, w / (float) h, a / 50);
			// Sampling 2 px in from each corner fails if a band of another colour lies beside the
			// photo.
			assertQuarters(jpg, w / 2, h / 2, w / 2 - 2, h / 2 - 2);
		}
	}
}
