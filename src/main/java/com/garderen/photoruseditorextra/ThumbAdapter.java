/*
 * Feeds a GridView one ImageView per drawable id in the array it is given. getView reuses a
 * recycled ImageView and configures only new ones, so layout, bounds and crop are set once per
 * view while the image is set on every call.
 */
package com.garderen.photoruseditorextra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid adapter over a fixed list of thumbnail drawables; item and id are the position.
 */
class ThumbAdapter extends BaseAdapter {
	private Context mContext;
	private Integer[] mThumbIds;

	ThumbAdapter(Context c, Integer[] thumbIds) {
		mContext = c;
		mThumbIds = thumbIds;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the drawable id, so a click handler gets an index into
		// the same array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;
		// instanceof is false for null, so the first call or a recycled view of another type gets
		// a new ImageView.
		if (convertView instanceof ImageView) {
			i = (ImageView) convertView;
		} else {
			i = new ImageView(mContext);
			i.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
					GridView.LayoutParams.WRAP_CONTENT));
			i.setAdjustViewBounds(true);
			i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		i.setImageResource(mThumbIds[position]);
		return i;
	}
}
