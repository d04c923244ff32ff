package com.garderen.photoruseditorextra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid adapter over the 20 InstaMag layout thumbnails; position p is the layout InstaCustomGallery
 * and InstaMagActivity use for p, and insta(p+1)_thumb shows as many cells as it takes photos.
 */
public class InstaImageAdapter extends BaseAdapter {
	private Context mContext;

	public InstaImageAdapter(Context c) {
		mContext = c;
	}

	private Integer[] mThumbIds = { R.drawable.insta1_thumb,
			R.drawable.insta2_thumb, R.drawable.insta3_thumb,
			R.drawable.insta4_thumb, R.drawable.insta5_thumb,
			R.drawable.insta6_thumb, R.drawable.insta7_thumb,
			R.drawable.insta8_thumb, R.drawable.insta9_thumb,
			R.drawable.insta10_thumb, R.drawable.insta11_thumb,
			R.drawable.insta12_thumb, R.drawable.insta13_thumb,
			R.drawable.insta14_thumb, R.drawable.insta15_thumb,
			R.drawable.insta16_thumb, R.drawable.insta17_thumb,
			R.drawable.insta18_thumb, R.drawable.insta19_thumb,
			R.drawable.insta20_thumb };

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
