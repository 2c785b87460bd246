/*
 * Custom view that draws a level bar with a fixed ten notches. All ten are drawn white, and the
 * first `livello` are then painted green over them. setLivello stores the level and invalidates
 * the view, so the next onDraw reflects it.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import it.cynevia.brainwellness.games.R;

public class BarraLivello extends View{
	
	private String tag = "BarraLivello";
	private float highScreen = 0; 
	private float widthScreen = 0;
	/**
	 * Number of filled notches; the default 10 shows a full bar.
	 */
	private int livello = 10; 	//valori minimo 1 max 10; indica la tacca a cui si trova il livello

	
	private float tacca = 0;

	private Paint pTacca = new Paint();
	private Paint pSfondo = new Paint();
	
	private int VERDE_PETROLIO;
	private int BIANCO;
	
	private float spazioTacca = 0;
	private static final int SPAZIO = 6;
	
	public BarraLivello(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//inizializzo i colori selezionati
		VERDE_PETROLIO = context.getResources().getColor(R.color.button_color_green);
		BIANCO = context.getResources().getColor(R.color.bianco);

		
		
		pTacca.setColor(VERDE_PETROLIO);
		pSfondo.setColor(BIANCO);
	}//end costruttore


	@Override
	protected void onDraw(Canvas canvas) {
		
		widthScreen = canvas.getWidth();
		highScreen = canvas.getHeight();

		Log.d(tag, "BARRA LIVELLI: "+widthScreen+" x "+highScreen);
		Log.d(tag, "LIVELLO: "+ livello);
	
		// The notch count is fixed at 10. Example: width 306 gives tacca 30 and a gap of 3, so
		// notch 2 spans x = 63 to 90.
		tacca = (widthScreen-SPAZIO)/10;
		spazioTacca = tacca*0.1f;
		
		
		//draw Quadrato esterno
		for(int i=0; i<10; i++)
			canvas.drawRect(i*tacca+spazioTacca, 0, i*tacca + tacca, highScreen, pSfondo);
		
		for(int i=0; i<livello; i++)
			canvas.drawRect(i*tacca+spazioTacca, 0, i*tacca + tacca, highScreen, pTacca);
		
		
		

	}//end_onDraw

	
	/**
	 * The value is not clamped; values above 10 draw past the bar, and values of 0 or less leave
	 * it empty.
	 */
	public BarraLivello setLivello(int valore){
		this.livello = valore;
		
		invalidate();
		return this;
	}
	
}//end class
