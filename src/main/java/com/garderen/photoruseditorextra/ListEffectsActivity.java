/*
 * Lists one image row for each resource in UniversalClass.values. Tapping a row puts its position
 * in the static UniversalClass.selected and finishes with RESULT_OK and an empty intent. The
 * caller reads the choice from that field, not from the intent.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

public class ListEffectsActivity extends Activity {

	ListView listEffects;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listeffectsact);
		listEffects=(ListView)findViewById(R.id.effectslist);
		
		listEffects.setAdapter(new CustomBaseAdapter(getApplicationContext()));
		listEffects.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent i=new Intent();
				// Must be set before finish so the caller sees the new choice when it gets the
				// result.
				UniversalClass.selected=position;
				setResult(RESULT_OK,i);
				finish();
			}
			
		});
		
	}
	
	class CustomBaseAdapter extends BaseAdapter {

		Context context;

		public CustomBaseAdapter(Context applicationContext) {
			this.context = applicationContext;
		}

		@Override
		public int getCount() {
			// One row for each array entry, so each position from getView is a valid index into
			// values.
			return UniversalClass.values.length;
		}

		@Override
		public Object getItem(int position) {
			// Position is used as both the item and its id; the selection only needs the index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			View v=view;
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = inflator.inflate(R.layout.custombaseadapter, null);
			ImageView iv=(ImageView)v.findViewById(R.id.imagelist);
			// The resource goes on the background, not the image, so it fills the whole ImageView.
			iv.setBackgroundResource(UniversalClass.values[position]);
			return v;
		}
	}

}
