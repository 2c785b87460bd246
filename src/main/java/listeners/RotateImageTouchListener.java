/*
 * Turns a drag on an ImageView into a tilt preview and, on release, a previous or next navigation
 * call. ACTION_DOWN records the start point, each ACTION_MOVE rotates the image matrix in
 * proportion to the drag, and ACTION_UP rotates it back and picks a direction from the drag's
 * sign. The rotated field carries the applied angle between these events, so they rely on arriving
 * in down, move, up order.
 */
package listeners;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class RotateImageTouchListener implements View.OnTouchListener {

	/**
	 * Receives the navigation callbacks; the constructor's listener is called without a null
	 * check, so it must be non-null.
	 */
	public interface RotateImageListener {
		void previous();
		void next();
	}

    private static final String LOG_TAG = RotateImageTouchListener.class.getSimpleName();
	/**
	 * A preview angle is applied only while below MAX_ROTATION, and a release navigates only when
	 * the last applied angle exceeds MIN_ROTATION.
	 */
	static final double MAX_ROTATION = 34.0;
	static final double MIN_ROTATION = 24.0;

	private float startingX, startingY;
	/**
	 * Net degrees the preview has added to the image matrix; later moves subtract it so rotations
	 * do not accumulate.
	 */
	private int rotated = 0;
	private RotateImageListener mListener = null;
	private Context context;
	private int orientation;

	public RotateImageTouchListener(Context context, RotateImageListener listener) {
		mListener = listener;
		this.context = context;
    }

	public void onRightToLeftSwipe() {
		mListener.next();
    }

	public void onLeftToRightSwipe() {
		mListener.previous();
	}

	public void onTopToBottomSwipe() {
		mListener.previous();
	}

	public void onBottomToTopSwipe() {
		mListener.next();
	}

	@Override
    public boolean onTouch(View view, MotionEvent touchevent) {
		ImageView img = (ImageView)view;
        // Re-read on every event; portrait uses horizontal drag, any other orientation uses
        // vertical drag.
        orientation  =  context.getResources().getConfiguration().orientation;
        int w =img.getRootView().getRootView().getWidth();
        int h = img.getRootView().getRootView().getHeight();
		
        // save touch coordinates
        float x = touchevent.getX();
        float y = touchevent.getY();

        switch (touchevent.getAction()) {
        // when screen is touched
        case MotionEvent.ACTION_DOWN:
        	
            startingX = x;
            startingY = y;
            
            rotated = 0;
            
            break;

        // when drag is ended
        case MotionEvent.ACTION_UP:
        	float endX = x;
            float endY = y;
            
            float hori_diff =  endX - startingX;
            float verti_diff = endY -startingY;
            
            // undo the preview rotation
            Matrix matrix =  new Matrix();
            
            // Rotates back about the image centre by the preview angle, so the image is level
            // again before any callback runs.
            matrix.set( img.getImageMatrix() );
            img.setScaleType(ScaleType.MATRIX);
            matrix.postRotate(-rotated, img.getWidth()/2, img.getHeight()/2);
            img.setImageMatrix(matrix);
        	
            
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            	// With width 1080, a 324 px drag gives 27 degrees, above 24, so releasing left of
            	// the start calls next and right of it previous; no horizontal change calls
            	// neither.
            	if (Math.abs(rotated) > MIN_ROTATION) {
	            	if(hori_diff < 0){
	                    onRightToLeftSwipe();
	                    // Right to left swipe action
	                    break;
	            	}
	                else if (hori_diff > 0){
	                	onLeftToRightSwipe();         
	                    // Left to Right swipe action
	                    break;
	                }
            	}
            }
            else
            {
	        	if (Math.abs(rotated) > MIN_ROTATION) {
		            if(verti_diff < 0){
	            	    onBottomToTopSwipe();
	                    
	                    // Bottom to top swipe action
	                    break;
	            	}
		            else if(verti_diff > 0) {
	            	    onTopToBottomSwipe();
	                    // Top to bottom
	                    break;
	                }
	        	}
            }
            // Reached only when no swipe fired; after a swipe, rotated stays set until the next
            // ACTION_DOWN clears it.
            rotated = 0;
            break;

        // when drag is dragged sideways
        case MotionEvent.ACTION_MOVE:
        	int currRotation;
        	float hori_move =  x - startingX;
            
            float verti_move = y - startingY;  
            
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            	
            	// Drag becomes a fraction of the root view's size times 90 degrees, truncated
            	// toward zero.
            	hori_move /= w;
            	currRotation = (int)(hori_move*90.0);
            	
            }
            else {
            	verti_move /= h;
            	currRotation = (int)(verti_move*90.0);
            }
            
            Matrix mx =  new Matrix();

            mx.set( img.getImageMatrix() );
            img.setScaleType(ScaleType.MATRIX);
            		
            // At 34 degrees or more nothing is applied and the image keeps its last angle;
            // otherwise only the change is added, so 20 to 27 rotates by 7.
            if (Math.abs(currRotation) < MAX_ROTATION) {            	
                mx.postRotate(currRotation -rotated, img.getWidth()/2, img.getHeight()/2);
                img.setImageMatrix(mx);
                rotated = currRotation;
            }
            
        break;
        }
        // indicate event was handled
        return true;
    }
}
