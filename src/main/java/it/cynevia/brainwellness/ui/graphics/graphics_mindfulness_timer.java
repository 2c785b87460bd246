package it.cynevia.brainwellness.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * View that draws a glowing circle whose radius follows a seconds counter, with rings around it. A
 * finger drag pans it and a pinch zooms it.
 */
public class graphics_mindfulness_timer extends View {



    private float mPosX;
    private float mPosY;

    private float mLastTouchX;
    private float mLastTouchY;

    /**
     * Centre of every circle and of the circular clip, in drawing units before scaling.
     */
    private float x_zero = 330f;
    private float y_zero = 290f;
    final private float w_canvas = 1200f;
    final private float h_canvas = 1200f;
    private final int r =  350;


    /**
     * Colore bianco del cerchio centrale
     */
    private int mWhiteColor = Color.WHITE;

    /**
     * Colore di sfondo
     */
    private int mBackgroundColor = 0xff232324;


    /**
     * Colore del contorno
     */
    private int mContornoColor = 0xff6f7075;


    /**
     * Colore usato per la parte testuale e le decorazioni
     */
    private int mDecorationColor = 0xff454547;


    /**
     * Raggio del ritaglio circolare
     */
    private float crop_radius = 500f;

    /**
     * Fattore di scala applicato al disegno
     */
    private float scale_factor = 1.2f;


    private String[] mesi = new String[]{"GENNAIO", "FEBBRAIO", "MARZO", "APRILE", "MAGGIO", "GIUGNO", "LUGLIO", "AGOSTO", "SETTEMBRE", "OTTOBRE", "NOVEMBRE", "DICEMBRE"};



    /**
     * Usato per gestione tocco
     */
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Id del puntatore attivo
     */
    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * Rilevatore del gesto di scala
     */
    private ScaleGestureDetector mScaleDetector;

    /**
     * Variabile per gestire il discorso scale
     */
    private float mScaleFactor = 1f;

    // Written by the timer thread and read by onDraw on the UI thread.
    private volatile int second;
    private int old_second;


    private Paint mPaints;
    private Paint mPaints_corona;
    private Paint mPaints_clipping;
    private Paint mPaints_palline;
    private Paint mContornoColorInterna;
    private Paint mPaintsText;
    private Paint mPaintsTextMonth;
    private Path path;
    private Paint mPaintsBase;
    private RectF base;
    private Paint fgPaintSel;
    private Path mPathClipping;



    public graphics_mindfulness_timer(Context context) {
        this(context, null, 0);
    }

    /**
     * @param context
     * @param attrs
     */
    public graphics_mindfulness_timer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public graphics_mindfulness_timer(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // gestione livello
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        // rilevatore del gesto di scala
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());


        // Definisco le variabli

        // Pennello per il cerchio centrale
        mWhiteColor = Color.WHITE;
        mPaints = new Paint();
        mPaints.setAntiAlias(true);
        mPaints.setStyle(Paint.Style.FILL);
        mPaints.setColor(mWhiteColor);



        // Parte la tracia corona
        mPaints_corona = new Paint();
        mPaints_corona.setAntiAlias(true);
        mPaints_corona.setStyle(Paint.Style.STROKE);
        mPaints_corona.setStrokeWidth(7f);
        mPaints_corona.setColor(mContornoColor);

        // Parte la tracia clipping
        mPaints_clipping = new Paint();
        mPaints_clipping.setAntiAlias(true);
        mPaints_clipping.setStyle(Paint.Style.FILL);
        mPaints_clipping.setStrokeWidth(7f);
        mPaints_clipping.setColor(mBackgroundColor);


        // Parte la tracia palline
        mPaints_palline = new Paint();
        mPaints_palline.setStyle(Paint.Style.FILL);
        mPaints_palline.setColor(mContornoColor);

        // Parte la tracia contorno interna per le varie circonferenze
         mContornoColorInterna=new Paint();
        mContornoColorInterna.setAntiAlias(true);
        mContornoColorInterna.setStyle(Paint.Style.STROKE);
        mContornoColorInterna.setStrokeWidth(2f);
        mContornoColorInterna.setColor(mContornoColor);



        // Parte il pennello mPaintsText
        mPaintsText = new Paint();
        mPaintsText.setAntiAlias(true);
        mPaintsText.setStyle(Paint.Style.FILL);
        mPaintsText.setTextSize(11f);
        mPaintsText.setColor(mDecorationColor);
        mPaintsText.setTextAlign(Paint.Align.LEFT);


        // inizalizzo un altro pennello per il testo dei mesi, centrato
        mPaintsTextMonth = new Paint(mPaintsText);
        mPaintsTextMonth.setAntiAlias(true);
        mPaintsTextMonth.setTextAlign(Paint.Align.CENTER);


        path = new Path();


        mPaintsBase = new Paint();
        mPaintsBase.setAntiAlias(true);
        mPaintsBase.setStyle(Paint.Style.STROKE);
        mPaintsBase.setStrokeWidth(1f);
        mPaintsBase.setColor(mBackgroundColor);


        // Rectangle of 1200x1200 centred on (330, 290): left -270, top -310, right 930, bottom
        // 890.
        base = new RectF(x_zero - w_canvas / 2, y_zero - h_canvas / 2, x_zero + w_canvas / 2, y_zero + h_canvas / 2);



