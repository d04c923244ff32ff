/*
 * Drives the home screen's banner flow through real activity starts and result deliveries. The
 * Banner button opens a text dialog, its OK starts SettingsActivity, and that activity's result
 * leads main to start TextBannerActivity. reset() restores the static fields the activities share
 * before each test, because statics outlive a single activity. The photo is a W by H test bitmap
 * with a red top-left and a yellow bottom-right quarter. Pixel checks compare what
 * TextBannerActivity shows against it, with near() allowing for rounding.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The banner flow from the home screen's Banner button to TextBannerActivity, one branch a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {
	static final int W = 200, H = 160;
	MainActivity main;
	Bitmap photo = Flow.photo(W, H);

	@Before
	public void reset() {
		// Statics persist across tests in one JVM, so each is set back before the home screen is
		// built. With camera false, Newclass.bl is the photo the flow reads.
		Newclass.bl = photo;
		Newclass.cam = null;
		MainActivity.camera = false;
		SettingsActivity.place = 0;
		SettingsActivity.trans = 200;
		SettingsActivity.first = true;
		SettingsActivity.colorpick = false;
		SettingsActivity.area = true;
		SettingsActivity.fontface = null;
		SettingsActivity.chooseColor = 0;
		UniversalClass.st = null;
		UniversalClass.selected = 0;
		TextureActivity.texturepos = 0;
		CommonUtillities.bitmap = null;
		CropImage.r = null;
		ProEffectsActivity.imgcrop = false;
		main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/** Banner button, text in the dialog, the settings that set makes, OK, result back home. */
	private TextBannerActivity banner(String text, Consumer<SettingsActivity> set) {
		AlertDialog d = ask();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		SettingsActivity s = Flow.next(main, SettingsActivity.class);
		set.accept(s);
		s.findViewById(R.id.ok).performClick();
		// SettingsActivity's result goes back to main, which then starts TextBannerActivity.
		Flow.deliver(main, s);
		return Flow.next(main, TextBannerActivity.class);
	}

	/** Banner button; the dialog's OK handler is set once the dialog has shown. */
	private AlertDialog ask() {
		main.findViewById(R.id.banner).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(SettingsActivity s, int... buttons) {
		for (int b : buttons) {
			s.findViewById(b).performClick();
		}
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The event goes straight to v and not through the window, so x and y are in v's own
		// coordinates.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Custom area: drags from the crop view's corner to its centre, so r is the photo's red quarter. */
	private static void customArea(SettingsActivity s) {
		click(s, R.id.custom);
		CropImage crop = Flow.next(s, CropImage.class);
		View cv = crop.findViewById(R.id.cropview);
		// Down at the view's origin, then move and up at its middle. Saving must then report the
		// photo's top-left quarter in photo pixels, here 100 by 80.
		touch(cv, MotionEvent.ACTION_DOWN, 0, 0);
		touch(cv, MotionEvent.ACTION_MOVE, cv.getWidth() / 2f, cv.getHeight() / 2f);
		touch(cv, MotionEvent.ACTION_UP, cv.getWidth() / 2f, cv.getHeight() / 2f);
		crop.findViewById(R.id.save).performClick();
		assertEquals(new Rect(0, 0, W / 2, H / 2), CropImage.r);
	}

	/** Equal within rounding, which may differ between native graphics builds. */
	private static boolean near(int a, int b) {
		// Compares each 8-bit channel: shift 0 is blue, 8 green, 16 red and 24 alpha. It fails if
		// any channel differs by more than 3; for example 0xff370000 against 0xff350102 passes.
		for (int shift = 0; shift < 32; shift += 8) {
			if (Math.abs((a >>> shift & 0xff) - (b >>> shift & 0xff)) > 3) {
				return false;
			}
		}
		return true;
	}

	/** Asserts the shown photo equals the photo outside r and returns how many pixels in r are near c. */
	private int paintedInto(TextBannerActivity tb, int c) {
		Bitmap shown = Flow.shown(tb.iv1);
		assertEquals(1, tb.rl.getChildCount());
		int n = 0;
		// The shown bitmap is indexed with photo coordinates, so it must be W by H. Outside r it
		// must equal the photo exactly; inside r only pixels near c are counted.
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				if (!CropImage.r.contains(x, y)) {
					assertEquals(photo.getPixel(x, y), shown.getPixel(x, y));
				} else if (near(shown.getPixel(x, y), c)) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void fillAreaAtChosenPlace() {
		AlertDialog empty = ask();
		empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Please write the banner text", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(empty.isShowing());

		int[] places = { R.id.left, R.id.center, R.id.right };
		// places and the expected left offsets below share the index p, so left, centre and right
		// map to 0, (rw - w) / 2 and rw - w.
		for (int p = 0; p < 3; p++) {
			final int place = places[p];
			TextBannerActivity tb = banner("Hi", s -> {
				click(s, place);
				// Progress 120 is expected back as the banner view's image alpha.
				s.transbar.setProgress(120);
			});
			Bitmap b = CommonUtillities.bitmap;
			assertEquals("Hi", UniversalClass.st);
			// Black text on transparent, cut to the text's bounds: every edge touches the text.
			int[] edges = new int[5]; // text on the left, top, right, bottom edge; transparent
			for (int y = 0; y < b.getHeight(); y++) {
				for (int x = 0; x < b.getWidth(); x++) {
					int c = b.getPixel(x, y);
					// A visible pixel must have all RGB bits 0, while its alpha may vary.
					if (Color.alpha(c) > 0) {
						assertEquals(0, c & 0xffffff);
						edges[0] += x == 0 ? 1 : 0;
						edges[1] += y == 0 ? 1 : 0;
						edges[2] += x == b.getWidth() - 1 ? 1 : 0;
						edges[3] += y == b.getHeight() - 1 ? 1 : 0;
					} else {
						edges[4]++;
					}
				}
			}
			// A zero count would mean padding on that side, or a bitmap with no transparent pixel.
			for (int e : edges) {
				assertTrue(e > 0);
			}
			ImageView iv = tb.iv;
			assertEquals(tb.rl, iv.getParent());
			assertTrue(b.sameAs(Flow.shown(iv)));
			assertEquals(120, iv.getImageAlpha());
			int rw = tb.rl.getWidth();
			int[] left = { 0, (rw - iv.getWidth()) / 2, rw - iv.getWidth() };
			assertEquals(left[p], iv.getLeft(), 1);
			// Top plus bottom equals the parent height exactly when the view is vertically
			// centred. For example, a parent 160 high with a view 40 high at top 60 gives 60 + 100
			// = 160; the delta of 1 allows for rounding.
			assertEquals(tb.rl.getHeight(), iv.getTop() + iv.getBottom(), 1);
		}
	}

	@Test
	public void customAreaNormal() {
		TextBannerActivity tb = banner("Hi", s -> {
			click(s, R.id.texture);
			Flow.next(s, TextureActivity.class);
			customArea(s);
			click(s, R.id.normal);
		});
		// reset() sets area to true, so false here shows that choosing the custom area cleared it.
		assertFalse(SettingsActivity.area);
		// black at alpha 200 over red
		assertTrue(paintedInto(tb, Color.rgb(55, 0, 0)) > 50);
	}

	@Test
	public void customAreaColourFromPicker() {
		TextBannerActivity tb = banner("Hi", s -> {
			customArea(s);
			// Full opacity makes painted pixels the pure picked colour, so paintedInto can look
			// for Color.BLUE itself.
			s.transbar.setProgress(255);
			click(s, R.id.color);
			Dialog picker = ShadowDialog.getLatestDialog();
			// Searches the picker's view tree for the swatch whose background is blue.
			View swatch = find(picker.getWindow().getDecorView(), Color.BLUE);
			swatch.performClick();
			assertFalse(picker.isShowing());
		});
		assertTrue(paintedInto(tb, Color.BLUE) > 50);
	}

	/** The swatch view whose colour is c. */
	static View find(View v, int c) {
		// Depth-first search: v itself is checked before its children, and children are searched
		// in order. The first matching swatch in layout order is returned, or null if there is
		// none.
		if (v.getBackground() instanceof GradientDrawable
				&& ((GradientDrawable) v.getBackground()).getColor().getDefaultColor() == c) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), c);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void textureFromGrid() {
		TextBannerActivity tb = banner("Sun 7", s -> {
			click(s, R.id.texture);
			TextureActivity t = Flow.next(s, TextureActivity.class);
			AbsListView grid = t.findViewById(R.id.texture_view);
			// getChildAt(5) needs the grid laid out. Item 5 is expected to give bluelove, since
			// every opaque banner pixel must show that drawable's pixel at (0, 0).
			grid.performItemClick(grid.getChildAt(5), 5, 5);
			assertTrue(t.isFinishing());
		});
		assertEquals(5, TextureActivity.texturepos);
		int texture = BitmapFactory.decodeResource(tb.getResources(), R.drawable.bluelove).getPixel(0, 0);
		Bitmap b = CommonUtillities.bitmap, shown = Flow.shown(tb.iv);
		int n = 0;
		// The texture covers the whole banner, here some 140 px wide.
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				// Only fully opaque text pixels are checked, which skips antialiased edges. The
				// shown bitmap is read at the same x and y, so both must share an origin.
				if (Color.alpha(b.getPixel(x, y)) == 255) {
					assertEquals(texture, shown.getPixel(x, y));
					n++;
				}
			}
		}
		assertTrue(n > 50);
	}

	@Test
	public void fontFromList() {
		TextBannerActivity tb = banner("Hi", s -> {
			click(s, R.id.fonts);
			ListEffectsActivity list = Flow.next(s, ListEffectsActivity.class);
			AbsListView lv = list.findViewById(R.id.effectslist);
			// Item 2 is expected to select panhead; the asserts below tell it apart from the
			// default typeface and from today.ttf.
			lv.performItemClick(lv.getChildAt(2), 2, 2);
			// The list hands its choice back to SettingsActivity as a result before OK is pressed
			// there.
			Flow.deliver(s, list);
		});
		Typeface panhead = Typeface.createFromAsset(tb.getAssets(), "fonts/panhead.ttf");
		Bitmap b = Flow.shown(tb.iv);
		assertTrue(b.sameAs(MainActivity.drawBanner("Hi", panhead)));
		assertFalse(b.sameAs(MainActivity.drawBanner("Hi", null)));
		assertFalse(b.sameAs(MainActivity.drawBanner("Hi",
				Typeface.createFromAsset(tb.getAssets(), "fonts/today.ttf"))));
	}

	@Test
	public void saveWritesLayout() throws Exception {
		TextBannerActivity tb = banner("Hi", s -> {
		});
		tb.save.performClick();
		// Group 1 captures the file name, Image- followed by 1 to 4 digits, which is then read
		// back from the app's folder on external storage.
		Matcher m = Pattern.compile("Your Image:(Image-\\d{1,4}\\.jpg)is stored inPhotorus Editor Extra in sd card")
				.matcher(ShadowToast.getTextOfLatestToast());
		assertTrue(m.matches());
		Bitmap saved = HomeTest.read(new File(Environment.getExternalStorageDirectory(),
				"Photorus Editor Extra/" + m.group(1)));
		assertEquals(tb.rl.getWidth(), saved.getWidth());
		assertEquals(tb.rl.getHeight(), saved.getHeight());
		// Sampled at photo coordinates, so the saved layout must hold the photo unscaled at its
		// origin.
		assertEquals(Color.RED, saved.getPixel(W / 4, H / 4));
		assertEquals(Color.YELLOW, saved.getPixel(W * 3 / 4, H * 3 / 4));
		ImageView iv = tb.iv;
		int n = 0;
		for (int y = iv.getTop(); y < iv.getBottom(); y++) {
			for (int x = iv.getLeft(); x < iv.getRight(); x++) {
				// Counts pixels inside the banner view's bounds that match black at alpha 200, the
				// trans value reset() sets.
				n += near(saved.getPixel(x, y), Color.argb(200, 0, 0, 0)) ? 1 : 0;
			}
		}
		assertTrue(n > 50);
	}
}
