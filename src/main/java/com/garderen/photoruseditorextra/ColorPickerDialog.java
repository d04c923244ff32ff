/*
 * Builds a colour-picker dialog entirely in code. Each of the 20 fixed colours becomes a 48 dp
 * square view, placed in rows of five. A tap reports that view's colour and then dismisses the
 * dialog. Only a swatch exactly equal to initialColor, alpha included, gets the outline, so a
 * colour missing from the table leaves every swatch plain.
 */
package com.garderen.photoruseditorextra;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a grid of colour swatches. Tapping one passes its colour to the listener and closes the
 * dialog. The swatch equal to the initial colour has a contrasting border.
 */
public class ColorPickerDialog extends Dialog {

	private static final int COLUMNS = 5;

	private final int[] colors = {
			0xffffffff, 0xffc0c0c0, 0xff808080, 0xff000000, 0xff800000,
			0xffff0000, 0xffff8000, 0xffffff00, 0xff80ff00, 0xff00ff00,
			0xff008000, 0xff00ffff, 0xff0080ff, 0xff0000ff, 0xff000080,
			0xff8000ff, 0xffff00ff, 0xffff0080, 0xffffc0cb, 0xff804000 };

	private OnColorSelectedListener listener;

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
		super(context);
		this.listener = listener;
		setTitle("Pick a colour");

		// Sizes are in dp; at density 2 a swatch is 96 px with 8 px margins and a 6 px stroke,
		// with the int casts truncating fractions.
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (48 * density);
		int margin = (int) (4 * density);
		int stroke = (int) (3 * density);

		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		LinearLayout row = null;
		for (int i = 0; i < colors.length; i++) {
			// Rows start at indices 0, 5, 10 and 15, so row is set before the first swatch is
			// added to it.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			final int color = colors[i];
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			if (color == initialColor)
				swatch.setStroke(stroke, isLight(color) ? Color.BLACK : Color.WHITE);
			View view = new View(context);
			// setBackground needs API 16, and the app supports API 14.
			view.setBackgroundDrawable(swatch);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ColorPickerDialog.this.listener != null)
						ColorPickerDialog.this.listener.onColorSelected(color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(margin, margin, margin, margin);
			row.addView(view, params);
		}
		setContentView(grid);
	}

	private static boolean isLight(int color) {
		// Weighted channel sum against 128 × 1000: white gives 255000 and gets a black outline,
		// pure blue gives 29070 and gets a white one.
		return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 >= 128000;
	}
}