        // Cerchio tratteggiato
        fgPaintSel = new Paint();
        fgPaintSel.setARGB(255, 0, 0, 0);
        fgPaintSel.setStyle(Paint.Style.STROKE);
        fgPaintSel.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0));
        fgPaintSel.setColor(mDecorationColor);






         mPathClipping = new Path();


        // valore iniziale del contatore dei secondi

        second = 73;
        old_second = second;

    }


    /**
     * Gestisce lo spostamento del disegno trascinando con il dito
     * @param ev
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int newPointerIndex = 0;

        // The detector sees every event first, so isInProgress already reflects this event when a
        // move is handled.
        mScaleDetector.onTouchEvent(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();

                mLastTouchX = x;
                mLastTouchY = y;
                // The tracked pointer is kept by id, because pointer indices can shift as other
                // fingers go down or up.
                mActivePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_MOVE: {
                // The index is looked up again on every move, since the id stays the same while
                // its index can change.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // Sposto solo se non è in corso una scala
                if (!mScaleDetector.isInProgress()) {
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    mPosX += dx;
                    mPosY += dy;

                    invalidate();
                }

                // The last position is updated even while scaling, so a drag after a pinch starts
                // from where the finger is, with no jump.
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                // Index of the pointer going up, taken from the action bits.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);

                // Se si alza il puntatore attivo, passo all'altro
                if (pointerId == mActivePointerId) {
                    // Hand tracking to the other pointer: index 1 if index 0 went up, otherwise
                    // index 0. The last position is reset to it so the drawing does not jump.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    }
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }

            default:
                break;
        }

        // Returning true keeps later events of this gesture coming to this view.
        return true;
    }


    /**
     * Disegna il timer
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {


        // Disegno lo sfondo
        canvas.drawColor(mBackgroundColor);


        // Translate, scale and clip stay between save and restore, so the next frame starts from
        // an untransformed canvas.
        canvas.save();
        // The translation comes before the scale, so the pan offset is in screen pixels and is not
        // multiplied by the zoom.
        canvas.translate(mPosX, mPosY);
        canvas.scale(scale_factor, scale_factor);


        // Ritaglio circolare
        // The path is emptied first, so each frame clips to the one circle. The clip radius is in
        // scaled units: 500 at scale 1.2 covers 600 pixels.
        mPathClipping.reset();
        mPathClipping.addCircle(x_zero, y_zero, crop_radius, Path.Direction.CW);
        canvas.clipPath(mPathClipping);


        // Rettangolo di base
        canvas.drawRect(base, mPaintsBase);





        Paint MyPaint = new Paint();
        MyPaint.setStyle(Paint.Style.FILL);

        MyPaint.setAntiAlias(true);

        // White at 0x66 alpha in the centre, fading to fully transparent at radius 210. CLAMP
        // keeps anything past 210 transparent.
        Shader shader = new RadialGradient(x_zero, y_zero, 210,
                0x66FFFFFF,
                0x00FFFFFF,
                Shader.TileMode.CLAMP);


        MyPaint.setShader(shader);


        // The radius grows 1.75 per second. At 0 s it is 0, at 73 s it is 127.75, and at 120 s it
        // is 210, matching the gradient radius and the outer ring.
        float  raggio = 1.75f * second;

        Log.d("TAG", "Valore = " + raggio + ", " +second);


        canvas.drawCircle(x_zero, y_zero, raggio, MyPaint);



        // Cerchio centrale
        canvas.drawCircle(x_zero, y_zero, 10, mPaints);




        // Reference rings at 130, 190 and 210. The 210 ring is the radius reached at 120 seconds.
        canvas.drawCircle(x_zero, y_zero, 190, mContornoColorInterna);

        canvas.drawCircle(x_zero, y_zero, 210, mContornoColorInterna);

        canvas.drawCircle(x_zero, y_zero, 130, mContornoColorInterna);


        Log.d("DEBUG", "Val2 = " + second);


        draw_sector_graph(canvas,second);


        canvas.restore();


        // Forzo il ridisegno continuo per l'animazione
        invalidate();

    }






    /**
     * Forza il ridisegno della view
     */
    private void aggiornaUI() {
        invalidate();
    }



    /**
     * true restarts the count from 0 and ticks every 1000 ms after a 100 ms first delay, in place
     * of any timer already running. false cancels the current timer and keeps the count.
     */
    public void notifyPLayStop(boolean stato) {


        if (stato) {
            second = 0;

            if (timer != null) {
                timer.cancel();
            }

            timer = new Timer();
            timer.schedule(new UpdateTimeTask(), 100, 1000);



        } else if (timer != null) {

            timer.cancel();
        }

        invalidate();


    }



    // Task che incrementa i secondi ogni secondo fino a 120
    private Timer timer;
    /**
     * Runs on the Timer thread and only changes the counter. The continuous redraw is what shows
     * it.
     */
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            second = second +1;
            Log.d("DEBUG", "Val = " + second);


            // Starting from 0, the count stops exactly at 120, which is radius 210.
            if (second == 120){
                timer.cancel();
            }
        }
    }



    private void draw_sector_graph(Canvas canvas, int indice) {
    }



    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Zoom builds up by multiplication, for example 1.2 × 1.5 = 1.8, and is then held
            // within 0.1 to 5.0.
            scale_factor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            scale_factor = Math.max(0.1f, Math.min(scale_factor, 5.0f));

            invalidate();

            // Let the event keep going.
            return true;
        }
    }
}
