package it.cynevia.brainwellness.games.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import it.cynevia.brainwellness.games.R;

public class Drawing extends View {

	final private static int nMinCol = 4;					//numero minimo di colonne
	private String tag = "Drawing";					//Tag pe log
    private Bitmap mBmpGiusto;      // Variabili di servizio per la gestione delle immagini
    private Bitmap mBmpSbagliato;   // Variabili di servizio per la gestione delle immagini
    private Bitmap mBmpGiustoF;     // Variabili di servizio per la gestione delle immagini
    private Bitmap mBmpSbagliatoF;  // Variabili di servizio per la gestione delle immagini
    private Bitmap mBmpHitF;        // Variabili di servizio per la gestione delle immagini
    private Bitmap mBmpHit;        // Variabili di servizio per la gestione delle immagini
	private Integer[] grigliaX;					// Matrice x di immagini
	private Integer[] grigliaY;					// Matrice y d immagini
	private int X = 0;                              // X del click
	private int Y = 0;                              // Y del click
    private volatile boolean cliccabile;                        // Booleano sono cliccabile
	private int nCol = 4;                           // Numero di colonne iniziale
	private int nDomande = 6;                       // Numero di domande iniziale
    private Integer[] domande;                     // Array di indici con le cose da cercare
	private float rapportoMax = 0.5F;				// Rapporto Px tra cose da cercare e totale
	private float rapportoMin = 0.2F;				// Rapporto Px tra cose da cercare e totale
    private boolean round_in_corso = false;; // Booleano per gestire la presenza delle icone di gioco
    private int totCelle;                           // Numero massimo di icone per il livello corrente
    private int latoCella;                          // Dimensione di uno dei lati della cella di una matrice dove possono stare le icone.
    private int highScreen = 0;
    private int widthScreen = 0;

    /**
     * Width and height are read once, from the whole display rather than this view, so later size
     * changes never reach the grid.
     */
    public Drawing(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        widthScreen = display.getWidth();//ritorna la larghezza dello schermo
        highScreen = display.getHeight(); //ritorna l'altezza dello schermo
        mBmpGiustoF = null;
        mBmpSbagliatoF = null;
        mBmpHitF = null;
        System.gc();
        mBmpGiustoF = BitmapFactory.decodeResource(context.getResources(), R.drawable.quadrato_dritto_vst);
        mBmpSbagliatoF = BitmapFactory.decodeResource(context.getResources(), R.drawable.quadrato_storto_vst);
        mBmpHitF = BitmapFactory.decodeResource(context.getResources(), R.drawable.cubo_grigio);
        Log.v(tag, "Altezza: " + Integer.toString(highScreen) + ", Larghezza: " + Integer.toString(widthScreen));
    }

