package com.garderen.photoruseditorextra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap fitted and centred in the view with the selection outline. A drag selects from
 * the touch-down point to the current point, in image pixels, clamped inside the image.
 */
public class CropView extends View {

	Bitmap bmp;
	/** The selection in image pixels; the whole image until the first touch. */
	final Rect sel = new Rect();
	private final Paint paint = new Paint();
	private int downX, downY;

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.CYAN);
	}

	void setBitmap(Bitmap b) {
		bmp = b;
		// A new bitmap resets the selection to the whole image.
		sel.set(0, 0, b.getWidth(), b.getHeight());
		invalidate();
	}

	private float scale() {
		// Fits the whole image: a 2000 x 1000 bitmap in a 1000 x 800 view gets min(0.5, 0.8) =
		// 0.5.
		return Math.min(getWidth() / (float) bmp.getWidth(), getHeight() / (float) bmp.getHeight());
	}

	/** Maps a view coordinate to an image coordinate on one axis, clamped to 0..img. */
	private static int toImage(float v, int view, int img, float s) {
		// With those numbers the image is 500 px high and starts 150 px down, so view y 150 maps
		// to 0 and 650 to 1000.
		return Math.max(0, Math.min(img, Math.round((v - (view - img * s) / 2) / s)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bmp == null)
			return;
		float s = scale();
		float l = (getWidth() - bmp.getWidth() * s) / 2, t = (getHeight() - bmp.getHeight() * s) / 2;
		canvas.drawBitmap(bmp, null, new RectF(l, t, l + bmp.getWidth() * s, t + bmp.getHeight() * s), null);
		canvas.drawRect(l + sel.left * s, t + sel.top * s, l + sel.right * s, t + sel.bottom * s, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Before a bitmap is set, touches are not consumed.
		if (bmp == null)
			return false;
		float s = scale();
		int x = toImage(e.getX(), getWidth(), bmp.getWidth(), s);
		int y = toImage(e.getY(), getHeight(), bmp.getHeight(), s);
		// On the down the selection collapses to an empty rectangle, which CropImage reads as the
		// whole image.
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		}
		sel.set(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
		invalidate();
		return true;
	}
}
