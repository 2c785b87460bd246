/*
 * Turns a press-and-release on a view into a horizontal swipe and passes its direction code to the
 * training fragment's doSomething. ACTION_DOWN stores the start point, and ACTION_UP compares the
 * end point against it. Handled presses and recognised swipes return true. Short moves and every
 * other action return false.
 */
package it.cynevia.brainwellness.smartphone.ui.constants;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import it.cynevia.brainwellness.smartphone.ui.SP_TrainingCognitivo_Fragment;

public class gesture_control  implements View.OnTouchListener {


	/**
	 * These direction codes are what doSomething receives. The values 0 to 3 match those used in
	 * gesture_control_main.
	 */
	public static final int LEFT2RIGHT=0;
    public static final int RIGHT2LEFT=1;
    public static final int BOTTOM2TOP=2;
    public static final int TOP2BOTTOM=3;

    private SP_TrainingCognitivo_Fragment fragment=null;



    public gesture_control(SP_TrainingCognitivo_Fragment sp_trainingCognitivo_fragment)
    {
        fragment = sp_trainingCognitivo_fragment;
    }


    public void onRightToLeftSwipe(){
        Log.i(logTag, "RightToLeftSwipe!");
        fragment.doSomething(RIGHT2LEFT);
    }

    public void onLeftToRightSwipe(){
        Log.i(logTag, "LeftToRightSwipe!");
        fragment.doSomething(LEFT2RIGHT);
    }

    public void onTopToBottomSwipe(){
        Log.i(logTag, "onTopToBottomSwipe!");
        fragment.doSomething(TOP2BOTTOM);
    }

    public void onBottomToTopSwipe(){
        Log.i(logTag, "onBottomToTopSwipe!");
        fragment.doSomething(BOTTOM2TOP);
    }

    private static final String logTag = "TAG";
    private static final int MIN_DISTANCE = 100;
    /**
     * The start coordinates persist between calls. They are written only on ACTION_DOWN and read
     * on the next ACTION_UP, so an ACTION_UP with no earlier press compares against old values, or
     * against 0 on first use.
     */
    private float downX, downY, upX, upY;


    @Override
    public boolean onTouch(View arg0, MotionEvent event) {

        // Stays true for ACTION_DOWN and for a recognised swipe. The branches below set it to
        // false otherwise.
        boolean result=true;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // Each delta is start minus end, so a positive deltaX means the finger moved left.
                // For example, a press at x=400 and release at x=250 give deltaX=150, which is
                // above 100 and positive, so onRightToLeftSwipe runs.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // horizontal swipe detection
                if(Math.abs(deltaX) > MIN_DISTANCE){
                    // left or right
                    if(deltaX < 0) {
                        this.onLeftToRightSwipe();
                    }
                    else if(deltaX > 0) {
                        this.onRightToLeftSwipe();
                    }
                    else
                    {
                        // vertical swipe detection
                        if(Math.abs(deltaY) > 50){
                            if(deltaY < 0) {
                                this.onTopToBottomSwipe();
                            }
                            else if(deltaY > 0) {
                                this.onBottomToTopSwipe();
                            }
                        }
                        else {
                            Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                            result=false;
                        }
                    }
                }
                else
                {

                    // A horizontal move of 100 pixels or less is not a swipe. For example, a press
                    // at x=300 and release at x=380 give |deltaX|=80, so no direction is sent and
                    // false is returned.
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                    result=false;
                }
                break;

            }
            // ACTION_MOVE, ACTION_CANCEL and any other action are not handled and return false.
            default:{
                result=false;
                break;
            }
        }

        return result;
    }

}
