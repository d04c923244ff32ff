/*
 * Moves the dragged view, taken from the event's local state, into the LinearLayout it is dropped
 * on, at index 0. If that layout already has a child, its first child goes into the dragged view's
 * old parent. All other drag actions are ignored.
 */
package com.garderen.photoruseditorextra;

import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

class MyDragListener implements View.OnDragListener {
	@Override
	public boolean onDrag(View v, DragEvent event) {

		// Handles each of the expected events
		switch (event.getAction()) {

		case DragEvent.ACTION_DROP:
			// Dropped, reassign View to ViewGroup
			View view = (View) event.getLocalState();
			try {
				ViewGroup owner = (ViewGroup) view.getParent();
				owner.removeView(view);

				System.out.println("id of parent " + owner.getId());

				LinearLayout container = (LinearLayout) v;

				if (container != null) {
					if (container.getChildCount() >= 1) {
						System.out
								.println("count " + container.getChildCount());
						// The displaced child is kept in the static field and added to owner with
						// addView, so it goes at the end of owner's children.
						CollageImageClass.image = (ImageView) container
								.getChildAt(0);

						container.removeViewAt(0);
						container.addView(view, 0);
						owner.addView(CollageImageClass.image);
					} else {
						System.out.println("count in else"
								+ container.getChildCount());

						try {
							container.addView(view, 0);
						} catch (NullPointerException ne) {
							System.out.println("" + ne.getMessage());
						}
					}
				}

				view.setVisibility(View.VISIBLE);
			} catch (Exception exp) {
				// Do Nothing
			}
			break;
		}
		// Returning true for every action, including ACTION_DRAG_STARTED, keeps this view getting
		// the drag's later events, ACTION_DROP among them.
		return true;
	}
}
