/*
 * Custom view that draws a horizontal accuracy bar. It draws a white band inset vertically by 20%
 * of the height, grey marks at 80% of the width and at the right edge, and a green fill whose
 * length is the stored fraction of the width. setAccuratezza stores the fraction and invalidates
 * the view so that onDraw repaints it.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import it.cynevia.brainwellness.games.R;

public class BarraAccuratezza extends View{
	
	private String tag = "BarraAccuratezza";
	private float highScreen = 0; 
	private float widthScreen = 0;
	private static final float BORDO = 0.2f;
	private static final float LARGHEZZA_LINEA = 3;
	/**
	 * Fraction of the width to fill; the default 0.01 shows only a thin sliver.
	 */
	private float percentuale = 0.01f; 	//frazione (0-1) della larghezza da riempire
	
	private Paint pBarra = new Paint();
	private Paint pSfondo = new Paint();
	private Paint pLinea = new Paint();
	private  Paint pGiallo = new Paint();
	private  Paint pVerde = new Paint();
	
	private int VERDE_PETROLIO;
	private int BIANCO;
	private  int GRIGIO;
	private  int GIALLO;
	private  int VERDE;

	
	private float pxBordo; 	//spazio vuoto come bordo
	public BarraAccuratezza(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//inizializzo i colori selezionati
		VERDE_PETROLIO = context.getResources().getColor(R.color.button_color_green);
		BIANCO = context.getResources().getColor(R.color.bianco);
		GRIGIO = context.getResources().getColor(R.color.grey);
		GIALLO = context.getResources().getColor(R.color.barra_giallo);
		VERDE = context.getResources().getColor(R.color.barra_verde);

		
		
		pBarra.setColor(VERDE_PETROLIO);
		pSfondo.setColor(BIANCO);
		pLinea.setColor(GRIGIO);
		pGiallo.setColor(GIALLO);
		pVerde.setColor(VERDE);
	}//end costruttore


	@Override
	protected void onDraw(Canvas canvas) {
		
		widthScreen = canvas.getWidth();
		highScreen = canvas.getHeight();
		// Example: a height of 50 gives pxBordo 10, so the band and the fill span y = 10 to 40.
		pxBordo = highScreen*BORDO;		//valore in pixel dei bordi

		Log.d(tag, "BARRA LIVELLI: "+widthScreen+" x "+highScreen);
		Log.d(tag, "LIVELLO: "+ percentuale);

		
		
		//draw Quadrato esterno
		canvas.drawRect(0, pxBordo, widthScreen, highScreen-pxBordo, pSfondo);
		
		// tacca is one fifth of the width, so tacca*4 marks 80%; a width of 500 puts the line at x
		// = 400 to 403.
		float tacca = widthScreen*0.2f;
		canvas.drawRect(tacca*4, 0, tacca*4+LARGHEZZA_LINEA, highScreen, pLinea);
		canvas.drawRect(widthScreen-LARGHEZZA_LINEA, 0, widthScreen, highScreen, pLinea);

		// The value is not clamped; callers must keep it between 0 and 1, or the fill runs past
		// the width.
		canvas.drawRect(0, pxBordo, percentuale * widthScreen, highScreen-pxBordo, pBarra);
		
		

	}//end_onDraw

	
	/**
	 * Returns this so that calls can be chained.
	 */
	public BarraAccuratezza setAccuratezza(float valore){
		this.percentuale = valore;
		
		invalidate();
		return this;
	}
	
}//end class