    public void draw() {
        System.gc();
        this.invalidate();
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        boolean adattato = false;
        int n_x;
        int n_y;
        do {
            if (widthScreen < highScreen) {
                // The cell side is the shorter screen side divided by nCol. The longer side gets
                // as many whole cells as fit. Example: 1080x1920 with nCol 4 gives latoCella 270,
                // a 4 x 7 grid and totCelle 28.
                latoCella = widthScreen / nCol;
                n_x = nCol;
                n_y = highScreen / latoCella;
            } else {
                latoCella = highScreen / nCol;
                n_y = nCol;
                n_x = widthScreen / latoCella;
            }
            Log.v(tag, "Lato cella: " + Integer.toString(latoCella));

            totCelle = n_x * n_y;
            // domande is replaced with a null-filled array on every onDraw. isClickRight therefore
            // has to run before any redraw that follows a touch.
            domande = new Integer[getnDomande()];
            // A ratio of 0.5 or more adds a column, and 0.2 or less removes one. Because latoCella
            // is already set, the change shows only on the next onDraw. Example: 14 over 28 cells
            // gives 0.5, nCol becomes 5, and the next grid has 40 cells of 216 px.
            if ((float) getnDomande() / totCelle < rapportoMax) {
                adattato = true;
            } else {
                nCol++;
            }
            if ((float) getnDomande() / totCelle > rapportoMin) {
                adattato = true;
            } else {
                nCol--;
            }
        } while (!adattato);

        Log.v(tag, "" + (isRound_in_corso() && isCliccabile()));
        if (isRound_in_corso() && isCliccabile()) {
            {
                grigliaX = new Integer[totCelle];
                grigliaY = new Integer[totCelle];
                int indice = 0;
                // Cells are numbered column by column, index = x * n_y + y. The arrays hold each
                // cell's top-left pixel.
                for (int x = 0; x < n_x; x++) {
                    for (int y = 0; y < n_y; y++) {
                        grigliaX[indice] = latoCella * x;
                        grigliaY[indice] = latoCella * y;
                        indice++;
                    }
                }
                Log.v(tag, "Matrice di base " + Integer.toString(n_x) + " x " + Integer.toString(n_y));
                Log.v(tag, "Dimensione immagine: " + Integer.toString(latoCella) + " x " + Integer.toString(latoCella));
                mBmpGiusto = Bitmap.createScaledBitmap(mBmpGiustoF, latoCella, latoCella, true);
                mBmpSbagliato = Bitmap.createScaledBitmap(mBmpSbagliatoF, latoCella, latoCella, true);
                mBmpHit = Bitmap.createScaledBitmap(mBmpHitF, latoCella, latoCella, true);
                // devo disegnare i nDomande

                int k = (int) (Math.random() * totCelle);
                domande[0] = k;
                // Retries until every pick is distinct, which only ends if nDomande is no larger
                // than totCelle. The last pick is the right target.
                for (int x = 1; x < getnDomande(); x++) {
                    boolean uguale = true;
                    while (uguale) {
                        uguale = false;
                        k = (int) (Math.random() * totCelle);
                        domande[x] = k;
                        for (int y = 0; y < x; y++) {
                            if (domande[x].intValue() == domande[y].intValue()) {
                                uguale = true;
                            }
                        }
                    }
                }
                for (int x = 0; x < getnDomande() - 1; x++) {
                    canvas.drawBitmap(mBmpSbagliato, grigliaX[domande[x]], grigliaY[domande[x]], null);
                }
                canvas.drawBitmap(mBmpGiusto, grigliaX[domande[getnDomande() - 1]], grigliaY[domande[getnDomande() - 1]], null);
            }
        }
        // A touch in no cell (beyond the grid) marks none.
        if (isRound_in_corso() && !isCliccabile() && getSquare() < totCelle) {
            canvas.drawBitmap(mBmpHit, grigliaX[getSquare()], grigliaY[getSquare()], null);
        }
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Only the first ACTION_DOWN while cliccabile is recorded. Later touches are ignored until
		// the caller sets the flag again, and nothing here redraws.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isCliccabile()) {
			 X = (int)event.getX();
			 Y = (int)event.getY();
			 setCliccabile(false);
		   Log.v(tag,"X: "+Integer.toString(X)+", Y: "+Integer.toString(Y));
		}
		return true;
	}

	public boolean isClickRight() {
		return getSquare() == domande[getnDomande()-1];
	}

	/**
	 * Returns totCelle when no cell contains the touch (the strip beyond the grid). A cell holds its
	 * top and left edges, so a touch exactly on the edge between two cells falls in one of them.
	 */
	public int getSquare()  {
		int i;
		int k = totCelle;
		int x = X;
		int y = Y;
		boolean trovato=false;
		for(i=0;i<totCelle && !trovato; i++){
			if(x>=grigliaX[i] && x<grigliaX[i]+latoCella
			&& y>=grigliaY[i] && y<grigliaY[i]+latoCella) {
				k=i;
				   trovato=true;
			}
		}
		Log.v(tag, Integer.toString(k)+ " quadrato");
		return k;
	}

	public void incrementLevel() {
		setnDomande(getnDomande() + 2);
	}

	public void decreaseLevel() {
		// Levels go down only from 8 or more. Starting at 6 and stepping by 2 keeps nDomande even
		// and never below 6.
		if (getnDomande() > 7)
			setnDomande(getnDomande() - 2);
	}

	public void resetLevel() {
		setnDomande(6);
		// Also restores nCol, which onDraw may have moved.
		nCol=4;
	}

	public boolean isRound_in_corso() {
		return round_in_corso;
	}

	public void setRound_in_corso(boolean round_in_corso) {
		this.round_in_corso = round_in_corso;
	}

	public boolean isCliccabile() {
		return cliccabile;
	}

	public void setCliccabile(boolean cliccabile) {
		this.cliccabile = cliccabile;
	}

	public int getnDomande() {
		return nDomande;
	}

	private void setnDomande(int nDomande) {
		this.nDomande = nDomande;
	}

}
