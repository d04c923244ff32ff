/*
 * Shows a grid of images from PipImageAdapter and opens PipimgActivity for the tapped cell,
 * passing the cell position. When the grid is destroyed it drops the shared bitmaps held in
 * Newclass.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class PipgridActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pipgrid_layout);

		final GridView gridView = (GridView) findViewById(R.id.grid_view);

		gridView.setAdapter(new PipImageAdapter(this));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(),
						PipimgActivity.class);
				// The grid position is the only data handed on, under the key "id".
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the static bitmaps kept in Newclass so they are no longer referenced once this
		// screen ends.
		Newclass.cam = null;
		Newclass.lastimg = null;
		Newclass.midimg = null;
		Newclass.bl = null;
		super.onDestroy();
	}
}
