package com.garderen.photoruseditorextra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that fits its image above its content description, written on one line, and that
 * is at least as wide as that word unless its layout fixes the width.
 */
public class WordButton extends ImageButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int below;

	public WordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		below = getPaddingBottom();
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), below + (int) paint.getFontSpacing());
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int word = (int) Math.ceil(paint.measureText(getContentDescription().toString()));
		setMeasuredDimension(resolveSize(Math.max(getMeasuredWidth(), word + getPaddingLeft() + getPaddingRight()),
				widthMeasureSpec), getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				getHeight() - below - paint.descent(), paint);
	}
}
