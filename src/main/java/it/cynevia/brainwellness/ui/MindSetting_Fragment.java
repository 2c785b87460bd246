/*
 * Builds a settings screen with three independent controls, and each one pairs a button with a
 * TextView. Each click handler changes a field of the fragment and then redraws its label from
 * that field. The values live only in these fields, and no shown code writes them anywhere else. A
 * new fragment instance therefore starts again from the initial values.
 */
package it.cynevia.brainwellness.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class MindSetting_Fragment extends Fragment {

	private TextView gps_si;
	private TextView gps_no;

	/**
	 * Starts true. With true, gps_si is white and gps_no is petrol green. The first click makes it
	 * false and swaps the two colours.
	 */
	private boolean gpslog = true;
	
	private TextView txt_sessioni;
	/**
	 * Starts at 2 and only ever grows by one per click. The first click shows "3 GIORNI" and the
	 * next shows "4 GIORNI", with no upper bound.
	 */
	private int num_giorni = 2;
	
	private TextView txt_durata;
	/**
	 * Starts at 15 and grows in steps of 15. Successive clicks show "30 MIN", then "45 MIN", then
	 * "60 MIN".
	 */
	private int durata = 15;
	
	public MindSetting_Fragment() {
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		View v = inflater.inflate(
			R.layout.fragment_mindfulness__setting, null);
	
		// The font is read from the activity's assets, so the fragment must already be attached
		// when this runs. One instance is shared by every view styled below.
		Typeface font_roboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf"); 
		// salvataggio log
		gps_si = (TextView) v
			.findViewById(R.id.txt_mindfulness_setting__geolocalizzazione_si);
		gps_no = (TextView) v
			.findViewById(R.id.txt_mindfulness_setting__geolocalizzazione_no);
		gps_si.setTypeface(font_roboto);
		gps_no.setTypeface(font_roboto);
		Button but___mindfulness_info__statistiche_title = (Button) v
			.findViewById(R.id.but___mindfulness_info__statistiche_title);
		but___mindfulness_info__statistiche_title.setTypeface(font_roboto);
		// The toggle is driven by this button, not by the two labels. Tapping gps_si or gps_no
		// directly changes nothing.
		but___mindfulness_info__statistiche_title
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gpslog = !gpslog;
					// The flag has already been flipped at this point, so the colours reflect the
					// new value.
					if (gpslog == true) {
						gps_si.setTextColor(getResources().getColor(
							R.color.color_testo__statistiche___bianco));
						gps_no.setTextColor(getResources().getColor(
							R.color.color_petrolgreen));
					} else {
						gps_si.setTextColor(getResources().getColor(
							R.color.color_petrolgreen));
						gps_no.setTextColor(getResources().getColor(
							R.color.color_testo__statistiche___bianco));
					}
				}
			});
		
		// Gestione numero sessioni
		txt_sessioni = (TextView) v.findViewById(R.id.txt_mindfulness_setting__durata_giorni);
		txt_sessioni.setTypeface(font_roboto);
		Button but_sessioni = (Button) v.findViewById(R.id.but___mindfulness_setting__durata_giorni);
		but_sessioni.setTypeface(font_roboto);
		but_sessioni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num_giorni++;
				// The label is rebuilt from the counter only on click. Until the first click it
				// shows whatever text the layout gives it.
				txt_sessioni.setText(num_giorni+" GIORNI");
			}
		});
		
		// Gestione tempo del singolo brainmoment
		txt_durata = (TextView) v.findViewById(R.id.txt___mindfulness_setting__durata);
		Button but_durata = (Button) v.findViewById(R.id.but___mindfulness_setting__durata);
		// Like the sessions counter, this changes only the field and its label.
		but_durata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				durata = durata + 15;
				txt_durata.setText(durata+" MIN");
			}
		});
		
		
		
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	
	
	
}
