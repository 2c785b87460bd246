/*
 * Classifies a press-and-release on the main screen as a vertical swipe or a tap, and sends the
 * matching code to SP_Main_Fragment.doSomething. Vertical movement is checked first. When it is
 * too small, the press position is compared with half the display height to choose an upper or
 * lower tap. The fragment must already have an Activity when this is constructed, because the
 * constructor reads the display height through getActivity().
 */
package it.cynevia.brainwellness.smartphone.ui.constants;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import it.cynevia.brainwellness.smartphone.ui.SP_Main_Fragment;

public class gesture_control_main  implements View.OnTouchListener {



	/**
	 * Codes 0 to 3 are swipe directions, shared with gesture_control. Codes 4 and 5 report a tap
	 * in the upper or lower half.
	 */
	public static final int TOP2BOTTOM=3;
	  public static final int LEFT2RIGHT=0;
	    public static final int RIGHT2LEFT=1;
	    public static final int BOTTOM2TOP=2;
	public static final int CLICK_UP=4;
	public static final int CLICK_DOWN=5;
	
	/**
	 * The display height in pixels, read once in the constructor and never refreshed afterwards.
	 */
	private int height_dispositivo=0;

    private SP_Main_Fragment fragment=null;



    public gesture_control_main(SP_Main_Fragment sp_main_fragment)
    {
        fragment =  sp_main_fragment;
        DisplayMetrics met=new DisplayMetrics();
	     fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(met);
        height_dispositivo=met.heightPixels;
        
        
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
    
    public void onClickUp(){
        Log.i(logTag, "onClickUp!");
        fragment.doSomething(CLICK_UP);
    }
    
    public void onClickDown(){
        Log.i(logTag, "onClickDown!");
        fragment.doSomething(CLICK_DOWN);
    }
    

    private static final String logTag = "TAG";
    private static final int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;


    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
    	
        boolean result=true;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                
                Log.d(logTag, "ACTION_DOWN() + Y= "+downY);
                
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.d(logTag,"ACTION_UP()");
                upX = event.getX();
                upY = event.getY();

                // Each delta is start minus end, so a positive deltaY means the finger moved up.
                // For example, a press at y=800 and release at y=700 give deltaY=100, which is
                // above 50 and positive, so onBottomToTopSwipe runs. Horizontal movement does not
                // affect the result.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // vertical swipe detection
                if(Math.abs(deltaY) > 50){
                    // top or down
                    if(deltaY < 0) {
                        this.onTopToBottomSwipe();
                    }
                    else if(deltaY > 0) {
                        this.onBottomToTopSwipe();
                    }
                }
                else {

                      // Vertical movement of 50 pixels or less counts as a tap, placed by the
                      // press point's y. With a 1920-pixel display, the integer half is 960, so
                      // downY=500 calls onClickUp and downY=960 calls onClickDown.
                      Log.i(logTag, "V Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                      // tocco nella metà superiore o inferiore dello schermo
                      if(downY<(height_dispositivo/2))
                    	  this.onClickUp();
                      else
                    	  this.onClickDown();
                      // A tap still returns false after its code has been sent.
                      result=false;
                }
                  
                 
                break;
            }
            default:{
                result=false;
                break;
            }
        }

        return result;
    }

}
