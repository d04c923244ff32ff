/*
 * Tests the picture-in-picture frame flow. A 200x200 photo is put in Newclass.bl; grid cell 4
 * opens the frame screen, and done sends a composite to the editor. The composite must replace
 * Newclass.bl and be the size of the frame layout. It must show a blurred copy of the photo behind
 * and the sharp photo inside the frame. Cell 5 then checks that the next frame starts again from
 * the home photo.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipTest {
	@Before
	public void setUp() {
		// Clears the other editor image statics so only the fresh photo in bl is framed.
		Newclass.cam = Newclass.midimg = Newclass.lastimg = null;
		Newclass.bl = Flow.photo(200, 200);
		MainActivity.camera = false;
	}

	@Test
	public void frameComposesSharpPhotoOverBlurredOneForEditor() {
		Bitmap photo = Newclass.bl;
		PipgridActivity grid = Robolectric.buildActivity(PipgridActivity.class).setup().visible().get();
		GridView gv = grid.findViewById(R.id.grid_view);
		gv.performItemClick(gv.getChildAt(4), 4, 4);
		PipimgActivity pip = Flow.next(grid, PipimgActivity.class);
		assertEquals(4, pip.getIntent().getIntExtra("id", -1));
		pip.done.performClick();
		ProEffectsActivity pro = Flow.next(pip, ProEffectsActivity.class);
		Bitmap shot = Flow.shown(pro.iv1);
		// The composite replaces Newclass.bl itself and is what the editor shows.
		assertSame(Newclass.bl, shot);
		assertFalse(MainActivity.camera);
		int w = shot.getWidth(), h = shot.getHeight();
		assertEquals(pip.piprl.getWidth(), w);
		assertEquals(pip.piprl.getHeight(), h);
		// At the left edge, just above the red/blue boundary, red and blue are blended.
		int edge = shot.getPixel(2, h / 2 - 3);
		assertTrue(Integer.toHexString(edge), Color.red(edge) > 60 && Color.blue(edge) > 60);
		// The frame pip5 (blue) sits in the middle, its window showing the sharp quarters.
		InstaMagTest.near(0xFF3D3DCC, shot.getPixel(w / 2, h / 5 + 4));
		InstaMagTest.near(Color.RED, shot.getPixel(w / 2 - 4, h / 2 - 4));
		InstaMagTest.near(Color.GREEN, shot.getPixel(w / 2 + 4, h / 2 - 4));
		InstaMagTest.near(Color.BLUE, shot.getPixel(w / 2 - 4, h / 2 + 4));
		InstaMagTest.near(Color.YELLOW, shot.getPixel(w / 2 + 4, h / 2 + 4));
		// Back to the grid, another frame frames the home screen's photo again, not the composite.
		gv.performItemClick(gv.getChildAt(5), 5, 5);
		// photo kept the home bitmap before the composite replaced bl, so this proves the frame
		// screen uses it again.
		assertSame(photo, Flow.shown(Flow.next(grid, PipimgActivity.class).pipimg));
	}
}
