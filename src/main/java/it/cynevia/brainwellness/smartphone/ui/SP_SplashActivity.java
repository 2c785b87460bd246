package it.cynevia.brainwellness.smartphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import it.cynevia.brainwellness.ui.R;

import java.lang.ref.WeakReference;

public class SP_SplashActivity extends Activity {
	    private static final String TAG = "SplashScreenActivity";
	   
	   
	    private static final String IS_DONE_KEY = "com.cynevia.mindfulness.key.IS_DONE_KEY";
	   
	 
	    private static final String START_TIME_KEY = "com.cynevia.mindfulness.key.START_TIME_KEY";
	  
	    /**
	     * Both intervals are in milliseconds of SystemClock.uptimeMillis. A touch can leave after
	     * 1500 ms, and the handler leaves on its own at 3000 ms.
	     */
	    private static final long MIN_WAIT_INTERVAL = 1500L;
	   
	    private static final long MAX_WAIT_INTERVAL = 3000L;
	   
	  
	    private static final int GO_AHEAD_WHAT = 1;
	   
	    /**
	     * -1 marks a start time that has not been recorded yet.
	     */
	    private long mStartTime = -1;
	   
	    private boolean mIsDone;
	  
	    private UiHandler mHandler;
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                             WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	        setContentView(R.layout.activity_splash);
	        mHandler = new UiHandler(this);	      
	        if (savedInstanceState != null) {
	            // After recreation, the saved start time is read back from the bundle.
	            mStartTime = savedInstanceState.getLong(START_TIME_KEY);
	        }	        
	        LinearLayout schermata_layout = (LinearLayout) findViewById(R.id.lyt_splash_screen);	        
	        schermata_layout.setOnTouchListener(new View.OnTouchListener(){            
	            @Override
	            public boolean onTouch(View view, MotionEvent motionEvent) {
	                Log.d(TAG, "LinearLayout touched!!");	                
	                // Voglio uscire solo se sono passati almeno MIN_WAIT_INTERVAL millisec
	                if (SystemClock.uptimeMillis() - mStartTime >= MIN_WAIT_INTERVAL && 
	                    !mIsDone) {
	                    // mIsDone is set before goAhead, so a touch and the delayed message never
	                    // both start the home activity.
	                    mIsDone = true;
	                    goAhead();                    
	                }
	                else {
	                    Log.d(TAG, "Too much early!");
	                }	                
	                // Devo ritornare false, altrimenti le altre View non rispondono al tocco!
	                return false;
	            }
	        });
	    }
	    
	   
	    
	    @Override
	    protected void onStart() {
	        super.onStart();	        
	        if (mStartTime == -1) {
	            mStartTime = SystemClock.uptimeMillis();
	        }	        
	        // Every onStart resets the start time to now, so each return to the foreground
	        // restarts both intervals.
	        mStartTime = SystemClock.uptimeMillis();	        
	        Message goAheadMessage = mHandler.obtainMessage(GO_AHEAD_WHAT);
	        // Utilizzo un Handler per inviare un messaggio allo scadere di MAX_WAIT_INTERVAL millisec
	        mHandler.sendMessageAtTime(goAheadMessage, mStartTime + MAX_WAIT_INTERVAL);
	        Log.d(TAG, "Handler message sent!");
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        // The pending message leaves with the screen: onStart sends a new one on return.
	        mHandler.removeMessages(GO_AHEAD_WHAT);
	    }

	    /**
	     * Chiamato quando siamo pronti ad uscire dalla SplashScreen per andare alla Launch activity
	     */
	    private void goAhead() {
	        Intent intent = new Intent(this, SP_HomeActivity.class);
	        startActivity(intent);
	        overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
	        // finish() removes the splash from the back stack, so Back from the home activity does
	        // not return here.
	        finish();
	    }

	    /**
	     * Gestisce il salvataggio dello stato dell'Activity. Ad esempio nel caso della rotazione
	     */
	    @Override
	    protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putBoolean(IS_DONE_KEY, mIsDone);
	        outState.putLong(START_TIME_KEY, mStartTime);
	    }

	    /**
	     * Gestisce il ripristino dello stato dell'Activity. Ad esempio nel caso della rotazione
	     */
	    @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	        super.onRestoreInstanceState(savedInstanceState);
	        // Non utile in questa Activity perché tutto viene fatto in onCreate
	    }
	    
	   
	    private static class UiHandler extends Handler {
	        /**
	         * The weak reference lets the activity be collected while a delayed message is still
	         * pending. In that case the message is only logged.
	         */
	        private WeakReference<SP_SplashActivity> mActivityRef;	        
	        public UiHandler(SP_SplashActivity srcActivity) {
	            mActivityRef = new WeakReference<SP_SplashActivity>(srcActivity);
	        }  	        
	        @Override
	        public void handleMessage(Message msg) {
	            SP_SplashActivity srcActivity = mActivityRef.get();	            
	            if (srcActivity == null) {
	                Log.d(TAG, "Reference to NoLeakSplashActivity lost!");
	            }           
	            else {
	                switch(msg.what) {
	                case GO_AHEAD_WHAT:
	                    // Verifica nel caso per evitare il gestore non sincronizzato 
	                    // di chiamate multiple a goAhead
	                    if (SystemClock.uptimeMillis() - srcActivity.mStartTime >= MIN_WAIT_INTERVAL && 
	                        !srcActivity.mIsDone) {
	                        srcActivity.mIsDone = true;
	                        srcActivity.goAhead();                  
	                    }	                
	                    break;
	                default:
	                }
	            }
	        }
	    }
	}
