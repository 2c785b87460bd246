/*
 * Animates a view's layout height between 0 and the height it measures at its parent's width. The
 * direction is taken from the view's visibility when the animation is built. The constructor
 * measures the view and, when opening, makes it visible at height 0. applyTransformation then
 * rewrites the layout height on every frame and requests layout.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a hidden section by growing its height from 0 to its full height, or closes a shown one
 * by shrinking it to 0 and then hiding it (GONE). Which of the two is decided when it is built.
 */
public class ExpandAnimation extends Animation {

	private final View mAnimatedView;
	private final boolean mOpening;
	private final int mFullHeight;

	public ExpandAnimation(View view, int duration) {
		mAnimatedView = view;
		mOpening = view.getVisibility() != View.VISIBLE;
		int width = ((View) view.getParent()).getWidth();
		// Measuring at the parent's width (unconstrained if the parent has no width yet), with
		// unconstrained height, gives the full content height even while the view is GONE.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mFullHeight = view.getMeasuredHeight();
		setDuration(duration);
		if (mOpening) {
			// shown at once with no height, so that it is drawn and the animation runs
			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime < 1.0f) {
			// e.g. a full height of 200 at time 0.25 gives 50 px when opening and 150 px when
			// closing.
			mAnimatedView.getLayoutParams().height = (int) (mFullHeight * (mOpening ? interpolatedTime : 1.0f - interpolatedTime));
		} else {
			// At the end the height goes back to WRAP_CONTENT, so later content changes resize the
			// view freely.
			mAnimatedView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (!mOpening)
				mAnimatedView.setVisibility(View.GONE);
		}
		mAnimatedView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// Returning true tells the framework that each frame changes the view's bounds.
		return true;
	}
}
