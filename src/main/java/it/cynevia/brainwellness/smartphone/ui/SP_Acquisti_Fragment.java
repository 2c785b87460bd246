/*
 * Lists the purchasable packages and starts an in-app purchase when a locked row is tapped.
 * onCreateView loads the package set from preferences, binds it to the list through
 * pacchetti_ArrayAdapter and sends one screen-view hit. The purchase runs through the hosting
 * SP_MainActivity. When a purchase comes back, the tapped package is unlocked, the whole set
 * mPacchetti is saved back to preferences and the adapter built on that same set is told to
 * redraw.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.CognitiveTrainingApplication;
import it.cynevia.brainwellness.object.pacchetto.pacchetti;
import it.cynevia.brainwellness.object.pacchetto.pacchetto;
import it.cynevia.brainwellness.smartphone.ui.adapter.pacchetti_ArrayAdapter;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.ui.billing.IabResult;
import it.cynevia.brainwellness.ui.billing.Purchase;

@SuppressLint("ValidFragment")
public class SP_Acquisti_Fragment extends Fragment {
	private int codice;
	private ListView lista_pacchetti;
	private Context ctx;
	private pacchetti mPacchetti;

	public SP_Acquisti_Fragment(){
		this.codice = -1; 
	}

	public SP_Acquisti_Fragment(int cod){
		this.codice = cod; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.smartphone_fragment_acquisti, null);

		lista_pacchetti = (ListView) v.findViewById(R.id.list_pacchetti);

		ctx = getActivity(); 

		// load_fromPreferences returns the set that is kept, so the object made here only serves
		// to call it.
		mPacchetti = new pacchetti();
		mPacchetti = mPacchetti.load_fromPreferences(getActivity());
		// When the stored set reports isNull, init is called and the set is read from preferences
		// again, so the list is built from what init leaves there.
		if( mPacchetti.isNull() ){
			mPacchetti.init(getActivity());
			mPacchetti = mPacchetti.load_fromPreferences(getActivity());
		}


		lista_pacchetti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The row position is used directly as the package index, which holds because this
				// list has no header row. Taps on unlocked packages do nothing.
				if(mPacchetti.getPacchetto(position).isLock() )
					avvioacquisto(mPacchetti.getPacchetto(position));
			}
		});
		pacchetti_ArrayAdapter adapter_dati = new pacchetti_ArrayAdapter(getActivity(), mPacchetti );
		lista_pacchetti.setAdapter(adapter_dati);

		// RIlevamento dalla schermata
		Tracker mTracker = ((CognitiveTrainingApplication) getActivity().getApplication())
				.getTracker();

		mTracker.setScreenName("In-app purchases");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		// Painting complete now null out name so we don't 
		// keep logging for this screen. 
		mTracker.setScreenName(null);


		return v;
	}
	
	
	/**
	 * The host activity must be SP_MainActivity, or the cast throws ClassCastException.
	 */
	private void avvioacquisto(final pacchetto pacchetto){

		((SP_MainActivity)getActivity()).acquistaPacchetto(pacchetto.getmCodiceInAppPurchase(), new SP_MainActivity.PurchaseFinishedListener() {

			@Override
			public void purchaseFinished(IabResult result, Purchase purchase) {
				// A null purchase leaves the package locked and saves nothing.
				if (purchase == null) {
					return;
				}
				// The package object is taken from mPacchetti, so unlocking it changes the set
				// that is saved next and that the adapter shows.
				pacchetto.setLock(false);
				mPacchetti.save_toPreferences(getActivity());
				((pacchetti_ArrayAdapter)lista_pacchetti.getAdapter()).notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
}
