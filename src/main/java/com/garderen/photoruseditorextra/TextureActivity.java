/*
 * Lists the textures in a grid with their titles. A tap stores the tapped index in the static
 * texturepos and closes the screen, and TextBannerActivity then decodes mThumbIds[texturepos].
 * mThumbIds and mstring are parallel, 22 entries each, so an index picks a matching image and
 * title.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class TextureActivity extends Activity {
	/**
	 * Starts at 0, so the first texture is used until one is picked; as a static field it keeps
	 * its value for the life of the process.
	 */
	public static int texturepos = 0;
	static Integer[] mThumbIds = { R.drawable.babydj, R.drawable.biocoloravenue,
			R.drawable.birthdaycake, R.drawable.birthdaycandels, R.drawable.birthdatcupcake,R.drawable.bluelove,
			R.drawable.christmascard, R.drawable.claybrickwall, R.drawable.colorfantacy, R.drawable.desney,
			R.drawable.dreambeatch, R.drawable.dreamnight, R.drawable.enchantedforest,R.drawable.enchantednight,
			R.drawable.ghostlyskull, R.drawable.goldheart, R.drawable.goldendolphins,R.drawable.happiness,
			R.drawable.heartonfire, R.drawable.jumpingdolphins, R.drawable.liquidlove,R.drawable.loveclouds };
	/**
	 * Titles in the same order as mThumbIds; getView reads both at the same index.
	 */
	String[] mstring = { "Baby Dj","Bio color Avenue", "Birthday Cake", "Birthday Candels",
			"Birthday Cup Cake","Blue Love", "Christmas Card", "Clay Brick Wall", "Color Fantacy", "Desney",
			"Dream Beatch", "Dream Night", "Enchanted Forest", "Enchanted Night",
			"Ghostly Skull", "Gold Heart", "Golden Dolphins", "Happiness","Heart On Fire", "Jumping Dolphins", 
			"Liquid Love", "Love Clouds"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texture_layout);
		GridView gridView = (GridView) findViewById(R.id.texture_view);
		gridView.setAdapter(new TextureAdapter(this));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The grid position is the same as the array index, because getItem and getItemId
				// return the position.
				texturepos = position;
				finish();
			}
		});

	}

	class TextureAdapter extends BaseAdapter {
		Context context;

		public TextureAdapter(Context c) {
			context = c;
		}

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
		public View getView(int pos, View convertView, ViewGroup parent) {
			// convertView is not reused; a fresh row is inflated for every position.
			View vi = convertView;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.filterbaseadapter, null);

			ImageView iv = (ImageView) vi.findViewById(R.id.imagelist);
			TextView tv=(TextView)vi.findViewById(R.id.textview);
			
			iv.setBackgroundResource(mThumbIds[pos]);
			tv.setText(mstring[pos]);
			return vi;
		}
	}

}
