/*
 * Feeds a Gallery with one thumbnail per drawable in a fixed list, so getCount is 22 and positions
 * run 0..21. Each view decodes its icon from resources and scales it to a 150x150 square. Both the
 * item and the id are the position itself.
 */
package com.garderen.photoruseditorextra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class OverlayGalleryAdapter extends BaseAdapter {
	private Context mContext;

	public OverlayGalleryAdapter(Context c) {
		mContext = c;
	}

	/**
	 * The order here sets which icon appears at each Gallery position. Position 0 is ov1_icon and
	 * position 21 is ov22_icon.
	 */
	private Integer[] mImageIds = { R.drawable.ov1_icon, R.drawable.ov2_icon,
			R.drawable.ov3_icon, R.drawable.ov4_icon, R.drawable.ov5_icon,
			R.drawable.ov6_icon, R.drawable.ov7_icon, R.drawable.ov8_icon,
			R.drawable.ov9_icon, R.drawable.ov10_icon, R.drawable.ov11_icon,
			R.drawable.ov12_icon, R.drawable.ov13_icon, R.drawable.ov14_icon,
			R.drawable.ov15_icon, R.drawable.ov16_icon, R.drawable.ov17_icon,
			R.drawable.ov18_icon, R.drawable.ov19_icon, R.drawable.ov20_icon,
			R.drawable.ov21_icon, R.drawable.ov22_icon

	};

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the drawable id, so callers that need the resource must
		// index the array themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh ImageView is built on every call and convertView is ignored, so each scroll
		// decodes and scales the resource again.
		ImageView i = new ImageView(mContext);

		// Decodes the full-size resource, then scales it to exactly 150x150 with filtering. A
		// non-square icon is therefore stretched.
		Bitmap bitsca = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				mContext.getResources(), mImageIds[position]), 150, 150, true);
		i.setImageBitmap(bitsca);
		i.setLayoutParams(new Gallery.LayoutParams(150, 150));
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		return i;

	}
}
