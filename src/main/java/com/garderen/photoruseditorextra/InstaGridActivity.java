/*
 * Shows a grid of images from InstaImageAdapter. Tapping a cell opens InstaCustomGallery and
 * passes the cell's position as the int extra "id".
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class InstaGridActivity extends Activity{
     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.instagrid_layout);
          GridView gridView = (GridView) findViewById(R.id.grid_view);
          gridView.setAdapter(new InstaImageAdapter(this));
          gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
               Intent intent=new Intent(getApplicationContext(), InstaCustomGallery.class);
               // The position is the zero-based index of the cell in the adapter.
               intent.putExtra("id", position);
               startActivity(intent);

               }
          });
     }
}
