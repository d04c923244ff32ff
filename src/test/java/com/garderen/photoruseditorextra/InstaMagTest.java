/*
 * Tests the photo-layout flow end to end. The flow goes from the layout grid, through the gallery
 * that must receive exactly the layout's photo count, to the layout screen, whose popup rotates,
 * mirrors, replaces or edits a slot. setUp writes nine 120x80 JPEGs, each with the left half in
 * one colour of C and the right half white, and serves them through TestMediaStore. Each photo's
 * place is then checked by sampling its coloured half. magOpened ticks the first COUNT[position]
 * gallery cells, so slot i is expected to show C[i]. The shared statics are reset first so earlier
 * editor or collage state cannot leak in.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaMagTest {
	/**
	 * Nine colours, one more than the largest count of 8, so
	 * everyLayoutTakesItsCountAndFillsItsSlots can tick n + 1 cells.
	 */
	static final int[] C = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
			Color.MAGENTA, Color.BLACK, Color.GRAY, 0xFFFF8000 };
	/** Photos each layout position takes, and its container. */
	static final int[] COUNT = { 1, 2, 3, 4, 4, 1, 3, 2, 5, 4, 6, 5, 8, 5, 3, 4, 1, 6, 5, 4 };
	/**
	 * RL[p] names the container of layout position p, looked up at runtime through v().
	 */
	static final String[] RL = { "insta1rl", "insta2rl", "insta3rl", "insta4rl", "insta41rl",
			"insta11rl", "insta31rl", "insta21rl", "insta5rl", "insta42rl", "insta6rl", "insta51rl",
			"insta12rl", "insta52rl", "insta32rl", "insta43rl", "insta13rl", "insta61rl", "insta53rl",
			"insta44rl" };
	/**
	 * paths[i] holds the JPEG for C[i]; TestMediaStore serves it as row id i + 1.
	 */
	String[] paths = new String[C.length];

	@Before
	public void setUp() throws Exception {
		// Clears editor and collage statics and both mode flags, so an earlier test's image or
		// mode cannot change where results go.
		Newclass.bl = Newclass.cam = Newclass.midimg = Newclass.lastimg = null;
		MainActivity.camera = false;
		InstaCustomGallery.position = 0;
		InstaMagActivity.INSTAMAG_MODE = false;
		CollageImageClass.COLLAGE_MODE = false;
		CollageImageClass.image = null;
		CollageImageClass.bitmap = null;
		UniversalClass.bitmapuniversal = null;
		// File i: 120x80, left half C[i], right half white.
		for (int i = 0; i < C.length; i++) {
			Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.WHITE);
			for (int y = 0; y < 80; y++) {
				for (int x = 0; x < 60; x++) {
					b.setPixel(x, y, C[i]);
				}
			}
			paths[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg").getPath();
			FileOutputStream out = new FileOutputStream(paths[i]);
			out.write(Flow.jpeg(b));
			out.close();
		}
		TestMediaStore.serve(paths);
	}

	/**
	 * The wide tolerance of 40 per channel absorbs JPEG loss and scaling; alpha is not compared.
	 */
	static void near(int want, int got) {
		assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(got),
				Math.abs(Color.red(want) - Color.red(got)) < 40 && Math.abs(Color.green(want) - Color.green(got)) < 40
						&& Math.abs(Color.blue(want) - Color.blue(got)) < 40);
	}

	/**
	 * Resolves the id by name, so layout ids can be built from strings like those in RL; the
	 * result is cast to whatever view type the caller assigns.
	 */
	static <T extends View> T v(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	static InstaCustomGallery gallery(int position) {
		// The "id" extra is the layout position, which sets how many photos the gallery asks for.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InstaCustomGallery.class).putExtra("id", position);
		return Robolectric.buildActivity(InstaCustomGallery.class, i).setup().visible().get();
	}

	/** Ticks (or unticks) the checkbox of grid cell i. */
	static void tick(InstaCustomGallery g, int i) {
		// Grid children exist only for visible cells, so the index is made relative to the first
		// visible position; child 1 of a cell is its checkbox.
		GridView grid = g.findViewById(R.id.PhoneImageGrid);
		((ViewGroup) grid.getChildAt(i - grid.getFirstVisiblePosition())).getChildAt(1).performClick();
	}

	/** Opens the layout of this position with its count of photos, picked in the gallery. */
	static InstaMagActivity mag(int position) {
		return magOpened(position).get();
	}

	/**
	 * Returns the controller rather than the activity, so a test can drive the lifecycle, as the
	 * clock test does with destroy.
	 */
	static ActivityController<InstaMagActivity> magOpened(int position) {
		InstaCustomGallery g = gallery(position);
		for (int i = 0; i < COUNT[position]; i++) {
			tick(g, i);
		}
		g.findViewById(R.id.selectBtn).performClick();
		return Flow.opened(g, InstaMagActivity.class);
	}

	static View popup(ImageView slot) {
		slot.performClick();
		// The slot's click opens a popup window; its content view holds the rotate, mirror,
		// replace, edit and dismiss buttons.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void gridOpensGalleryWithTappedPosition() {
		InstaGridActivity grid = Robolectric.buildActivity(InstaGridActivity.class).setup().visible().get();
		GridView gv = grid.findViewById(R.id.grid_view);
		assertEquals(20, gv.getAdapter().getCount());
		// Cell 7 needs COUNT[7] = 2 photos, hence the prompt checked below.
		gv.performItemClick(gv.getChildAt(7), 7, 7);
		InstaCustomGallery g = Flow.next(grid, InstaCustomGallery.class);
		assertEquals(7, g.getIntent().getIntExtra("id", -1));
		assertEquals("select 2 images", ((TextView) g.findViewById(R.id.tv)).getText().toString());
	}

	@Test
	public void galleryTakesExactlyTheLayoutCount() {
		InstaCustomGallery g = gallery(1);
		// Layout 1 needs 2: one tick is too few, three too many, and neither starts an activity.
		tick(g, 0);
		g.findViewById(R.id.selectBtn).performClick();
		assertEquals("Please select at least two images", ShadowToast.getTextOfLatestToast());
		tick(g, 1);
		tick(g, 2);
		g.findViewById(R.id.selectBtn).performClick();
		assertEquals("select 2 images only", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(g).getNextStartedActivity());
		// Unticking cell 1 leaves cells 0 and 2, passed on in grid order.
		tick(g, 1);
		g.findViewById(R.id.selectBtn).performClick();
		Intent next = shadowOf(g).getNextStartedActivity();
		assertEquals(InstaMagActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList(paths[0], paths[2]), next.getStringArrayListExtra("selected_images"));
		assertTrue(g.isFinishing());
	}

	@Test
	public void magShowsPhotosInChosenLayout() {
		InstaMagActivity mag = mag(3);
		shows(mag, 3);
		View main = v(mag, "instamainrl");
		// Layout 3's container fills the main area, which ends right where the save bar's parent
		// begins.
		assertEquals(main.getHeight(), v(mag, "insta4rl").getHeight());
		assertEquals(((View) mag.save.getParent()).getTop(), main.getBottom());
	}

	/** Only the container of position p shows, its slots hold the photos in order; returns its texts. */
	static String shows(InstaMagActivity mag, int p) {
		// Only rl may be visible among main's children. Slots are then gathered in layout order,
		// and each must show its photo's colour at (10, 40), inside the coloured left half.
		ViewGroup main = v(mag, "instamainrl"), rl = v(mag, RL[p]);
		for (int i = 0; i < main.getChildCount(); i++) {
			assertEquals(main.getChildAt(i) == rl, main.getChildAt(i).getVisibility() == View.VISIBLE);
		}
		ArrayList<ImageView> slots = new ArrayList<ImageView>();
		StringBuilder texts = new StringBuilder();
		collect(rl, slots, texts);
		assertEquals(RL[p], COUNT[p], slots.size());
		for (int i = 0; i < COUNT[p]; i++) {
			near(C[i], Flow.shown(slots.get(i)).getPixel(10, 40));
		}
		return texts.toString();
	}

	@Test
	public void magClockTicksUntilDestroyed() throws Exception {
		ActivityController<InstaMagActivity> c = magOpened(0);
		InstaMagActivity mag = c.get();
		TextView clock = v(mag, "insta1tv");
		String before = clock.getText().toString();
		// The clock text starts with today's date in day/month/year form, followed by a dash.
		assertTrue(before, before.startsWith(new SimpleDateFormat("dd/MM/yyyy-").format(new Date())));
		// The sleep lets real time pass so the formatted time can change; idleFor runs the clock's
		// update queued on the paused looper.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNotEquals(before, clock.getText().toString());
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// A zero next-task time means nothing is left queued on the main looper, so the clock
		// stopped rescheduling once destroyed.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void magSaveWritesLayoutJpeg() {
		InstaMagActivity mag = mag(1);
		// The save writes into a folder named after the app under external storage; the count of
		// exactly one file assumes that folder starts empty.
		File dir = new File(Environment.getExternalStorageDirectory(), mag.getString(R.string.app_name));
		mag.save.performClick();
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your Image:" + saved[0].getName()));
		Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
		View main = v(mag, "instamainrl");
		assertEquals(main.getWidth(), b.getWidth());
		assertEquals(main.getHeight(), b.getHeight());
		// The saved image matches the main area's size; its left half holds slot 1 (C[0]) and its
		// right half slot 2 (C[1]).
		near(C[0], b.getPixel(10, b.getHeight() / 2));
		near(C[1], b.getPixel(b.getWidth() / 2 + 10, b.getHeight() / 2));
	}

	@Test
	public void popupRotatesSlot() {
		ImageView slot = v(mag(0), "insta1img");
		popup(slot).findViewById(R.id.rotate).performClick();
		Bitmap b = Flow.shown(slot);
		// 120x80 becomes 80x120 with the coloured left half now on top, which fits a quarter turn
		// clockwise.
		assertEquals(80, b.getWidth());
		assertEquals(120, b.getHeight());
		near(C[0], b.getPixel(40, 10));
		near(Color.WHITE, b.getPixel(40, 110));
	}

	@Test
	public void popupMirrorsSlot() {
		ImageView slot = v(mag(0), "insta1img");
		popup(slot).findViewById(R.id.mirror).performClick();
		// Mirroring moves the coloured half from the left to the right.
		near(Color.WHITE, Flow.shown(slot).getPixel(10, 40));
		near(C[0], Flow.shown(slot).getPixel(110, 40));
	}

	@Test
	public void popupReplacesFromGallery() {
		InstaMagActivity mag = mag(1);
		ImageView slot = v(mag, "insta2img2");
		popup(slot).findViewById(R.id.replace).performClick();
		Intent pick = shadowOf(mag).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(mag).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestMediaStore.uri(5)));
		// File 5 comes back 60 wide, half of its 120 pixels; (5, 20) lies in its coloured half.
		assertEquals(60, Flow.shown(slot).getWidth());
		near(C[5], Flow.shown(slot).getPixel(5, 20));
	}

	@Test
	public void popupEditsThroughProEffects() {
		InstaMagActivity mag = mag(0);
		ImageView slot = v(mag, "insta1img");
		popup(slot).findViewById(R.id.edit).performClick();
		ProEffectsActivity pro = Flow.next(mag, ProEffectsActivity.class);
		// The editor opens on the slot's own bitmap, and its save hands the result back to the
		// layout.
		assertEquals(Flow.shown(slot), Flow.shown(pro.iv1));
		pro.save.performClick();
		Flow.deliver(mag, pro);
		Bitmap b = Flow.shown(slot);
		assertEquals("60x40", b.getWidth() + "x" + b.getHeight()); // the 120x80 photo, halved
		near(C[0], b.getPixel(b.getWidth() / 4, b.getHeight() / 2));
		near(Color.WHITE, b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2));
		assertFalse(InstaMagActivity.INSTAMAG_MODE);
	}

	@Test
	public void dropSwapsSlots() {
		InstaMagActivity mag = mag(1);
		LinearLayout l1 = v(mag, "insta2img1l"), l2 = v(mag, "insta2img2l");
		ImageView first = v(mag, "insta2img1");
		// Dropping slot 1's image on slot 2's layout swaps the images, each layout keeping one
		// child.
		drop(l2, first);
		near(C[1], Flow.shown((ImageView) l1.getChildAt(0)).getPixel(10, 40));
		near(C[0], Flow.shown((ImageView) l2.getChildAt(0)).getPixel(10, 40));
		assertEquals(1, l1.getChildCount());
		assertEquals(1, l2.getChildCount());
		// Dropped back on its own slot, the image stays there.
		drop(l2, first);
		assertEquals(first, l2.getChildAt(0));
		assertEquals(1, l2.getChildCount());
	}

	static void drop(View target, View dragged) {
		// DragEvent has no public constructor, so one is built by reflection with a drop action
		// and the dragged view as local state. The listener is then fetched from the target's
		// listener info and called directly.
		DragEvent e = ReflectionHelpers.callConstructor(DragEvent.class);
		ReflectionHelpers.setField(e, "mAction", DragEvent.ACTION_DROP);
		ReflectionHelpers.setField(e, "mLocalState", dragged);
		Object info = ReflectionHelpers.getField(target, "mListenerInfo");
		((View.OnDragListener) ReflectionHelpers.getField(info, "mOnDragListener")).onDrag(target, e);
	}

	@Test
	public void dismissedOrCancelledPopupLeavesSlotAndHomeSave() {
		InstaMagActivity mag = mag(0);
		ImageView slot = v(mag, "insta1img");
		Bitmap before = Flow.shown(slot);
		// Dismiss closes the popup. A cancelled replace or edit must leave the very same bitmap
		// object in the slot.
		popup(slot).findViewById(R.id.btn_dismiss).performClick();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		for (int button : new int[] { R.id.replace, R.id.edit }) {
			popup(slot).findViewById(button).performClick();
			shadowOf(mag).receiveResult(shadowOf(mag).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		}
		assertSame(before, Flow.shown(slot));
		// After the cancelled edit, the home editor's Save still writes its file.
		Newclass.bl = Flow.photo(40, 30);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		main.findViewById(R.id.edit).performClick();
		Flow.next(main, ProEffectsActivity.class).save.performClick();
		// Group 1 captures the file name from the toast, Image- followed by one to four digits,
		// which is then looked for in the app folder.
		Matcher m = Pattern.compile("Your Image:(Image-\\d{1,4}\\.jpg).*").matcher("" + ShadowToast.getTextOfLatestToast());
		assertTrue(m.matches());
		assertTrue(new File(Environment.getExternalStorageDirectory(), mag.getString(R.string.app_name) + "/" + m.group(1)).exists());
	}

	/** Each layout takes exactly its count in the gallery, fills its own container's slots, and ticks its clock. */
	@Test
	public void everyLayoutTakesItsCountAndFillsItsSlots() {
		// For each layout: n + 1 ticks draw the "only" toast; unticking cells n and n - 1 leaves n
		// - 1 and draws "at least" with no activity started. Ticking n - 1 again gives exactly the
		// first n cells. For n = 1 the middle step leaves none selected.
		for (int p = 0; p < 20; p++) {
			int n = COUNT[p];
			InstaCustomGallery g = gallery(p);
			for (int i = 0; i <= n; i++) {
				tick(g, i);
			}
			g.findViewById(R.id.selectBtn).performClick();
			assertEquals("select " + n + " images only", ShadowToast.getTextOfLatestToast());
			tick(g, n);
			tick(g, n - 1);
			g.findViewById(R.id.selectBtn).performClick();
			assertTrue(p + "", ShadowToast.getTextOfLatestToast().startsWith("Please select at least"));
			assertNull(shadowOf(g).getNextStartedActivity());
			tick(g, n - 1);
			g.findViewById(R.id.selectBtn).performClick();
			String texts = shows(Flow.next(g, InstaMagActivity.class), p);
			// Every layout shows a clock text in h:mm:ss form except positions 2, 5 and 19.
			assertEquals(RL[p] + texts, p != 2 && p != 5 && p != 19, texts.matches(".*\\d:\\d\\d:\\d\\d.*"));
		}
	}

	/**
	 * Walks the tree depth first. ImageViews become slots in layout order; each TextView's text is
	 * appended followed by a space; other views are skipped.
	 */
	static void collect(View v, ArrayList<ImageView> slots, StringBuilder texts) {
		if (v instanceof ImageView) {
			slots.add((ImageView) v);
		} else if (v instanceof TextView) {
			texts.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), slots, texts);
			}
		}
	}
}
