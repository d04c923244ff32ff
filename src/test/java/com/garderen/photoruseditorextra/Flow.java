package com.garderen.photoruseditorextra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

/**
 * Test helpers that join screens the way the app does: open the activity that one screen started
 * and hand its result back.
 */
final class Flow {
	private Flow() {
	}

	/** A photo with four coloured quarters: red, green / blue, yellow. */
	static Bitmap photo(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Quarters split at w / 2 and h / 2, e.g. for 200x100, red is x < 100 and y < 50.
				b.setPixel(x, y, y < h / 2 ? (x < w / 2 ? Color.RED : Color.GREEN)
						: (x < w / 2 ? Color.BLUE : Color.YELLOW));
			}
		}
		return b;
	}

	static byte[] jpeg(Bitmap b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is still lossy, so readers compare colours with a tolerance.
		b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** The bitmap an ImageView shows. */
	static Bitmap shown(ImageView iv) {
		// Fails if the view holds no drawable or a drawable of another kind.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	/** Opens (create, start, resume, visible) the activity that from started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return opened(from, type).get();
	}

	/** As next, but hands back the activity's controller. */
	static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
		// The intent is taken off the started list, so a later call sees only later starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		// Built with the starting intent so the activity reads the extras it was given.
		return Robolectric.buildActivity(type, intent).setup().visible();
	}

	/** Hands the finished activity's result to the activity that started it for a result. */
	static void deliver(Activity from, Activity finished) {
		ShadowActivity done = shadowOf(finished);
		// receiveResult matches this intent against the starter's pending requests, so it must be
		// the very one started.
		Intent started = finished.getIntent();
		shadowOf(from).receiveResult(started, done.getResultCode(), done.getResultIntent());
	}
}
