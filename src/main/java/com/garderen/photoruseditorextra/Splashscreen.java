/*
 * Shows a splash image for about three seconds, then opens MainActivity and finishes itself, so
 * the splash is not left on the back stack.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Splashscreen extends Activity{

     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.splash);
         ImageView iv=(ImageView)findViewById(R.id.iv);
         iv.setImageResource(R.drawable.splashscreen);
         // The wait runs on its own thread so the UI thread is free to draw the splash image
         // meanwhile.
         Thread timer = new Thread() {
             public void run () {
                 try {
                     sleep(3000);
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 } finally {
                     // The finally block ensures MainActivity still starts even if the sleep is
                     // interrupted, unless Back has already closed the splash.
                     Intent openstartingpoint = new Intent(getApplicationContext(),MainActivity.class);
                     if (!isFinishing())
                         startActivity(openstartingpoint); 
                     // Runs whether or not MainActivity was started, so the splash always closes.
                     finish();
                 }
             }
         };
         timer.start();
     }


}
