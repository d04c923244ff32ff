package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Screens read whole on the host screen, Robolectric's default 320x470 dp at mdpi. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostScreenTest {
	@Test
	public void gridCellsLieWithinTheirColumns() {
		for (Class<? extends Activity> c : java.util.List.of(InstaGridActivity.class, PipgridActivity.class)) {
			GridView g = Robolectric.buildActivity(c).setup().visible().get().findViewById(R.id.grid_view);
			int w = g.getColumnWidth();
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = g.getChildAt(i);
				assertTrue(c + " " + i, v.getLeft() >= i % 3 * w && v.getRight() <= (i % 3 + 1) * w);
			}
		}
	}

	@Test
	public void buttonsLieWhollyOnScreenWithTheirWords() {
		Newclass.bl = Flow.photo(40, 30);
		MainActivity.camera = false;
		whole(Robolectric.buildActivity(SettingsActivity.class).setup().visible().get().findViewById(R.id.left));
		ProEffectsActivity pro = Robolectric.buildActivity(ProEffectsActivity.class).setup().visible().get();
		pro.findViewById(R.id.arts).performClick();
		whole(Flow.next(pro, Imageeffects.class).findViewById(R.id.button0));
		pro.findViewById(R.id.text).performClick();
		Flow.next(pro, TextActivity.class).findViewById(R.id.text).performClick();
		ShadowLooper.idleMainLooper();
		whole(ShadowDialog.getLatestDialog().findViewById(R.id.f1));
		pro.findViewById(R.id.rotateimg).performClick();
		whole(Flow.next(pro, ImgRotateActivity.class).findViewById(R.id.rlef));
	}

	/**
	 * Asserts that each of first's row of buttons, scrolled into view, lies wholly in its window, a
	 * label on one line or an image button drawing its content description inside its edges.
	 */
	private static void whole(View first) {
		ViewGroup row = (ViewGroup) first.getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			View v = row.getChildAt(i);
			if (row.getParent() instanceof HorizontalScrollView)
				((View) row.getParent()).scrollTo(v.getLeft(), 0);
			Rect r = new Rect();
			v.getGlobalVisibleRect(r);
			assertEquals(v.getWidth() + "x" + v.getHeight(), r.width() + "x" + r.height());
			if (v instanceof TextView) {
				assertEquals(((TextView) v).getText() + "", 1, ((TextView) v).getLineCount());
				continue;
			}
			CharSequence word = v.getContentDescription();
			Bitmap with = draw(v);
			v.setContentDescription("");
			Bitmap without = draw(v);
			v.setContentDescription(word);
			int left = v.getWidth(), right = -1; // the word's ink
			for (int y = 0; y < v.getHeight(); y++)
				for (int x = 0; x < v.getWidth(); x++)
					if (with.getPixel(x, y) != without.getPixel(x, y)) {
						left = Math.min(left, x);
						right = Math.max(right, x);
					}
			assertTrue(word + " " + left + ".." + right, 0 < left && left <= right && right < v.getWidth() - 1);
		}
	}

	private static Bitmap draw(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
