/*
 * Runs under Robolectric with native graphics so drawing the window yields real pixels. The test
 * builds the splash activity and polls every 100 ms, for up to ten seconds, until it has started
 * another activity. It checks that this is MainActivity, builds MainActivity from that same
 * intent, makes it visible, draws its decor view into an ARGB bitmap and writes that as PNG.
 */
package com.garderen.photoruseditorextra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, lets the splash's 3 seconds pass and writes the screen that
 * then shows to target/start.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		Intent next = null;
		// Real sleeping lets time pass for the splash. If nothing starts within 10000 ms, next
		// stays null and the assertion below fails with a NullPointerException.
		for (int waited = 0; next == null && waited < 10000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		View screen = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory; the target folder must already exist or
		// FileOutputStream throws.
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote target/start.png showing " + home.getClass().getSimpleName());
	}
}
