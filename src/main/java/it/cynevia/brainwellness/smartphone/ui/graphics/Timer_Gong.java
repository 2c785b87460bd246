/*
 * Animates a white disc that grows from the centre of a square view out to a ring over a span
 * given to setTime, driven by wall-clock milliseconds rather than frame counts. setTime records
 * the start and end times and reports onStart to the listener. Each onDraw then recomputes the
 * radius from elapsed time and invalidates itself until the end time passes, when it reports onEnd
 * once.
 */
package it.cynevia.brainwellness.smartphone.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Timer_Gong extends View {

    private static final float margin = 0.1f;
    private float x;
    private float y;
    private int widthScreen;
    private int highScreen;
    private int raggio;
    private float update_time;
    private Paint pSchema, pCerchio;
    private static final String tag = "Timer_Gong";
    private TimerGongListener tgl;

    private long tot_time, current_time;
    private long start_time;

    public Timer_Gong(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(tag, "COSTRUTTORE TIMER_GONG");


        pSchema = new Paint();
        pSchema.setColor(Color.WHITE);
        pSchema.setStyle(Paint.Style.STROKE);
        pSchema.setStrokeWidth(2);
        pSchema.setAntiAlias(true);

        pCerchio = new Paint();
        pCerchio.setColor(Color.WHITE);
        pCerchio.setAntiAlias(true);

       raggio = 0;

    }


    @Override
    protected void onDraw(Canvas canvas) {

        widthScreen = canvas.getWidth();
        highScreen = canvas.getHeight();

        x = (widthScreen * margin) / 2;
        y = (highScreen * margin) / 2;

        // Milliseconds per pixel of radius: a 10000 ms span on a 1000-pixel canvas, with margin x
        // = 50, gives 10000 / 450 ≈ 22.2, so after 5000 ms raggio is 225.
        update_time = (tot_time - start_time) / ((widthScreen / 2) - x);

        canvas.drawCircle(widthScreen / 2, highScreen/2, (widthScreen / 2) - x, pSchema);
        canvas.drawCircle(widthScreen / 2, highScreen/2, raggio, pCerchio);



        // Before setTime both times are 0, so nothing animates; once the end time passes, the
        // frame loop stops invalidating.
        if(current_time < tot_time) {


            current_time = System.currentTimeMillis();
            if(raggio < (widthScreen /2) - x) {
                raggio = (int) ((current_time - start_time) / update_time);
            }
            if(current_time >= tot_time){
                // Runs once: the frame that reaches tot_time is the last to enter this block.
                tgl.onEnd(this);
            }

            Log.d(tag, "TEMPO ATTUALE: " + (current_time - start_time));

            // Segnala al sistema di voler ridisegnare l'immagine
            this.invalidate();

        }

    }


    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // onDraw replaces these with the canvas size.
        widthScreen = widthMeasureSpec;
        highScreen = widthMeasureSpec;

        Log.d(tag, "WIDTH onMeasure: " + widthScreen);

        // Measuring with the width spec for both sides makes the view square, its height following
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);


    }




    public interface TimerGongListener {

        void onStart(Timer_Gong t);
        void onEnd(Timer_Gong t);
    }

    public void setTime(long time) {

        long t = System.currentTimeMillis();

        // Times are absolute wall-clock values, since onDraw compares System.currentTimeMillis
        // against tot_time.
        this.tot_time = t + time;
        this.start_time = t;
        current_time = t;

        raggio = 0;

        // setOnEndTimeListener must be called first, since the listener is used here without a
        // check.
        tgl.onStart(this);

    }


    public void setOnEndTimeListener(TimerGongListener l) {

        tgl = l;
    }



}
