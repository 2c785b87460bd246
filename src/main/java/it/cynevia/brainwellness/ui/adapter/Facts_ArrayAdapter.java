/*
 * Presents a general_facts list as rows of three facts for a Pillole_Fragment. Row p shows items
 * p, p + size/3 and p + 2·size/3, so the list is read as three consecutive column blocks. Each
 * cell shows a shortened, uppercased fact and keeps the full text as its tag; tapping a cell sends
 * that text, uppercased, to the fragment's avvia_dettaglio. The font is loaded in the constructor
 * from the fragment's activity, so the fragment must already be attached when the adapter is
 * built.
 */
package it.cynevia.brainwellness.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.cynevia.brainwellness.object.brainfact.fact;
import it.cynevia.brainwellness.object.brainfact.general_facts;
import it.cynevia.brainwellness.ui.Pillole_Fragment;
import it.cynevia.brainwellness.ui.R;

import java.util.Locale;

public class Facts_ArrayAdapter extends BaseAdapter {

	private final Pillole_Fragment fragment;
	private final general_facts values;
	/**
	 * Passed to getTesto for the shortened text shown in each cell; the tag keeps the unshortened
	 * text.
	 */
	private final int num_max_character = 130;
	/**
	 * Prefix for the numbered labels above each cell.
	 */
	private final String facts_tag = "#";

	private final Typeface font_neuzeit;

	public Facts_ArrayAdapter(Pillole_Fragment fragment,
	        general_facts lista_facts) {
		this.fragment = fragment;
		this.values = lista_facts;

		/* crea font NEUZEIT */
		this.font_neuzeit = Typeface.createFromAsset(fragment.getActivity().getAssets(),
		        "fonts/NeuzeitSLTStd-Book.otf");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_pillolescientifiche,
		        parent, false);
		// specifica sezione a
		TextView txt_duratalezioni_1 = (TextView) rowView
		        .findViewById(R.id.txt___mindfulness_lezioni__duratalezioni_1);
		TextView txt_duratalezioni_2 = (TextView) rowView
		        .findViewById(R.id.txt___mindfulness_lezioni__duratalezioni_2);
		TextView txt_duratalezioni_3 = (TextView) rowView
		        .findViewById(R.id.txt___mindfulness_lezioni__duratalezioni_3);

		// specifica a
		TextView txt_nomelezioni_1 = (TextView) rowView
		        .findViewById(R.id.txt___mindfulness_lezioni__nomelezioni_1);
		TextView txt_nomelezioni_2 = (TextView) rowView
		        .findViewById(R.id.txt___mindfulness_lezioni__nomelezioni_2);
		TextView txt_nomelezioni_3 = (TextView) rowView
		        .findViewById(R.id.txt___mindfulness_lezioni__nomelezioni_3);

		/* adatta testo alla schermata */
		// [get_adaptive_content]
		txt_duratalezioni_1.setText(getItem(position).getTesto(num_max_character)
		        .toUpperCase(Locale.ITALY));
		// The full text is stored so the lightbox listener can show it without looking up the item
		// again.
		txt_duratalezioni_1.setTag(getItem(position).getTesto());
		// Column offsets use integer division: with 9 facts, row 0 shows items 0, 3 and 6, and row
		// 2 shows items 2, 5 and 8.
		txt_duratalezioni_2.setText(getItem(values.size() / 3 + position)
		        .getTesto(num_max_character).toUpperCase(Locale.ITALY));
		txt_duratalezioni_2.setTag(getItem(values.size() / 3 + position)
		        .getTesto());
		txt_duratalezioni_3.setText(getItem((values.size() * 2) / 3 + position)
		        .getTesto(num_max_character).toUpperCase(Locale.ITALY));
		txt_duratalezioni_3.setTag(getItem((values.size() * 2) / 3 + position)
		        .getTesto());
		// [get_adaptive_content]
		// listeners
		txt_duratalezioni_1.setOnClickListener(lightbox);
		txt_duratalezioni_2.setOnClickListener(lightbox);
		txt_duratalezioni_3.setOnClickListener(lightbox);
		// set fonts
		txt_duratalezioni_1.setTypeface(font_neuzeit);
		txt_duratalezioni_2.setTypeface(font_neuzeit);
		txt_duratalezioni_3.setTypeface(font_neuzeit);
		/* set bold */
		txt_nomelezioni_1.setTypeface(font_neuzeit, Typeface.BOLD);
		txt_nomelezioni_2.setTypeface(font_neuzeit, Typeface.BOLD);
		txt_nomelezioni_3.setTypeface(font_neuzeit, Typeface.BOLD);
		/* modifica stringa facts */
		txt_nomelezioni_1.setText(facts_tag + (position * 3 + 1));
		txt_nomelezioni_2.setText(facts_tag + (position * 3 + 2));
		txt_nomelezioni_3.setText(facts_tag + (position * 3 + 3));
		return rowView;
	}

	/* listener per lightbox */
	// [lightbox]
	View.OnClickListener lightbox = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			/* ricevi tag */
			String testo_fact = (String) v.getTag();
			fragment.avvia_dettaglio(testo_fact
			        .toUpperCase(Locale.ITALY));
		}
	};

	@Override
	public int getCount() {
		// Integer division: with 10 facts there are 3 rows covering items 0 to 8, and item 9
		// appears in no row.
		return values.size() / 3;
	}

	@Override
	public fact getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int i) {

		// Every row reports id 0.
		return 0;
	}

}
