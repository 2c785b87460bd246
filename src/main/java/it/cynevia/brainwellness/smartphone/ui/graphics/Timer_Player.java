/*
 * Draws a white disc inside a fixed ring, with the disc's radius showing the fraction time /
 * time_tot, and keeps no timing of its own. Callers push progress through setTime, which stores
 * both values and requests a redraw; the view starts empty, at 0 of 100.
 */
package it.cynevia.brainwellness.smartphone.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Timer_Player extends View {

    private static final float margin = 0.1f;

    private int widthScreen;
    private int highScreen;

    private float x;
    private float y;

    private int time, time_tot;

    private int raggio;

    private Paint pSchema, pCerchio;

    private static final String tag = "Timer_Player";

    public Timer_Player(Context context, AttributeSet attrs) {

        super(context, attrs);

        time = 0;
        time_tot = 100;

        Log.d(tag, "COSTRUTTORE Timer_Player");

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



        // Float casts avoid integer division, which would give 0 until time reached time_tot: a
        // 400-pixel canvas has ring radius 200 - 20 = 180, and time 30 of 120 gives 45.
        raggio = (int)((widthScreen / 2 - x) * ((float)time / (float)time_tot));
        Log.d(tag, "Raggio: "+raggio);

        canvas.drawCircle(widthScreen / 2, highScreen/2, (widthScreen / 2) - x, pSchema);
        canvas.drawCircle(widthScreen / 2, highScreen/2, raggio, pCerchio);


    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        widthScreen = widthMeasureSpec;
        highScreen = widthMeasureSpec;

        // Using the width spec for both sides keeps the view square; onDraw reads the real size
        // from the canvas.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setTime(int time, int time_tot) {

       this.time = time;
        this.time_tot = time_tot;

        this.invalidate();
    }

}
