/*
 * Shows a stack of movable images on a black view. Bitmaps are decoded at reduced size from sdcard
 * folders or from given paths, wrapped in Img objects, placed at a random spot and scale (or at a
 * replaced image's old pose), and drawn bottom to top. Touches go to a MultiTouchController, which
 * calls getDraggableObjectAtPoint to find the topmost hit, selectObject to raise and record it,
 * getPositionAndScale to read its pose and setPositionAndScale to move it. The image lists, the
 * selection and the frame, clip and text flags are all static, so every instance shares them.
 * Selecting an image also stores its JPEG bytes in the static bitmapdata.
 */
package com.garderen.photoruseditorextra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garderen.photoruseditorextra.MultiTouchController.PointInfo;
import com.garderen.photoruseditorextra.MultiTouchController.PositionAndScale;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class MySortView extends View implements MultiTouchController.MultiTouchObjectCanvas<MySortView.Img> {

	/**
	 * The image last passed to selectObject; addFrameImage replaces it, so a selection must happen
	 * first.
	 */
	static Img framedImage;
	static boolean framedFlag = false;
	private static boolean clipFlag = false;
	private static boolean textFlag = false;
	/**
	 * Position of the selected image's drawable in framedDrawables, or -1 when it is not one of
	 * them.
	 */
	static int framePhotoIndex = -1;
	private static final int REQ_FRAME_IMAGE = 4;
	/**
	 * Drawables of images added through addFrameImage, addClipArt and addImage respectively;
	 * selectObject compares the picked drawable with each list to set the matching flag.
	 */
	static ArrayList<Drawable> framedDrawables = new ArrayList<Drawable>();
	private static ArrayList<Drawable> clipDrawables = new ArrayList<Drawable>();
	private static ArrayList<Drawable> textDrawables = new ArrayList<Drawable>();
	/**
	 * Draw order is list order: index 0 is drawn first (bottom), and the last element is drawn on
	 * top and is hit first.
	 */
	static ArrayList<Img> mImages = new ArrayList<Img>();

	// File names and decoded bitmaps of the images being added
	private static String[] IMAGES_FILENAME = null;
	private static Bitmap[] IMAGES_BITMAP = null;

	private Context mContext;

	private GestureDetector gestureDetector;

	private static Canvas canvas;

	/**
	 * While true, Img.load places a new image at the old_* pose taken from the image being
	 * replaced instead of at a random pose.
	 */
	private boolean isFirstLoadWithFrame = false;
	private float old_centerX, old_centerY, old_scaleX, old_scaleY;
	private float old_angle;

	/**
	 * Built with this view as its object canvas, so it calls back into getDraggableObjectAtPoint,
	 * selectObject, getPositionAndScale and setPositionAndScale.
	 */
	private MultiTouchController<Img> multiTouchController = new MultiTouchController<Img>(
			this, true);

	/**
	 * Latest touch point, copied in by selectObject and setPositionAndScale.
	 */
	private PointInfo currTouchPoint = new PointInfo();

	private boolean mShowDebugInfo = true;

	/**
	 * Bit flags: 1 allows rotation and 2 switches to separate X and Y scaling; trackballClicked
	 * cycles the value through 1, 2 and 0.
	 */
	private int mUIMode = UI_MODE_ROTATE;

	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;

	private Paint mLinePaintTouchPointCircle = new Paint();

	private static boolean firstDownload;


	// ///////////////////////////////////////// PUBLIC METHODS ////////////////////////////
	public MySortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
		gestureDetector = new GestureDetector(context, new GestureListener());

		mContext = context;
		
	}
	
	public int getImagesLength(){
		return mImages.size();
	}
	
	public MySortView(Context context) {
		this(context, null);
	}

	public MySortView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	private void init(Context context) {

		mLinePaintTouchPointCircle.setColor(Color.YELLOW);
		mLinePaintTouchPointCircle.setStrokeWidth(5);
		mLinePaintTouchPointCircle.setAntiAlias(true);
		
		setBackgroundColor(Color.BLACK);
		
	}

	/*
	 * Loads every image found in the camera folder on the sdcard.
	 */
	public void getBitmaps(Context context) {
		Resources res = context.getResources();
				
		// The folder must exist, since File.list() returns null for a missing directory and the
		// length read below would then throw.
		File folder = new File("/sdcard/PhotoCollage/Camera");
		IMAGES_FILENAME = folder.list();

			IMAGES_BITMAP = new Bitmap[IMAGES_FILENAME.length];
			for (int i = 0; i < IMAGES_FILENAME.length; i++) {
				// Each file is decoded to fit about 500 by 500 and appended on top, and load gives
				// it its drawable and a random pose.
				IMAGES_BITMAP[i] = ShrinkBitmap("/sdcard/PhotoCollage/Camera/"+IMAGES_FILENAME[i],
						500, 500);
				
				mImages.add(new Img(IMAGES_BITMAP[i], res));
				int n = mImages.size();
				mImages.get(n - 1).load(res);
				mImages.get(n - 1).draw(new Canvas());
			}
		// Only the Img objects keep the bitmaps; the shared array is dropped once the loop ends.
		IMAGES_BITMAP = null;
		System.gc();
	}

	/**
	 * Works like getBitmaps but takes an explicit list of file paths; an empty list adds nothing
	 * and only redraws.
	 */
	public void selectedImages(Context context,ArrayList<String> sImages){
		Log.e("Selected.......", "length: "+sImages.size());
		
		Resources res = context.getResources();
		
			IMAGES_BITMAP = new Bitmap[sImages.size()];
			for(int i = 0; i < sImages.size(); i++){
				IMAGES_BITMAP[i] = ShrinkBitmap(sImages.get(i),
						500, 500);
				
				mImages.add(new Img(IMAGES_BITMAP[i], res));
				int n = mImages.size();
				mImages.get(n - 1).load(res);
				mImages.get(n - 1).draw(new Canvas());
			}
		
		IMAGES_BITMAP = null;
		System.gc();
		invalidate();
	}
	
	public void addFrameImage(Context context) {

		// Saves the selected image's pose so that the replacement loaded below lands at the same
		// center, scale and angle; framedImage must still be in mImages, because indexOf returns
		// -1 otherwise and set would throw.
		old_centerX = framedImage.getCenterX();
		old_centerY = framedImage.getCenterY();
		old_scaleX = framedImage.getScaleX();
		old_scaleY = framedImage.getScaleY();
		old_angle = framedImage.getAngle();

		// Must be set before load runs and cleared after it, or later images would also take this
		// pose.
		isFirstLoadWithFrame = true;
		
		int index = mImages.indexOf(framedImage);
		Resources res = context.getResources();
		File folder = new File("/sdcard/Picswonder/EditImages/Applied");
		IMAGES_FILENAME = folder.list();

		Img img = null;
		IMAGES_BITMAP = new Bitmap[IMAGES_FILENAME.length];
		for (int i = 0; i < IMAGES_FILENAME.length; i++) {
			IMAGES_BITMAP[0] = ShrinkBitmap("/sdcard/Picswonder/EditImages/Applied/"
					+ IMAGES_FILENAME[0], 500,500);
			img = new Img(IMAGES_BITMAP[0], res);
			Log.e("fileName.....", ""+IMAGES_FILENAME[0]);
			
			// The replacement takes the old image's stack slot and is loaded there, which need not
			// be the top: images added after the selection stand above it.
			mImages.set(index,img);
			mImages.get(index).load(res);
			mImages.get(index).draw(new Canvas());
		}
		// If the selected image was already a framed one, its entry is overwritten in place;
		// otherwise the new drawable is appended.
		if (framedFlag) {
			framedDrawables.set(framePhotoIndex, img.getDrawable());
		} else {
			framedDrawables.add(img.getDrawable());
		}
		isFirstLoadWithFrame = false;
		Log.e("FrameImage: ", ""+ img.getDrawable());
		IMAGES_BITMAP = null;
		System.gc();
		invalidate();
	}

	public void addImage(Context context) {
		Resources res = context.getResources();
		File folder = new File("/sdcard/PhotoCollage/Text");
		IMAGES_FILENAME = folder.list();

		Img img = null;
		IMAGES_BITMAP = new Bitmap[IMAGES_FILENAME.length];
		for (int i = 0; i < IMAGES_FILENAME.length; i++) {
			IMAGES_BITMAP[i] = ShrinkBitmap("/sdcard/PhotoCollage/Text/"
					+ IMAGES_FILENAME[i], 500, 500);
			img = new Img(IMAGES_BITMAP[i], res);

			mImages.add(img);
			int n = mImages.size();
			mImages.get(n - 1).load(res);
			mImages.get(n - 1).draw(new Canvas());
		}
		invalidate();
		// Only the drawable of the last file added is recorded, so selectObject flags just that
		// one as text.
		textDrawables.add(img.getDrawable());
		IMAGES_BITMAP = null;
		System.gc();
	}

	/**
	 * Loads only the file at position in the ClipArts listing, bounded to 128 by 128; position
	 * must be below the file count. The array is sized to the whole listing so that this slot can
	 * be used.
	 */
	public void addClipArt(Context context, int position) {

		Resources res = context.getResources();
		File folder = new File("/sdcard/PhotoCollage/ClipArts");
		IMAGES_FILENAME = folder.list();

		IMAGES_BITMAP = new Bitmap[IMAGES_FILENAME.length];
		IMAGES_BITMAP[position] = ShrinkBitmap("/sdcard/PhotoCollage/ClipArts/"
				+ IMAGES_FILENAME[position], 128, 128);
		Img img = new Img(IMAGES_BITMAP[position], res);
		mImages.add(img);

		int n = mImages.size();
		mImages.get(n - 1).load(res);
		mImages.get(n - 1).draw(new Canvas());
		invalidate();
		clipDrawables.add(img.getDrawable());
		IMAGES_BITMAP = null;
		System.gc();
	}

	private Bitmap ShrinkBitmap(String file, int width, int height) {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// The first decode reads only the image size and allocates no pixels.
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, bmpFactoryOptions);
		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
				/ (float) height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
				/ (float) width);

		// The sample size is the larger of the two ceiling ratios. Example: 2000 by 1500 with
		// bounds of 500 gives width ratio 4 and height ratio 3, so inSampleSize is 4 and the
		// result is about 500 by 375. Images already within bounds are decoded at full size.
		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}
		bmpFactoryOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, bmpFactoryOptions);
	}

	/**
	 * Loads the drawable of each image.
	 */
	public void loadImages(Context context) {
		Resources res = context.getResources();
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			// Rebuilds each drawable from the kept bitmap; firstLoad is already false for loaded
			// images, so their pose stays as it was.
			mImages.get(i).load(res);
		}
	}

	/**
	 * Releases the drawable of each image.
	 */
	public void unloadImages() {
		int n = mImages.size();
		for (int i = 0; i < n; i++)
			mImages.get(i).unload();
	}

	/*
	 * Draws all images, from the bottom of the stack to the top
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The canvas is kept in a static field that all instances share.
		this.canvas = canvas;
		int n = mImages.size();
		for (int i = 0; i < n; i++)
			mImages.get(i).draw(canvas);

		if (mShowDebugInfo)
			drawMultitouchDebugMarks(canvas);
	}

	public void trackballClicked() {
		// The new mode is read by getPositionAndScale when a drag starts, and by Img.setPos on
		// every move.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	private void drawMultitouchDebugMarks(Canvas canvas) {
		if (currTouchPoint.isDown()) {
			float[] xs = currTouchPoint.getXs();
			float[] ys = currTouchPoint.getYs();
			float[] pressures = currTouchPoint.getPressures();
			int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);

		}
	}

	/*
	 * Passes touch events to the gesture detector and the multi-touch
	 * controller
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored; only the multi-touch controller's answer tells Android
		// whether the event was consumed.
		gestureDetector.onTouchEvent(event);
		return multiTouchController.onTouchEvent(event);
	}
	
	/**
	 * Deletes every file in the Orignal folder under external storage; removeAll calls it.
	 */
	private void deleteFrames(){
		File storage = Environment.getExternalStorageDirectory();
		File file = new File(storage,"/PhotoCollage/EditImages/Orignal");
		if (file.isDirectory()) {
			String[] fileNames = file.list();
			for (String i : fileNames) {
			    new File(file, i).delete();
			}
		}
	}
	
	/**
	 * Deletes orignal<indexNo>.jpg and renames each higher-numbered file down by one so the
	 * numbers stay contiguous; when the folder ends up empty, the frame selection is reset.
	 */
	static void deleteFrames(int indexNo) {
		File storage = Environment.getExternalStorageDirectory();
		File file = new File(storage,"/PhotoCollage/EditImages/Orignal");
		String delfile = "orignal"+indexNo+".jpg";
		new File(file, delfile).delete();
		
		if (file.isDirectory()){
			String[] fileNames = file.list();
			if(fileNames.length == 0){
				framePhotoIndex = -1;
				framedFlag = false;
			}
			// Runs up to fileNames.length inclusive because the count is taken after the delete, so
			// the highest old index equals the new length.
			for (int i = 0; i<=(fileNames.length); i++) {
				// Example: files 0 to 3 with indexNo 1 leave three files, so i runs from 0 to 3
				// and file 2 becomes 1, then 3 becomes 2. Ascending order works because each
				// target name was freed by the delete or by the rename before it.
				if(i > indexNo){
				 String oldFile = "orignal"+i+".jpg";
				 File from = new File(file, oldFile);
				 String newFile = "orignal"+(i-1)+".jpg";
				 File to = new File(file, newFile);
				 from.renameTo(to);
				}
			}
		}
	}
	
	public void removeAll(){
		
		if(mImages != null){
			// Drops each drawable before the images themselves are removed.
			unloadImages();
			// Removing the list from itself empties it; the drawable lists below are cleared the
			// same way.
			mImages.removeAll(mImages);
			deleteFrames();
			framedDrawables.removeAll(framedDrawables);
			clipDrawables.removeAll(clipDrawables);
			textDrawables.removeAll(textDrawables);
			framePhotoIndex = -1;
			framedFlag = false;
			clipFlag = false;
			textFlag = false;
			invalidate();
			bitmapdata = null;
			IMAGES_BITMAP = null;
			IMAGES_FILENAME = null;
			System.gc();
		}
	}
	
	// ////////////////////////////// MULTI-TOUCH METHODS ////////////////////

	public Img getDraggableObjectAtPoint(PointInfo pt) {
		float x = pt.getX();
		float y = pt.getY();
		Img im;
		int n = mImages.size();
		// Scans from the end, the top of the drawing order, so an image covering another is picked
		// first. The hit test uses the unrotated bounding box, so the angle does not change which
		// points count.
		for (int i = n - 1; i >= 0; i--) {
			im = mImages.get(i);
			if (im.containsPoint(x, y))
				return im;
		}
		return null;
	}

	/**
	 * Select an object for dragging. Called whenever an object is found to be
	 * under the point (non-null is returned by getDraggableObjectAtPoint()) and
	 * a drag operation is starting. Called with null when drag op ends.
	 */
	public void selectObject(Img img, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		if (img != null) {
			framedImage = img;
			// Move image to the top of the stack when selected
			mImages.remove(img);
			mImages.add(img);
		
			Log.e("ImageTracked", "" + img.getDrawable());
			
			Drawable frameImage = img.getDrawable();
						
			// framePhotoIndex and framedFlag tell addFrameImage whether to overwrite an existing
			// framedDrawables entry; the clip and text flags are found the same way.
			for(int i = 0;i < framedDrawables.size();i++){
				if(framedDrawables.get(i).equals(frameImage)){
					framePhotoIndex = framedDrawables.indexOf(frameImage);
					framedFlag = true;
					break;
				}else{
					framePhotoIndex = -1;
					framedFlag = false;
				}
			}
			
			for(int i = 0; i < clipDrawables.size(); i++){
				if(clipDrawables.get(i).equals(frameImage)){
					clipFlag = true;
					break;
				}else{
					clipFlag = false;
				}
			}
			for(int i = 0; i < textDrawables.size(); i++){
				if(textDrawables.get(i).equals(frameImage)){
					textFlag = true;
					break;
				}else{
					textFlag = false;
				}
			}
			
			// Every drawable made by Img.load is a BitmapDrawable, so the cast holds for loaded
			// images; the bitmap is encoded as JPEG at quality 100 into the static bitmapdata.
			Bitmap bitmap = ((BitmapDrawable)frameImage).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bitmapdata = stream.toByteArray();
			Log.e("ImageTracked", "byte: "+bitmapdata);
			setBitmapData(bitmapdata);
		}
		invalidate();
	}

	/**
	 * Static, so the last selected image's bytes are shared across instances until removeAll
	 * clears them.
	 */
	public static byte[] bitmapdata;
	
	public void setBitmapData(byte[] bitmapdata){
		MySortView.bitmapdata = bitmapdata;
	}
	
	public byte[] getBitmapData(){
		return bitmapdata;
	}
	
	/**
	 * Get the current position and scale of the selected image. Called whenever
	 * a drag starts or is reset.
	 */
	public void getPositionAndScale(Img img,
			PositionAndScale objPosAndScaleOut) {
		// The mode decides which moves are allowed. Mode 1 gives uniform scale plus rotation, mode
		// 2 gives separate X and Y scale without rotation, and mode 0 gives uniform scale only.
		// Uniform scale starts as the mean of the two axes, so 1.0 and 0.5 give 0.75.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(),
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (img.getScaleX() + img
						.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
				img.getScaleX(), img.getScaleY(),
				(mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
	}

	/** Set the position and scale of the dragged/stretched image. */
	public boolean setPositionAndScale(Img img,
			PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
		// Returns false without redrawing when Img.setPos rejects a pose that would put the image
		// wholly past the screen margin; the image then keeps its old pose.
		currTouchPoint.set(touchPoint);
		boolean ok = img.setPos(newImgPosAndScale);
		if (ok)
			invalidate();
		return ok;
	}

	// ///////////////////////// INNER CLASSES ///////////////////////////////

	/**
	 * The gesture listener; it accepts every down event.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
	}

	/**
	 * Img represents one image on the screen. The user can rotate and scale
	 * this image, and bring it in front of the other objects.
	 */
	class Img {

		private Drawable drawable;
		/**
		 * minX to maxY form the unrotated screen box of the scaled image, kept in step with center
		 * and scale by setPos; angle is in radians.
		 */
		private float centerX, centerY, scaleX, scaleY, angle, minX, minY,
				maxX, maxY;
		private int width, height;
		private boolean firstLoad;
		private int displayWidth, displayHeight;
		private Bitmap bitmap;

		private static final float SCREEN_MARGIN = 20;

		public Img(Bitmap bitmap, Resources res) {
			this.bitmap = bitmap;
			firstLoad = true;
			getMetrics(res);
		}

		private void getMetrics(Resources res) {
			DisplayMetrics metrics = res.getDisplayMetrics();
			// Width and height follow the orientation: metrics of 1080 by 1920 give 1920 by 1080
			// in landscape and 1080 by 1920 otherwise.
			displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
					.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
					metrics.widthPixels, metrics.heightPixels);
			displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
					.min(metrics.widthPixels, metrics.heightPixels) : Math.max(
					metrics.widthPixels, metrics.heightPixels);
		}

		// helper function
		public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
			// Uses the per-axis scales only in mode 2; otherwise both axes get the single uniform
			// scale.
			return setPos(newImgPosAndScale.getXOff(), newImgPosAndScale.getYOff(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale
							.getScaleX() : newImgPosAndScale.getScale(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale
							.getScaleY() : newImgPosAndScale.getScale(),
					newImgPosAndScale.getAngle());
		}

		public void load(Resources res) {
			getMetrics(res);
			// The drawable is rebuilt from the kept bitmap on every load, so unload can drop it
			// and a later load can restore it.
			drawable = new BitmapDrawable(res,bitmap);
			width = drawable.getIntrinsicWidth();
			height = drawable.getIntrinsicHeight();
			if (firstLoad) {
				
				if (isFirstLoadWithFrame) {
					float cx = old_centerX;
					float cy = old_centerY;
					float sx = old_scaleX;
					float sy = old_scaleY;
					firstLoad = false;
					Log.e("Position.......FLWF", "cx: "+cx+" cy: "+cy+" sx: "+sx+" sy: "+sy);
					
					setPos(cx, cy, sx, sy, old_angle);
				} else {
					// The center lands anywhere inside the 20-pixel screen margin. The scale is
					// 0.2 plus up to 0.3 times the ratio of screen size to image size: a
					// 1920-pixel screen and a 500-pixel image give a ratio of 3.84, so the scale
					// falls between 0.2 and about 1.35.
					float cx = (float) (SCREEN_MARGIN + Math.random()
							* (displayWidth - 2 * SCREEN_MARGIN));
					float cy = (float) (SCREEN_MARGIN + Math.random()
							* (displayHeight - 2 * SCREEN_MARGIN));
					float sc = (float) (Math.max(displayWidth, displayHeight)
							/ (float) Math.max(width, height) * Math.random() * 0.3 + 0.2);
					float sx = sc;
					float sy = sc;
					firstLoad = false;
					Log.e("Position.......newSeted", "cx: "+cx+" cy: "+cy+" sx: "+sx+" sy: "+sy);
					setPos(cx, cy, sx, sy, 0);
				}
			} else {
				float cx = centerX;
				float cy = centerY;
				float sx = scaleX;
				float sy = scaleY;
				if (maxX < SCREEN_MARGIN)
					cx = SCREEN_MARGIN;
				else if (minX > displayWidth - SCREEN_MARGIN)
					cx = displayWidth - SCREEN_MARGIN;
				if (maxY < SCREEN_MARGIN)
					cy = SCREEN_MARGIN;
				else if (minY > displayHeight - SCREEN_MARGIN)
					cy = displayHeight - SCREEN_MARGIN;
			}
		}

		/** Releases the drawable. */
		public void unload() {
			drawable = null;
		}

		/**
		 * Accepts a pose unless the box would lie wholly beyond the 20-pixel margin on some side,
		 * and changes nothing on rejection. Example: with display width 1080, half width 100 and
		 * center x 1250, minX is 1150, which is above 1060, so it returns false. Half sizes use
		 * integer division of width and height before scaling.
		 */
		private boolean setPos(float centerX, float centerY, float scaleX,
				float scaleY, float angle) {
			float ws = (width / 2) * scaleX, hs = (height / 2) * scaleY;
			float newMinX = centerX - ws, newMinY = centerY - hs, newMaxX = centerX
					+ ws, newMaxY = centerY + hs;
			if (newMinX > displayWidth - SCREEN_MARGIN
					|| newMaxX < SCREEN_MARGIN
					|| newMinY > displayHeight - SCREEN_MARGIN
					|| newMaxY < SCREEN_MARGIN)
				return false;
			this.centerX = centerX;
			this.centerY = centerY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.angle = angle;
			this.minX = newMinX;
			this.minY = newMinY;
			this.maxX = newMaxX;
			this.maxY = newMaxY;
			return true;
		}

		public boolean containsPoint(float scrnX, float scrnY) {
			return (scrnX >= minX && scrnX <= maxX && scrnY >= minY && scrnY <= maxY);
		}
		
		@SuppressLint("NewApi")
		public void draw(Canvas canvas) {
			// The bounds are the unrotated box. The canvas is rotated about the box center, with
			// the angle converted from radians to degrees, and then restored so the next image is
			// drawn unrotated.
			canvas.save();
			float dx = (maxX + minX) / 2;
			float dy = (maxY + minY) / 2;
			drawable.setBounds((int) minX, (int) minY, (int) maxX, (int) maxY);
			canvas.translate(dx, dy);
			canvas.rotate((float) (angle * 180.0f / Math.PI));
			canvas.translate(-dx, -dy);
			drawable.draw(canvas);
			canvas.restore();

		}

		public Drawable getDrawable() {
			return drawable;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public float getCenterX() {
			return centerX;
		}

		public float getCenterY() {
			return centerY;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}

		public float getMinX() {
			return minX;
		}

		public float getMaxX() {
			return maxX;
		}

		public float getMinY() {
			return minY;
		}

		public float getMaxY() {
			return maxY;
		}

	}

}
