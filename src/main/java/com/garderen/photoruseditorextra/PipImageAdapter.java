package com.garderen.photoruseditorextra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid adapter over the six picture-in-picture frame thumbnails; position p is frame pip(p+1).
 */
public class PipImageAdapter extends BaseAdapter {
	private Context mContext;

	public PipImageAdapter(Context c) {
		mContext = c;
	}

	private Integer[] mThumbIds = { R.drawable.pip1, R.drawable.pip2,
			R.drawable.pip3, R.drawable.pip4, R.drawable.pip5, R.drawable.pip6 };

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;
		if (convertView instanceof ImageView) {
			i = (ImageView) convertView;
		} else {
			i = new ImageView(mContext);
			i.setLayoutParams(new GridView.LayoutParams(200, 200));
			i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		i.setImageResource(mThumbIds[position]);
		return i;
	}
}
