/*
 * Draws a dark, circular mindfulness timer whose soft white glow widens from the centre toward a
 * fixed ring of radius 210 as seconds pass. notifyPLayStop starts a java.util.Timer whose
 * UpdateTimeTask raises current_second once per second on the timer's own thread, and stops at
 * max_second or when called with zero or less. onDraw runs on the UI thread, reads current_second
 * each frame and calls invalidate itself, so the picture keeps refreshing without the timer thread
 * touching the view. Touches are passed to a ScaleGestureDetector whose listener only accepts the
 * gesture.
 */
package it.cynevia.brainwellness.smartphone.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class SP_graphics_mindfulness_timer extends View {

    private float x_zero=270, y_zero=220; //Coordinate punto 0,0
    /**
     * Size of the base square, centred on (x_zero, y_zero): with 450 and (270, 220) it spans left
     * 45, top -5, right 495, bottom 445.
     */
    private float w_canvas=450,h_canvas=450;
    private int r=350;
    private int mWhiteColor = 0xFFFFFFFF;
    private int mBackgroundColor = 0xFF0E0E10;
    private int mContornoColor = 0xFF6F7075;
    private int mDecorationColor = 0xFF454447;
    private Paint mPaints,mPaints_corona,mPaints_clipping,mPaints_palline,mContornoColorInterna,mPaintsText,mPaintsTextMonth;
    private Paint mPaintsBase, fgPaintSel;
    //Scale dector
    private ScaleGestureDetector mScaleDetector;
    /**
     * Clip circle radius in drawing units: the base square's corners lie about 318 (225·√2) from
     * the centre, so a radius of 500 trims neither the square nor the rings.
     */
    private float crop_radius=500;
    /**
     * Applied after the translate, so it scales about the view's top-left: the centre (270, 220)
     * lands at (324, 264) pixels when mPosX and mPosY are 0.
     */
    private float scale_factor = 1.2f;
    private float mPosX,mPosY;
    //Clipping path
    private  Path mPathClipping;
    private Path path;
    private RectF base;
    private Timer timer;
    // Written by the timer thread and read by onDraw on the UI thread.
    private volatile int current_second=0;
    /**
     * Length in seconds of the running countdown; current_second climbs from 0 up to it, and 100
     * holds until notifyPLayStop sets another.
     */
    private int max_second=100;

    public SP_graphics_mindfulness_timer(Context context) {
        this(context, null, 0);
    }

    public SP_graphics_mindfulness_timer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SP_graphics_mindfulness_timer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Software rendering keeps Canvas.clipPath available in onDraw, which hardware-accelerated
        // canvases before API 18 did not support.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //Init per Scale detector
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Colori per scrivere
        mPaints = new Paint();
        mPaints.setAntiAlias(true);
        mPaints.setStyle(Paint.Style.FILL);
        mPaints.setColor(mWhiteColor);

        //Cerchio giorno corrente
        mPaints_corona = new Paint();
        mPaints_corona.setAntiAlias(true);
        mPaints_corona.setStyle(Paint.Style.STROKE);
        mPaints_corona.setStrokeWidth(7);
        mPaints_corona.setColor(mContornoColor);

        //Clipping path
        mPaints_clipping = new Paint();
        mPaints_clipping.setAntiAlias(true);
        mPaints_clipping.setStyle(Paint.Style.FILL);
        mPaints_clipping.setStrokeWidth(7);
        mPaints_clipping.setColor(mBackgroundColor);
        //Palline
        mPaints_palline = new Paint();
        mPaints_palline.setStyle(Paint.Style.FILL);
        mPaints_palline.setColor(mContornoColor);

        mContornoColorInterna = new Paint();
        mContornoColorInterna.setAntiAlias(true);
        mContornoColorInterna.setStyle(Paint.Style.STROKE);
        mContornoColorInterna.setStrokeWidth(2);
        mContornoColorInterna.setColor(mContornoColor);

        //Testo
        mPaintsText = new Paint();
        mPaintsText.setAntiAlias(true);
        mPaintsText.setStyle(Paint.Style.FILL);
        mPaintsText.setTextSize(11);
        mPaintsText.setColor(mDecorationColor);
        mPaintsText.setTextAlign(Paint.Align.LEFT);

        //TESTO MESE
        mPaintsTextMonth = new Paint(mPaintsText);
        // mPaintsTextMonth starts as a copy of mPaintsText, so it keeps size 11 and the decoration
        // colour; only its alignment changes, to centre.
        mPaintsTextMonth.setAntiAlias(true);
        mPaintsTextMonth.setTextAlign(Paint.Align.CENTER);

        //DISEGNO BASE
        path = new Path() ;
        mPaintsBase = new Paint();
        mPaintsBase.setAntiAlias(true);
        mPaintsBase.setStyle(Paint.Style.STROKE);
        mPaintsBase.setStrokeWidth(1);
        mPaintsBase.setColor(mBackgroundColor);
        // Oggetto Rect per la base
        base = new RectF(x_zero-w_canvas/2,y_zero-h_canvas/2,x_zero+w_canvas/2,y_zero+h_canvas/2); // left, top, right, bottom

        fgPaintSel = new Paint();
        fgPaintSel.setARGB(255, 0, 0, 0);
        fgPaintSel.setStyle(Paint.Style.STROKE);
        // Dash pattern: 2 pixels drawn, then 4 skipped, starting at phase 0.
        fgPaintSel.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0)); //area evidenziata tratteggiata
        fgPaintSel.setColor(mDecorationColor);
        //Clipping path
        mPathClipping = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);
        // Returning true claims the gesture, so the view keeps receiving the move and up events
        // the detector needs.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted before save, so it fills the whole view regardless of the
        // translate, scale and clip that follow.
        canvas.drawColor(mBackgroundColor);
        canvas.save();
        canvas.translate(mPosX, mPosY);
        canvas.scale(scale_factor, scale_factor);
        // One circle: every frame draws again, so a circle added on each would pile up.
        mPathClipping.reset();
        mPathClipping.addCircle(x_zero, y_zero, crop_radius, Path.Direction.CW);
        // The clip intersects (the platform refuses REPLACE), so only the circle of radius
        // crop_radius (500) around the centre limits drawing.
        canvas.clipPath(mPathClipping);
        canvas.drawRect(base, mPaintsBase);
        /***GRAFICA TIMER***/
        Paint MyPaint = new Paint();
        MyPaint.setStyle(Paint.Style.FILL);
        MyPaint.setAntiAlias(true);
        // Radius grows linearly with elapsed seconds up to the 210 ring: with max_second 60 and
        // current_second 30 it is 105, and the floor of 1 keeps a dot visible at second 0.
        float rad = Math.max((210f/max_second)*current_second,1);
        Log.d("CURRENT","Valore raggio timer = "+rad);
        // The gradient is always sized to the full 210 radius, so a small disc shows only the
        // bright centre while a full disc fades to transparent at the ring.
        Shader radialGradientShader = new RadialGradient(x_zero, y_zero, 210, 0x66ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        MyPaint.setShader(radialGradientShader);
        canvas.drawCircle(x_zero, y_zero, rad, MyPaint);
        //CENTRO
        canvas.drawCircle(x_zero, y_zero, 10, mPaints);
        //Cerchi di contorno
        canvas.drawCircle(x_zero, y_zero, 190, mContornoColorInterna);
        canvas.drawCircle(x_zero, y_zero, 210, mContornoColorInterna);
        canvas.drawCircle(x_zero, y_zero, 130, mContornoColorInterna);
        //Disegno i settori
        draw_sector_graph(canvas,current_second);
        // Matches the save above, so the translate, scale and clip end with this frame.
        canvas.restore();
        // Requesting the next frame from inside onDraw redraws continuously, which is how values
        // written on the timer thread reach the screen.
        invalidate();
    }

    /**
     * Starts a countdown of time_secondi seconds from zero; with zero or less it only stops the
     * running one, leaving current_second and the glow where they are.
     */
    public void notifyPLayStop(int time_secondi)
    {
        if(time_secondi>0)
        {
            // The running timer stops first, so only one task counts.
            if(timer!=null) timer.cancel();
            max_second=time_secondi;
            current_second=0;
            timer=new Timer();
            // First tick after 100 ms, then every 1000 ms: for 60 seconds the 60th tick lands near
            // 59.1 s and ends the timer.
            timer.schedule(new UpdateTimeTask(),100 ,1000);
            Log.d("DEBUG","Init = "+current_second+" su "+max_second);
        }
        else
        {
            if(timer!=null)
            {
                timer.cancel();
            }
        }
        invalidate();
    }





    /*******ROUTINE X LO ZOOM CON LE MANI******/

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning true tells the detector each step is consumed, so its scale factor is
            // measured from the previous step; no view state changes here.
            return true;
        }
    }


    /*******DISEGNO ELEMENTO ANELLO******/
    private void draw_sector_graph(Canvas canvas, int angle)
    {}
    // Routine dle timer

  class UpdateTimeTask extends TimerTask{

    @Override
    public void run() {

        // Runs on the Timer's background thread; only this task increments the counter, and the
        // volatile field makes each new value visible to onDraw.
        current_second=current_second+1;
        Log.d("DEBUG","Val = "+current_second+" su "+max_second);

        if(current_second >= max_second){

            // Cancelling from inside the task lets this run finish and stops further runs, so
            // current_second rests at max_second and the glow stays at the 210 ring.
            timer.cancel();

        }

    }

}




}
