/*
 * Shows the end-of-game result as free text in a dialog with no title that the user cannot cancel.
 * It has a repeat/continue button, an exit button and a share icon. Unlike the bar dialog, it
 * takes its result as a string through setTesto, and the shared message carries only the name and
 * the app link. The layout is set in the constructor, so every setter can reach its views before
 * the dialog is shown. setName must run before the user taps share.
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

public class EndTextGameDialog extends Dialog{

	private String testo;
	private String name;
	
	public EndTextGameDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.risultati_custom_dialog);
		setCancelable(false);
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
	
	/**
	 * Reuses the bar dialog's enum. LEVEL_UP gives continue, REPEAT and LEVEL_DOWN give repeat,
	 * and any other value leaves the label unchanged.
	 */
	public void setGameStatus(EndGameDialog.GameStatus type)
	{
		Button btn = (Button) findViewById(R.id.btn_risultati_custom_dialog_ripeti);
		
		if (type == EndGameDialog.GameStatus.LEVEL_UP)
		{
			btn.setText(getContext().getString(R.string.str_continua));
		}
		else if (type == EndGameDialog.GameStatus.REPEAT)
		{
			btn.setText(getContext().getString(R.string.str_ripeti));
		}
		else if (type == EndGameDialog.GameStatus.LEVEL_DOWN)
		{
			btn.setText(getContext().getString(R.string.str_ripeti));
		}
	}
	
	public void setEsciButtonListener(View.OnClickListener listener)
	{
		Button btn = (Button) findViewById(R.id.btn_risultati_custom_dialog_esci);
		btn.setOnClickListener(listener);
	}
	
	/* Imposto il testo dei risultati */
	public void setTesto(String testo)
	{
		// The text is kept in the field as well as shown in the view.
		this.testo = testo;
		TextView txt = (TextView) findViewById(R.id.txt_risultati_custom_dialog);
		txt.setText(testo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ImageView imgShare = (ImageView) findViewById(R.id.img_share);
		imgShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				
				// name is read at click time, so a later setName still reaches the shared text; if
				// never set it is null.
				String str = 
					v.getContext().getString(R.string.share_text_level_message, 
							name,
							esercizi_costants.APP_URL);
				
				sendIntent.putExtra(Intent.EXTRA_TEXT, str);
				sendIntent.setType("text/plain");
				
				getContext().startActivity(Intent.createChooser(sendIntent, "Risultati"));
			}
		});
		
	}
	
}
