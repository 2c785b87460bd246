/*
 * Custom view that puts itself on a software layer and draws nothing of its own: onDraw only saves
 * and restores the canvas.
 */
package it.cynevia.brainwellness.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/*
Grafica che rappresenta un righello.
 */
public class graphics_ruler extends View {
    private Context ctx; // contesto passato nel costruttore


    public graphics_ruler(Context context) {

        this(context, null, 0);
        ctx = context;
    }

    /**
     * @param context
     * @param game
     */
    public graphics_ruler(Context context, int game) {
        this(context, null, 0);

        ctx = context;

        init();

    }


    /**
     * @param context
     * @param attrs
     */
    public graphics_ruler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        ctx = context;

        init();

    }


    /**
     * Every other constructor delegates here, so init always runs; the two-argument constructors
     * then run it again.
     */
    public graphics_ruler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ctx = context;

        init();

    }


    private void init() {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Save is matched at once by restore, leaving the canvas state unchanged.
        canvas.save();
        canvas.restore();

    }


}
