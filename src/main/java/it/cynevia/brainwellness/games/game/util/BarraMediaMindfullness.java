/*
 * Custom view that draws a horizontal bar for an average score. It draws a white band inset
 * vertically by 20% of the height and a green fill 6 px further inside it. setLivello converts the
 * average into the fraction of the width to fill and invalidates the view.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import it.cynevia.brainwellness.games.R;

public class BarraMediaMindfullness extends View{
	
	private String tag = "BarraAccuratezza";
	private float highScreen = 0; 
	private float widthScreen = 0;
	private static final float BORDO = 0.2f;

	private float livello = 0.01f; 	//frazione della larghezza da riempire
	
	private Paint pBarra = new Paint();
	private Paint pSfondo = new Paint();
	
	private int VERDE_PETROLIO;
	private int BIANCO;
	private float pxBordo; 	//spazio vuoto come bordo
	

	
	public BarraMediaMindfullness(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//inizializzo i colori selezionati
		VERDE_PETROLIO = context.getResources().getColor(R.color.button_color_green);
		BIANCO = context.getResources().getColor(R.color.bianco);


		
		pBarra.setColor(VERDE_PETROLIO);
		pSfondo.setColor(BIANCO);

	}//end costruttore


	@Override
	protected void onDraw(Canvas canvas) {
		
		widthScreen = canvas.getWidth();
		highScreen = canvas.getHeight();
		pxBordo = highScreen*BORDO;		//valore in pixel dei bordi

		canvas.drawRect(0, pxBordo, widthScreen, highScreen-pxBordo, pSfondo);
		// The fill is inset 6 px more than the white band above and below, so a white edge stays
		// visible around it.
		canvas.drawRect(0, pxBordo+6, livello * widthScreen, highScreen-pxBordo-6, pBarra);

	}//end_onDraw

	
	public BarraMediaMindfullness setLivello(float media){
		// Maps the average linearly so that lower averages fill more: 1 gives 1.0 (full), 3 gives
		// 0.5, and 5 gives 0. Values outside 1 to 5 fall outside 0 to 1.
		this.livello = (5-media)/4f;

		invalidate();
		return this;
	}
	
}//end class
