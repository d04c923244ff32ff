/*
 * Gives a settings screen whose buttons and slider write public static fields (place, trans,
 * first, colorpick, area, chooseColor, fontface) for other code to read, rather than returning
 * them in the result Intent. The font button opens a list screen with request code 7, and
 * onActivityResult turns the index left in UniversalClass.selected into a Typeface loaded from
 * assets. The texture, color and normal buttons together pick one of three fill modes through the
 * first and colorpick pair. The values are static, so they last across openings of the screen for
 * as long as the process lives.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

public class SettingsActivity extends Activity {
	/**
	 * View handles found in onCreate; each is used only to attach a click or change listener.
	 */
	ImageButton custom, left, center, right, fonts, ok,texture,color,normal,fill;
	SeekBar transbar;
	/**
	 * Stays 0 until a color is picked in the dialog; it is meaningful only while colorpick is
	 * true.
	 */
	public static int chooseColor;
	/**
	 * place is 0 until left, center or right is pressed, which set it to 1, 2 or 3; trans starts
	 * at 200 and then follows the seek bar.
	 */
	public static int place,trans=200;
	/**
	 * Mode pairs as set by the buttons: normal gives first=true and colorpick=false, texture gives
	 * false and false, and a picked color gives false and true.
	 */
	public static boolean first=true,colorpick,area=true;
	/**
	 * Null until a font is chosen and returned through onActivityResult.
	 */
	static Typeface fontface;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
        left= (ImageButton) findViewById(R.id.left);
        center= (ImageButton) findViewById(R.id.center);
        right= (ImageButton) findViewById(R.id.right);
        fonts= (ImageButton) findViewById(R.id.fonts);
        ok= (ImageButton) findViewById(R.id.ok);
        texture=(ImageButton)findViewById(R.id.texture);
        color=(ImageButton)findViewById(R.id.color);
        normal=(ImageButton)findViewById(R.id.normal);
        custom=(ImageButton)findViewById(R.id.custom);
        fill=(ImageButton)findViewById(R.id.fill);
       
        transbar=(SeekBar)findViewById(R.id.transbar);
        // The bar starts at the last stored trans, so reopening the screen shows the earlier
        // value; the listener is attached only afterwards, so this initial set does not write
        // trans back.
        transbar.setProgress(trans);
        left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				place=1;
					
				
			}
		});
        center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				place=2;
					
				
			}
		});
        right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				place=3;
					
				
			}
		});
        fonts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 7 must match the check in onActivityResult, or the chosen font is
				// ignored.
				Intent i=new Intent(getApplicationContext(),ListEffectsActivity.class);
				startActivityForResult(i, 7);
			}
		});
        transbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is not checked, so every progress change, however caused, is copied
				// into trans.
				trans=progress;
				
				
			}
		});  
        ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
               // The Intent carries no extras; callers read the chosen settings from the static
               // fields.
               Intent intent=new Intent();
               setResult(Activity.RESULT_OK,intent);
               finish();
            } 
          });
        texture.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
            	first=false;
            	colorpick=false;
            	// Started without a request code, so no result comes back to this screen.
            	Intent i=new Intent(getApplicationContext(),TextureActivity.class);
				startActivity(i);
            } 
          });
        color.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            	// first and colorpick are set once a color is picked, so a dismissed picker
            	// leaves the mode as it was.
            	showColorPickerDialogDemo();
            }
          });
        normal.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
            	first=true;
            	colorpick=false;
	           }
          });
        fill.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
            	area=true;
	           }
          });
        custom.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
            	// Also started without a request code; nothing here reacts when it closes.
            	Intent i=new Intent(getApplicationContext(),CropImage.class);
    			startActivity(i);
	           }
          });
	}

	private void showColorPickerDialogDemo() {
	    // The picker always opens at white, even when an earlier color is stored in chooseColor.
	    int initialColor = Color.WHITE;

	    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
	        @Override 
	        public void onColorSelected(int color) {
	          
	            
	            // Written only when the user picks a color; if the dialog is dismissed,
	            // chooseColor and the mode keep their old values.
	            chooseColor=color;
	            first=false;
	            colorpick=true;
	        }
	    
	    });
	    // show() returns at once; the listener runs later, only if the user picks a color.
	    colorPickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled font list, or any other request code, leaves fontface as it was.
		if(requestCode==7&&resultCode == Activity.RESULT_OK){
	         // The extras of data are not read; data only has to be non-null, and the index comes
	         // from the static UniversalClass.selected.
	         if(data!=null){
	        	    // Indices 0 to 34 each map to one font file under the assets fonts folder, for
	        	    // example 2 loads panhead.ttf; any other index leaves fontface unchanged.
	        	    if(UniversalClass.selected==0){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/today.ttf");
	                } else if(UniversalClass.selected==1){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/bleeding_cowboys.ttf");
	                } 
	                else if(UniversalClass.selected==2){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/panhead.ttf");
	                } 
	                else if(UniversalClass.selected==3){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/swinsbrg.ttf");
	                } 
	                else if(UniversalClass.selected==4){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/chunq_dipped.ttf");
	                } 
	                else if(UniversalClass.selected==5){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/sealed_with_a_kiss.ttf");
	                } 
	                else if(UniversalClass.selected==6){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/iloversyou.ttf");
	                } 
	                else if(UniversalClass.selected==7){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/loveness.ttf");
	                } 
	                else if(UniversalClass.selected==8){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Sevillana-Regular.ttf");
	                } 
	                else if(UniversalClass.selected==9){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Wedgie Regular.ttf");
	                } 
	                else if(UniversalClass.selected==10){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/look-up.ttf");
	                } 
	                else if(UniversalClass.selected==11){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/holyuni.ttf");
	                } 
	                else if(UniversalClass.selected==12){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Yank.ttf");
	                } 
	                else if(UniversalClass.selected==13){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/at_sign_regular.ttf");
	                } 
	                else if(UniversalClass.selected==14){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Barbarian.ttf");
	                } 
	                else if(UniversalClass.selected==15){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/BRICK.TTF");
	                } 
	                else if(UniversalClass.selected==16){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/christmaseve.ttf");
	                } 
	                else if(UniversalClass.selected==17){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/ChristmasLigtness.ttf");
	                } 
	                 else if(UniversalClass.selected==18){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Fancy-Tattoo-Script.ttf");
	                } 
	                 else if(UniversalClass.selected==19){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/ka_blamo.ttf");
	                } 
	                 else if(UniversalClass.selected==20){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/Kingthings Needles.ttf");
	                 } 
	                 else if(UniversalClass.selected==21){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/One Wild Line.ttf");
	                } 
	                 else if(UniversalClass.selected==22){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Overhaul.ttf");
	                } 
	                 else if(UniversalClass.selected==23){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Power.ttf");
	                } 
	                 else if(UniversalClass.selected==24){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/Raven's Claws.ttf");
	                 } 
	                 else if(UniversalClass.selected==25){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/Regal Demise.ttf");
	                 } 
	                 else if(UniversalClass.selected==26){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/ReynoldsCaps.ttf");
	                } 
	                 else if(UniversalClass.selected==27){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/ShineOn.ttf");
	                 } 
	                 else if(UniversalClass.selected==28){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/slopeness.ttf");
	                 } 
	                 else if(UniversalClass.selected==29){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/StickLetterMedium.ttf");
	                } 
	                 else if(UniversalClass.selected==30){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/Uechi Gothic.ttf");
	                 } 
	                 else if(UniversalClass.selected==31){
	                 	fontface = Typeface.createFromAsset(getAssets(), "fonts/Uechi-Italic.ttf");
	                 } 
	                 else if(UniversalClass.selected==32){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/Urban_slick.ttf");
	                } 
	                 else if(UniversalClass.selected==33){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/vnyltle.ttf");
	                } 
	                 else if(UniversalClass.selected==34){
	                	fontface = Typeface.createFromAsset(getAssets(), "fonts/VoodooVampire.ttf");
	                } 
	        	   
	     		
	         }
	      }
	}

}
