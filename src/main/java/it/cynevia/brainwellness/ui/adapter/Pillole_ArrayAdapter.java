/*
 * Lists strings one per inflated row, each showing the text uppercased with Italian rules under a
 * "#" label with the row's position, using the Neuzeit font loaded once in the constructor.
 */
package it.cynevia.brainwellness.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.cynevia.brainwellness.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class Pillole_ArrayAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> values;

	/* crea font NEUZEIT */
	private Typeface font_neuzeitsl;

	public Pillole_ArrayAdapter(Context context, ArrayList<String> lista_facts) {
		this.context = context;
		this.values = lista_facts;
	    font_neuzeitsl = Typeface.createFromAsset(context.getAssets(),
		        "fonts/NeuzeitSLTStd-Book.otf");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_pillolescientifiche_single,
		        parent, false);
		// specifica sezione a
		TextView txt___pillolascientifica__testo = (TextView) rowView
		        .findViewById(R.id.txt___pillolascientifica__testo);
		/* testo titolo */
		TextView txt___pillolascientifica__titolo = (TextView) rowView
		        .findViewById(R.id.txt___pillolascientifica__titolo);
		/* imposta font */
		txt___pillolascientifica__testo.setTypeface(font_neuzeitsl);
		txt___pillolascientifica__titolo.setTypeface(font_neuzeitsl);

		/* adatta testo alla schermata */
		txt___pillolascientifica__testo.setText(getItem(position).toUpperCase(
		        Locale.ITALIAN));
		// Labels start at #0 for the first row, since the position is zero-based.
		txt___pillolascientifica__titolo.setText("#" + position);
		return rowView;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public String getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

}
