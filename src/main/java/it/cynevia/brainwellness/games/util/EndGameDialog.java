/*
 * Shows the end-of-game result in a dialog with no title that the user cannot cancel. It holds a
 * level bar, an accuracy percentage with its own bar, a repeat/continue button, an exit button and
 * a share icon. The layout is set in the constructor, so every setter can find and fill its views
 * before the dialog is shown. setLevel and setName also keep their values in fields that the share
 * icon's click handler reads later, so they should be called before the user taps share.
 */
package it.cynevia.brainwellness.games.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.game.util.BarraAccuratezza;
import it.cynevia.brainwellness.games.game.util.BarraLivello;

public class EndGameDialog extends Dialog {

	public enum GameStatus { LEVEL_UP, LEVEL_DOWN, REPEAT, GameStatus, EndGameDialog };
	
	private int level;
	private float accuratezza;
	private String name;
	
	public EndGameDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.risultati_custom_barra_dialog);
		// Back presses and taps outside cannot dismiss the dialog, so the caller's listeners on
		// the two buttons are the way out.
		setCancelable(false);
	}

	/**
	 * Only the button label changes here. LEVEL_UP reads as continue, REPEAT and LEVEL_DOWN both
	 * read as repeat, and any other value leaves the text as it was.
	 */
	public void setGameStatus(GameStatus type)
	{
		Button btn = (Button) findViewById(R.id.btn_risultati_custom_dialog_ripeti);
		
		if (type == GameStatus.LEVEL_UP)
		{
			btn.setText(getContext().getString(R.string.str_continua));
		}
		else if (type == GameStatus.REPEAT)
		{
			btn.setText(getContext().getString(R.string.str_ripeti));
		}
		else if (type == GameStatus.LEVEL_DOWN)
		{
			btn.setText(getContext().getString(R.string.str_ripeti));
		}
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setRipetiButtonListener(View.OnClickListener listener)
	{
		Button btn = (Button) findViewById(R.id.btn_risultati_custom_dialog_ripeti);
		btn.setOnClickListener(listener);
	}
	
	public void setEsciButtonListener(View.OnClickListener listener)
	{
		Button btn = (Button) findViewById(R.id.btn_risultati_custom_dialog_esci);
		btn.setOnClickListener(listener);
	}

	/* Imposto la barra livello */
	public void setLevel(int level)
	{
		this.level = level;
		BarraLivello barraLivello = (BarraLivello) findViewById(R.id.barra_livello);
		barraLivello.setLivello(level);
		
	}
	
	/* Imposto l'accuratezza */
	public void setAccuratezzaGame(float accuratezza)
	{
		this.accuratezza = accuratezza;
		TextView txt_risultati = (TextView) findViewById(R.id.txt_risultato);
		// The fraction is scaled by 100 and truncated, so an accuracy of 0.876 shows as "87 %".
		txt_risultati.setText(Integer.toString((int) (accuratezza * 100)) + " %");
		
		BarraAccuratezza barraAccuratezza = (BarraAccuratezza) findViewById(R.id.barra_accuratezza);
		barraAccuratezza.setAccuratezza(accuratezza);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ImageView imgShare = (ImageView) findViewById(R.id.img_share);
		imgShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// level and name are read when the icon is clicked, not when the dialog is
				// created; if never set they are 0 and null.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				
				String str = 
					v.getContext().getString(R.string.share_level_message, 
							level, 
							name,
							esercizi_costants.APP_URL);
				
				sendIntent.putExtra(Intent.EXTRA_TEXT, str);
				sendIntent.setType("text/plain");
				
				// The chooser lets the user pick any app that accepts plain text.
				getContext().startActivity(Intent.createChooser(sendIntent, "Risultati"));
			}
		});
		
	}
	
	
}
