/*
 * Builds the rows of an expandable list of details about one game, where each row is a title bar
 * with a hidden detail panel whose layout depends on the item's type. Text types show one
 * paragraph, the statistics type shows today's level, best level and time with a share button, and
 * the references type shows one clickable link row per reference. Tapping a title bar flips that
 * row's open state, swaps the arrow icon and background, sends an analytics event when opening,
 * and runs an ExpandAnimation on the panel. The click listener finds everything through a chain of
 * view tags: title bar to detail container, container to arrow, and arrow to an oggetto_menu that
 * holds the open flag. Every call to getView inflates a new row and a new closed state, so a row
 * that is rebuilt starts closed again.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.CognitiveTrainingApplication;
import it.cynevia.brainwellness.constant.AnalyticsConstants;
import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.games.game.util.BarraLivello;
import it.cynevia.brainwellness.games.game.util.Tempo;
import it.cynevia.brainwellness.smartphone.ui.SP_GameInfo_Fragment;
import it.cynevia.brainwellness.smartphone.ui.adapter.object.info_esercizio;
import it.cynevia.brainwellness.smartphone.ui.adapter.object.references;
import it.cynevia.brainwellness.ui.R;

import java.util.ArrayList;

public class InfoEsercitio_ArrayAdapter extends BaseAdapter {

    	/**
    	 * The adapter keeps the list reference it was given, so getCount and getItem read that
    	 * same list.
    	 */
    	private ArrayList<info_esercizio>informazioni;
    	/**
    	 * This is the fragment's activity. It is used for inflating views, reading preferences,
    	 * opening the database and starting activities.
    	 */
    	private Context context;
    	private SP_GameInfo_Fragment mainfragment;
    	private Typeface font_Roboto;
    	private LayoutInflater inflater;
    	/**
    	 * This is cast to CognitiveTrainingApplication to get the analytics tracker when a panel
    	 * is opened.
    	 */
    	private Application application;
             


    /**
     * The fragment must already be attached to an activity, because getActivity is dereferenced
     * four times here.
     */
    public InfoEsercitio_ArrayAdapter(SP_GameInfo_Fragment fragment, ArrayList<info_esercizio> lista_info) {
    		
    		this.context=fragment.getActivity();
    		this.application = fragment.getActivity().getApplication();
    		this.mainfragment =fragment;
    		// The font is loaded from assets once and then reused for every row, not reloaded on
    		// each getView call.
    		font_Roboto= Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/Roboto-Light.ttf");
    		inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		this.informazioni=lista_info;
    	}

	
    	
    	@Override
        	public int getCount() {
          		return this.informazioni.size();
        	}

        	@Override
        	public info_esercizio getItem(int position) {
          		return this.informazioni.get(position);
        	}

        	/**
        	 * Every position returns 0, so item ids never tell rows apart.
        	 */
        	@Override
        	public long getItemId(int position) {
          		return 0;
        	}

		@SuppressLint("ResourceAsColor")
		@Override
        	public View getView(int position, View convertView, ViewGroup parent) {
	         	info_esercizio valore = getItem(position);

			//PRENDO TUTTO IL GIOCO
			final GameInfo gameInfo = new GameInfo(context, valore.gamecode);

			// tipi 0 e 1: un singolo TextView; tipo 4: statistiche;
		    // tipo 5: una riga per ogni elemento di "collegamenti".

			//ROW
			View rowView = inflater.inflate(R.layout.smartphone_row_informazioniesercizi, parent, false);
			//INSERISCO TITOLO
	    		final TextView txt_vocemenu = (TextView) rowView.findViewById(R.id.txt___esercizio_titolomenu);
	    		txt_vocemenu.setText(valore.voce_menu);
	    		txt_vocemenu.setTypeface(font_Roboto);

			//IMG_OPEN_CLOSE
			final ImageView img_openclose = (ImageView)rowView.findViewById(R.id.img___openclose);
	    		// This holds the row's open/closed state. It starts closed and is tagged on the
	    		// arrow so the title bar's click listener can read and update it later.
	    		final oggetto_menu current_menu= new oggetto_menu();
	    		current_menu.codice_type= valore.type;
	    		current_menu.stato=false;
	    		img_openclose.setTag(current_menu);

			//CONTAINER DETAIL
			FrameLayout container_detail = (FrameLayout)rowView.findViewById(R.id.smartphone__container_detail);
			// DICHIARO L'OGGETTO PRINCIPALE DELLA VOCE
			View rowView_detail=null;

			// The item type chooses which detail layout goes into the panel. Any type not listed
			// leaves rowView_detail null.
			switch (valore.type) {

	    			case info_esercizio.INFO_ESERCIZIO__TYPE_TEXT:
				// Both text types use the same single-TextView layout and differ only in their
				// text and analytics action.
				case info_esercizio.INFO_ESERCIZIO__TYPE_TEXT2: {
					rowView_detail = inflater.inflate(R.layout.smartphone_row_informazioniesercizi_testo, container_detail, false);
					//INSERISCO TESTO
					final TextView txt__testo = (TextView) rowView_detail.findViewById(R.id.txt___esercizio_testo);
		    			txt__testo.setText(valore.testo);
					break;
				}

				case info_esercizio.INFO_ESERCIZIO__TYPE_STATISTICS_OGGI:
					rowView_detail = inflater.inflate(R.layout.smartphone_row_informazioniesercizi_statistics_oggi, container_detail, false);

					// Level, best level, time and the share button are filled in only for games
					// that have a level preference name. Otherwise the else branch hides those
					// three rows.
					if(GameInfo.getGameLevelPreferenceName(valore.gamecode) != null ) {

						LinearLayout lyt_statistiche = (LinearLayout)rowView_detail.findViewById(R.id.lyt_areaesercizi_statistiche__livello_attuale);
						lyt_statistiche.setVisibility(View.VISIBLE);
						final TextView txt__stat1_titolo_livello_attuale = (TextView) rowView_detail.findViewById(R.id.txt___areaesercizi_statistiche__1_titolo_livello_attuale);
						final TextView txt__stat1_valore_livello_attuale = (TextView) rowView_detail.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_livello_attuale);
						final TextView txt__stat1_titolo_livello_massimo = (TextView) rowView_detail.findViewById(R.id.txt___areaesercizi_statistiche__1_titolo_livello_massimo);
						final TextView txt__stat1_valore_livello_massimo = (TextView) rowView_detail.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_livello_massimo);
						final TextView txt__stat1_titolo_tempo = (TextView) rowView_detail.findViewById(R.id.txt___areaesercizi_statistiche__1_titolo_tempo);
						final TextView txt__stat1_valore_tempo = (TextView) rowView_detail.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_tempo);
						final BarraLivello barraLivelloAttuale = (BarraLivello) rowView_detail.findViewById(R.id.barra_livello_statistiche_oggi_livello_attuale);
						final BarraLivello barraLivelloMassimo = (BarraLivello) rowView_detail.findViewById(R.id.barra_livello_statistiche_oggi_livello_massimo);

						txt__stat1_titolo_livello_attuale.setTypeface(font_Roboto);
						txt__stat1_valore_livello_attuale.setTypeface(font_Roboto);
						txt__stat1_titolo_livello_massimo.setTypeface(font_Roboto);
						txt__stat1_valore_livello_massimo.setTypeface(font_Roboto);
						txt__stat1_titolo_tempo.setTypeface(font_Roboto);
						txt__stat1_valore_tempo.setTypeface(font_Roboto);

						//prendo il livello attuale da shared preferences
						SharedPreferences settings = context.getSharedPreferences(GamePreference.PREFERENCE_NAME, Context.MODE_PRIVATE);


						//RIPRISTINO DAL DB
						final String USERNAME = GamePreference.getPreferenceContext(context);//prendo l'username
						// The stored level counts from zero and is shown plus one. For example, a
						// stored 0, which is also the default when the key is missing, is
						// displayed as level "1" and passed to the bar as 1.
						int ACTUAL_LEVEL = settings.getInt(GameInfo.getGameLevelPreferenceName(valore.gamecode), 0);

						BWResultsHelper mDbAdapterCynevia =  new BWResultsHelper(context);
						// The best level comes from the results database for this user, with the
						// game code passed as a string. It is shown as it is, without the plus-one
						// offset.
						final int MAX_LEVEL = mDbAdapterCynevia.getMaxLevel(USERNAME, Integer.toString(valore.gamecode));

						Log.d("STATISTICHE", "LIVELLO MASSIMO: " + MAX_LEVEL + ", LIVELLO CORRENTE: " + (ACTUAL_LEVEL + 1));

						txt__stat1_valore_livello_attuale.setText(Integer.toString(ACTUAL_LEVEL + 1));
						txt__stat1_valore_livello_massimo.setText(Integer.toString(MAX_LEVEL));

						barraLivelloAttuale.setLivello(ACTUAL_LEVEL + 1);
						barraLivelloMassimo.setLivello(MAX_LEVEL);

						// The time total is read from the database and formatted by Tempo. The log
						// line below runs the same query a second time.
						txt__stat1_valore_tempo.setText(Tempo.getTimeString(mDbAdapterCynevia.getTime(USERNAME, valore.gamecode), context));
						Log.d("ADAPTER TEMPO", "adapter " + Tempo.getTimeString(mDbAdapterCynevia.getTime(USERNAME, valore.gamecode), context));

						ImageView imgShare = (ImageView) rowView_detail.findViewById(R.id.img_share);
						// The share message is built when the button is tapped, from the captured
						// best level, the game name and the app URL. It is then sent as plain text
						// through a system chooser titled "Risultati".
						imgShare.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								String message = view.getContext().getString(
										R.string.share_daily_message,
										MAX_LEVEL,
										gameInfo.name,
										esercizi_costants.APP_URL);
								sendIntent.putExtra(Intent.EXTRA_TEXT, message);
								sendIntent.setType("text/plain");
								context.startActivity(Intent.createChooser(sendIntent, "Risultati"));
							}
						});
					} else {
						LinearLayout lyt_statistiche_livello_attuale = (LinearLayout)rowView_detail.findViewById(R.id.lyt_areaesercizi_statistiche__livello_attuale);
						LinearLayout lyt_statistiche_livello_massimo = (LinearLayout)rowView_detail.findViewById(R.id.lyt_areaesercizi_statistiche__livello_massimo);
						LinearLayout lyt_statistiche_tempo = (LinearLayout)rowView_detail.findViewById(R.id.lyt_areaesercizi_statistiche__tempo);
						lyt_statistiche_livello_attuale.setVisibility(View.GONE);
						lyt_statistiche_livello_massimo.setVisibility(View.GONE);
						lyt_statistiche_tempo.setVisibility(View.GONE);

					}

                    break;

				case info_esercizio.INFO_ESERCIZIO__TYPE_REFERENCES:
					rowView_detail = inflater.inflate(R.layout.smartphone_row_informazioniesercizi_testourl, container_detail, false);
                    final LinearLayout container_references = (LinearLayout)rowView_detail.findViewById(R.id.container_references);
					// The inflated layout is emptied first, so only the rows built below end up in
					// it.
					container_references.removeAllViews();

					final GameInfo.GameReference[] dati= valore.collegamenti;
					// A null or empty reference array leaves the container with no rows.
					if (dati!=null && dati.length > 0) {
                        for (int i = 0; i < dati.length; i++) {
                            //GENERO LA RIGA
							LinearLayout linear__testo = (LinearLayout) inflater.inflate(R.layout.smartphone_row_informazioniesercizi_element, container_detail, false);
                            //INSERISCO TESTO

                            final TextView txt__testo = (TextView) linear__testo.findViewById(R.id.txt___esercizio_testo);
                            txt__testo.setText(dati[i].text);
                            // Each reference is stored as a tag on the text, the arrow and the row
                            // container. Each listener reads its reference back from the clicked
                            // view instead of from the loop variable.
                            txt__testo.setTag(dati[i]);
                            txt__testo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final GameInfo.GameReference reference = (GameInfo.GameReference) v.getTag();
                                    avviaReferenceBrowser(reference.url);
                                }
                            });


                            //INSERISCO FRECCE
	    						final ImageView img__freccia = (ImageView)linear__testo.findViewById(R.id.img___esercizio_freccia);
	    						img__freccia.setTag(dati[i]);
	    						img__freccia.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final GameInfo.GameReference reference= (GameInfo.GameReference)v.getTag();
									avviaReferenceBrowser(reference.url);
								}
							});

	    						// This lookup searches inside the new element row, so it finds
	    						// that row's own view with this id, not the outer
	    						// container_references.
	    						final LinearLayout container__freccia = (LinearLayout)linear__testo.findViewById(R.id.container_references);
							container__freccia.setTag(dati[i]);
							container__freccia.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									final GameInfo.GameReference reference= (GameInfo.GameReference)v.getTag();
									avviaReferenceBrowser(reference.url);
								}
							});

							container_references.addView(linear__testo);

						}

					}
	    				break;

	    			default:
	    				break;
        }

        // The panel starts hidden. The container is tagged with the arrow so the listener can get
        // from the panel to the open state.
        container_detail.addView(rowView_detail);
        container_detail.setVisibility(View.GONE);
        container_detail.setTag(img_openclose);

			//DEFINIRE LISTENER PER ESPANDERE IL CONTENITORE DEI DETTAGLI
			LinearLayout container_menu = (LinearLayout)rowView.findViewById(R.id.container__voce);
			// The title bar carries the detail container as its tag, which is the first link in
			// the tag chain the listener walks.
			container_menu.setTag(container_detail);
			container_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					final View container_detail = (View) v.getTag();
					final ImageView freccia = (ImageView)container_detail.getTag();
					// The animation is created on every tap and started after the state change,
					// for both opening and closing.
					final ExpandAnimation expandAni = new ExpandAnimation(container_detail, 300);
					final oggetto_menu current_menu= (oggetto_menu)freccia.getTag();

					// Closing only restores the down arrow and a transparent background, and sends
					// no analytics event.
					if(current_menu.stato) {
						freccia.setImageResource(R.drawable.img_freccia_giu);
						v.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
						current_menu.stato=false;
					} else {

						// Opening sends one "Game Info" event. The action depends on the item type
						// and the label comes from the game code, and any other type sends
						// nothing.
						Tracker tracker = ((CognitiveTrainingApplication)application).getTracker();
						if (valore.type == info_esercizio.INFO_ESERCIZIO__TYPE_STATISTICS_OGGI){
							tracker.send(new HitBuilders.EventBuilder()
									.setCategory("Game Info")
									.setAction("Today")
                                    .setLabel(AnalyticsConstants.gameCodeToLabelName(valore.gamecode))
									.build());
						} else if(valore.type == info_esercizio.INFO_ESERCIZIO__TYPE_TEXT){
							tracker.send(new HitBuilders.EventBuilder()
									.setCategory("Game Info")
									.setAction("Instruction")
                                    .setLabel(AnalyticsConstants.gameCodeToLabelName(valore.gamecode))
									.build());
						} else if(valore.type == info_esercizio.INFO_ESERCIZIO__TYPE_TEXT2){
							tracker.send(new HitBuilders.EventBuilder()
									.setCategory("Game Info")
									.setAction("What is it for?")
                                    .setLabel(AnalyticsConstants.gameCodeToLabelName(valore.gamecode))
									.build());
						} else if(valore.type == info_esercizio.INFO_ESERCIZIO__TYPE_REFERENCES){
							tracker.send(new HitBuilders.EventBuilder()
									.setCategory("Game Info")
									.setAction("More details")
                                    .setLabel(AnalyticsConstants.gameCodeToLabelName(valore.gamecode))
									.build());
						}

						freccia.setImageResource(R.drawable.img_freccia_su);
						v.setBackgroundColor(context.getResources().getColor(R.color.background_openschede));
						current_menu.stato=true;

						// Only opening a references panel asks the fragment to run scorriEnd.
						if(current_menu.codice_type==info_esercizio.INFO_ESERCIZIO__TYPE_REFERENCES) {
							mainfragment.scorriEnd();
						}
					}

					container_detail.startAnimation(expandAni);
				}
			});

			// Return rowView
	    		return rowView;
    	}

	/**
	 * The URL is parsed and sent as an ACTION_VIEW intent, started from the activity context the
	 * adapter holds.
	 */
	private void avviaReferenceBrowser(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}


    /**
     * This is a mutable holder shared between getView and the click listener. stato true means
     * open, and codice_type is a copy of the item's type.
     */
    private class oggetto_menu {
		public boolean stato;
		public int codice_type;
	}
}
//FINE CLASSE
