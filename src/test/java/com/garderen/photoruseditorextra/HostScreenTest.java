/*
 * Lays out screens at Robolectric's default size and checks their geometry. Grid cells must stay
 * within their columns, texture labels must be neither cut off nor overlapped by the next row, and
 * button rows must lie fully on screen with one-line labels. Each screen is built with
 * setup().visible() so its views have measured positions before they are read.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
			// The grid is taken to have three columns, so cell i must lie between (i % 3) * w and
			// (i % 3 + 1) * w; with w 100, cell 4 lies in 100..200.
			int w = g.getColumnWidth();
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = g.getChildAt(i);
				assertTrue(c + " " + i, v.getLeft() >= i % 3 * w && v.getRight() <= (i % 3 + 1) * w);
			}
		}
	}

	/** Each texture's name fits its label, and no cell runs under the next row. */
	@Test
	public void textureNamesShowWhole() {
		GridView g = Robolectric.buildActivity(TextureActivity.class).setup().visible().get().findViewById(R.id.texture_view);
		for (int p = 0; p < TextureActivity.mThumbIds.length; p++) {
			// Scrolls texture p into the grid's laid-out children; idling the looper lets the
			// layout pass run.
			g.setSelection(p);
			ShadowLooper.idleMainLooper();
			// Children are numbered from the first visible position, not from 0.
			ViewGroup cell = (ViewGroup) g.getChildAt(p - g.getFirstVisiblePosition());
			TextView name = (TextView) cell.getChildAt(1);
			// The text's laid-out height must fit the label's height, or its last lines are cut
			// off.
			assertTrue(name.getText() + "", name.getLayout().getHeight() <= name.getHeight());
			// With three columns, p + 3 is the cell directly below; it is null when it isn't laid
			// out.
			View below = g.getChildAt(p + 3 - g.getFirstVisiblePosition());
			assertTrue(name.getText() + "", below == null || cell.getBottom() <= below.getTop());
		}
	}

	@Test
	public void buttonsLieWhollyOnScreenWithTheirWords() {
		// The editor needs a photo to open, so Newclass.bl is set with the flag pointing to it.
		Newclass.bl = Flow.photo(40, 30);
		MainActivity.camera = false;
		whole(Robolectric.buildActivity(SettingsActivity.class).setup().visible().get().findViewById(R.id.left));
		ProEffectsActivity pro = Robolectric.buildActivity(ProEffectsActivity.class).setup().visible().get();
		pro.findViewById(R.id.arts).performClick();
		whole(Flow.next(pro, Imageeffects.class).findViewById(R.id.button0));
		pro.findViewById(R.id.text).performClick();
		// The text button in TextActivity opens the text dialog, whose font row holds f1.
		Flow.next(pro, TextActivity.class).findViewById(R.id.text).performClick();
		ShadowLooper.idleMainLooper();
		whole(ShadowDialog.getLatestDialog().findViewById(R.id.f1));
		pro.findViewById(R.id.rotateimg).performClick();
		whole(Flow.next(pro, ImgRotateActivity.class).findViewById(R.id.rlef));
	}

	/**
	 * Asserts that each button of the row that holds first (or first's labelled cell), scrolled into
	 * view, lies wholly in its window with its word on one line: its own label, or the label under
	 * an image button that reads its content description.
	 */
	private static void whole(View first) {
		// A TextView is itself a row child; any other view sits inside a labelled cell, so the row
		// is its grandparent.
		ViewGroup row = (ViewGroup) (first instanceof TextView ? first : (View) first.getParent()).getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			View v = row.getChildAt(i);
			// Scrolls each cell into view so that cells beyond the screen edge are checked too.
			if (row.getParent() instanceof HorizontalScrollView)
				((View) row.getParent()).scrollTo(v.getLeft(), 0);
			Rect r = new Rect();
			v.getGlobalVisibleRect(r);
			// The visible rect equals the full size only when no part is clipped by the window.
			assertEquals(v.getWidth() + "x" + v.getHeight(), r.width() + "x" + r.height());
			// A cell's label is its child 1, and its text must equal the content description of
			// child 0.
			TextView word = (TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(1));
			if (word != v)
				assertEquals(((ViewGroup) v).getChildAt(0).getContentDescription(), word.getText());
			// Each label must fit on one line and have a non-zero size.
			assertEquals(word.getText() + "", 1, word.getLineCount());
			assertTrue(word.getText() + "", word.getWidth() > 0 && word.getHeight() > 0);
		}
	}
}
