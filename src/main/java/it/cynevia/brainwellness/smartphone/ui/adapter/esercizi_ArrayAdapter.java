/*
 * Shows a list of exercises, each with a name and a lock icon. Tapping a row opens the purchase
 * screen for a locked exercise, or the game info screen for the others. Both actions cast the
 * context to SP_MainActivity, so the adapter must be built with that activity.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.cynevia.brainwellness.smartphone.ui.SP_MainActivity;
import it.cynevia.brainwellness.smartphone.ui.adapter.object.esercizio;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.utility.AppVersion;

import java.util.ArrayList;

public class esercizi_ArrayAdapter extends BaseAdapter {
	private final Context context;
	
	private Typeface font_Roboto;
	private LayoutInflater inflater;
	private ArrayList<esercizio> listaesercizi;
	private final int category;
	
	/**
	 * category is fixed for the adapter and passed with each exercise id when a game is opened.
	 */
	public esercizi_ArrayAdapter(Context context, ArrayList<esercizio> lista, int category) {
		this.context = context;
		
		font_Roboto= Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listaesercizi=lista;
        this.category = category;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final esercizio valore=getItem(position);
		
		//ROW
    		View rowView = inflater.inflate(R.layout.smartphone_row_listaesercizi, parent, false);
    		final ImageView lock = (ImageView)rowView.findViewById(R.id.img__lock);
    		// The lock icon is shown only when the item is locked and AppVersion.isPlayStore() is
    		// true. INVISIBLE keeps the icon's space in the row.
    		if (valore.lock && AppVersion.isPlayStore()) {
	    		lock.setVisibility(View.VISIBLE);
    		} else {
	    		lock.setVisibility(View.INVISIBLE);
	    		}

					// The icon carries the item's main category as its tag, and its listener sends
					// that category to the purchase screen.
					lock.setTag(valore.main_cateogory);

					lock.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						avviaAcquisti((Integer)v.getTag());
					}
				});
	    		
	    		//INSERISCO NOME
	    		final TextView txt_voce = (TextView) rowView.findViewById(R.id.txt__nomeesercizio);
	    		txt_voce.setTypeface(font_Roboto);
	    		txt_voce.setText(valore.nome_esecizio);
			Log.d("NOW", "Valore = " + valore.nome_esecizio);

		//LISTENER
		rowView.setTag(valore);
    		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final esercizio current_gioco=(esercizio) v.getTag();
				// The row tap checks only the item's lock flag, not isPlayStore, to choose between
				// purchases and the game.
				if (current_gioco.lock) {
					avviaAcquisti(current_gioco.main_cateogory);
				} else {
                    avviaGioco(category, current_gioco.id_esercizio);
				}
			}
		});
		
		// Return rowView
		return rowView;
	}

    private void avviaAcquisti(int cod) {
        ((SP_MainActivity)context).avvia_Acquisti(cod);
    }

	@Override
	public int getCount() {
	   return listaesercizi.size();
	}

	@Override
	public esercizio getItem(int position) {
	   return listaesercizi.get(position);
	}

	@Override
	public long getItemId(int position) {
	   // Every position returns 0, so item ids never tell rows apart.
	   return 0;
	}

    /**
     * The adapter's category and the exercise id are passed to the activity's avviaInfoGame.
     */
    private void avviaGioco(int categoria,int codice) {
		Log.v("INFO", "Avvio Gioco id = " + codice);
        ((SP_MainActivity)context).avviaInfoGame(categoria, codice);
    }
}
