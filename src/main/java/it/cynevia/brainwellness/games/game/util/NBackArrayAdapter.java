/*
 * Feeds a list view with past rounds, newest first. Each row shows a round's block, position,
 * letter, n value and image from R.layout.row_naback, and the rows are read from the adapter's own
 * reversed copy of the list.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

import java.util.ArrayList;
import java.util.Collections;

public class NBackArrayAdapter extends ArrayAdapter<Round> {
	private Context context;
	private ArrayList<Round> storico;

	public NBackArrayAdapter(Context context, ArrayList<Round> values) {
		super(context, R.layout.row_naback, values);
		this.context = context;
		// Reverses a copy, so rows show in reverse order of insertion and the caller's list, to
		// which the next round is added, keeps its order.
		this.storico = new ArrayList<Round>(values);
		Collections.reverse(this.storico);
	}

	/**
	 * Inflates a new row on each call and fills its four text views and its image from the round
	 * at position in the reversed copy, so position 0 shows the last round of the list given to
	 * the constructor.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_naback, parent, false);
		TextView txt_blocco = (TextView) rowView
				.findViewById(R.id.txt_nback_row_blocco);
		TextView txt_poszione = (TextView) rowView
				.findViewById(R.id.txt_nback_row_posizione);
		TextView txt_lettera = (TextView) rowView
				.findViewById(R.id.txt_nback_row_lettera);
		TextView txt_n = (TextView) rowView.findViewById(R.id.txt_nback_row_n);
		ImageView img = (ImageView) rowView
				.findViewById(R.id.img_nback_raw_img);

		Round round = storico.get(position);
		txt_blocco.setText(round.getBlocco());
		txt_poszione.setText(round.getPosizione());
		txt_lettera.setText(round.getLettera());
		txt_n.setText(round.getN());
		img.setImageDrawable(round.getImg());

		return rowView;
	}
}
