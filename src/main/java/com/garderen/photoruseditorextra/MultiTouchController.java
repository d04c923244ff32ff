package com.garderen.photoruseditorextra;

import android.view.MotionEvent;

/**
 * Moves, scales and rotates the object under the fingers of a MultiTouchObjectCanvas. One finger
 * drags the object. Two fingers also scale and rotate it, as far as the pose flags the canvas
 * returns from getPositionAndScale allow. Only the first two fingers are used.
 */
public class MultiTouchController<T> {

	/**
	 * Finger distances and spans below this many pixels count as this many in the scale ratios,
	 * so fingers that start close together do not make the scale jump.
	 */
	private static final float MIN_SPAN = 30f;

	private MultiTouchObjectCanvas<T> objectCanvas;
	private boolean handleSingleTouchEvents;

	/** The object that was under the first finger, or null when no object is touched. */
	private T touchedObj;
	/** True while touchedObj is selected on the canvas and follows the fingers. */
	private boolean dragging;

	private PointInfo currPt = new PointInfo();
	/** The fingers and the object pose when the current drag or pinch started. */
	private PointInfo startPt = new PointInfo();
	private PositionAndScale startPos = new PositionAndScale();
	private PositionAndScale newPos = new PositionAndScale();

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas, boolean handleSingleTouchEvents) {
		this.objectCanvas = objectCanvas;
		this.handleSingleTouchEvents = handleSingleTouchEvents;
	}

	/**
	 * Returns true while an object is touched, so the result can be returned from
	 * View.onTouchEvent. Returns false on a down event with no object under the finger.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Every action refreshes currPt first, so anchor and move see the fingers of this event.
		currPt.set(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture never carries the drag flag over from the last one.
			dragging = false;
			touchedObj = objectCanvas.getDraggableObjectAtPoint(currPt);
			if (touchedObj == null)
				return false;
			anchor();
			return true;
		// currPt already leaves out a lifting finger, so re-anchoring on the remaining ones avoids
		// a jump in offset, scale or angle.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The set of fingers changed, so the gesture starts again from the current pose.
			if (touchedObj == null)
				return false;
			anchor();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touchedObj == null)
				return false;
			// With one finger and handleSingleTouchEvents false, dragging stays false: the moves
			// are consumed but the object stays put.
			if (dragging)
				move();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchedObj == null)
				return false;
			// selectObject(null) pairs with the selectObject(obj) made when the drag started.
			if (dragging)
				objectCanvas.selectObject(null, currPt);
			touchedObj = null;
			dragging = false;
			return true;
		default:
			// Other actions are consumed while an object is touched.
			return touchedObj != null;
		}
	}

	/**
	 * Starts a drag or pinch from the current fingers and the object's current pose. With one
	 * finger and handleSingleTouchEvents false it stops following the fingers instead.
	 */
	private void anchor() {
		if (currPt.numPoints < 2 && !handleSingleTouchEvents) {
			if (dragging)
				objectCanvas.selectObject(null, currPt);
			dragging = false;
			return;
		}
		// The object is selected once per gesture, not on each change of fingers.
		if (!dragging) {
			objectCanvas.selectObject(touchedObj, currPt);
			dragging = true;
		}
		// The pose is read fresh at each anchor, so the finger deltas apply to the pose at that
		// moment.
		objectCanvas.getPositionAndScale(touchedObj, startPos);
		startPt.set(currPt);
	}

	private void move() {
		PositionAndScale s = startPos;
		// Parts whose flag is off, and all of them with fewer than two fingers, keep the start
		// value.
		float scale = s.scale, scaleX = s.scaleX, scaleY = s.scaleY, angle = s.angle;
		// Scale and angle need two fingers both now and at the anchor.
		if (currPt.numPoints >= 2 && startPt.numPoints >= 2) {
			if (s.updateScale)
				scale = s.scale * ratio(currPt.dist(), startPt.dist());
			if (s.updateScaleXY) {
				scaleX = s.scaleX * ratio(currPt.xSpan(), startPt.xSpan());
				scaleY = s.scaleY * ratio(currPt.ySpan(), startPt.ySpan());
			}
			if (s.updateAngle)
				angle = s.angle + (currPt.fingerAngle() - startPt.fingerAngle());
		}
		// The offset follows the finger, or the midpoint of two fingers.
		newPos.set(s.xOff + currPt.getX() - startPt.getX(), s.yOff + currPt.getY() - startPt.getY(),
				s.updateScale, scale, s.updateScaleXY, scaleX, scaleY, s.updateAngle, angle);
		objectCanvas.setPositionAndScale(touchedObj, newPos, currPt);
	}

	private static float ratio(float span, float startSpan) {
		// Example: fingers 10 px apart spreading to 60 give 60 / 30 = 2, not 6.
		return Math.max(span, MIN_SPAN) / Math.max(startSpan, MIN_SPAN);
	}

	/** The view whose objects are moved. */
	public interface MultiTouchObjectCanvas<T> {

		/** Returns the object under the first finger, or null if there is none. */
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		/** Writes the current pose of obj, and which parts of it may change, to objPosAndScaleOut. */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/** Moves obj to the new pose. Returns false if the pose was rejected. */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		/** Called with the object when a drag starts, and with null when it ends. */
		void selectObject(T obj, PointInfo touchPoint);
	}

	/** Up to two finger positions from one touch event. */
	public static class PointInfo {

		private int numPoints;
		private float[] xs = new float[2];
		private float[] ys = new float[2];
		private float[] pressures = new float[2];
		private boolean isDown;

		public PointInfo() {
		}

		/**
		 * Copies the first two fingers of event. A finger going up in ACTION_POINTER_UP is left
		 * out. ACTION_UP and ACTION_CANCEL keep the last finger but are not down.
		 */
		private void set(MotionEvent event) {
			int action = event.getActionMasked();
			// -1 matches no index, so nothing is skipped for other actions.
			int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			numPoints = 0;
			// Fingers past the second are ignored.
			for (int i = 0; i < event.getPointerCount() && numPoints < 2; i++) {
				if (i == skip)
					continue;
				xs[numPoints] = event.getX(i);
				ys[numPoints] = event.getY(i);
				pressures[numPoints] = event.getPressure(i);
				numPoints++;
			}
			isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		}

		public void set(PointInfo other) {
			numPoints = other.numPoints;
			System.arraycopy(other.xs, 0, xs, 0, 2);
			System.arraycopy(other.ys, 0, ys, 0, 2);
			System.arraycopy(other.pressures, 0, pressures, 0, 2);
			isDown = other.isDown;
		}

		/** The x of the finger, or of the midpoint of two fingers. */
		public float getX() {
			return numPoints < 2 ? xs[0] : (xs[0] + xs[1]) / 2;
		}

		/** The y of the finger, or of the midpoint of two fingers. */
		public float getY() {
			return numPoints < 2 ? ys[0] : (ys[0] + ys[1]) / 2;
		}

		/** Only the first getNumTouchPoints entries are valid. */
		public float[] getXs() {
			// Returns the internal array, so its values change with the next event.
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		public boolean isDown() {
			return isDown;
		}

		private float xSpan() {
			return Math.abs(xs[1] - xs[0]);
		}

		private float ySpan() {
			return Math.abs(ys[1] - ys[0]);
		}

		private float dist() {
			return (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
		}

		/** The angle of the vector from the first finger to the second, in radians. */
		private float fingerAngle() {
			return (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
		}
	}

	/**
	 * An object pose: the offset (the object's centre), uniform scale, per-axis scale and angle in
	 * radians, with flags saying which of the scales and the angle the fingers may change.
	 */
	public static class PositionAndScale {

		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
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
	}
}
