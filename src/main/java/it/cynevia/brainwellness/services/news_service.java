package it.cynevia.brainwellness.services;

import android.content.Context;
import android.util.Log;

import it.cynevia.brainwellness.object.news.DownloadRssDataTask;
import it.cynevia.brainwellness.object.news.news_db;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.utility.network_utils;

public class news_service {
	
	
	private news_db database;
	private android.content.Context ctx;

	/**
	 * Creating the service starts the news check at once. The context is kept for opening the
	 * database and reading the feed address.
	 */
	public news_service(android.content.Context contesto){
		
		ctx = contesto;
		Log.i("INFO", "Servizio gestione aggiornamenti NEWS");
		
		loadNews();

	}
	
	private void loadNews(){
		/**
		 * Controlla il numero di news all'interno del DB
		 * se i record sono 0 parte con l'aggiornamento da Internet ( carica news di default )
		 * se i record sono maggiore di 0, controlla se ci sono news su internet, in caso positivo avvia l'aggiornamento
		 */
		database = new news_db(ctx);
		database.open();

		Log.i("TAG", "Valori news nel DB = " + database.getCount() );

		// An empty table is filled without checking connectivity, so the first run always tries a
		// download. When news is already stored, it is refreshed only when the device is online.
		if( database.getCount() <= 0 ){
			fetchNews();
		}else{
			// controllo se la connessione è disponibile, in caso affermativo, ricarica i dati da Internet
			if( network_utils.isOnline(ctx) ){
				// connessione ad internet disponibile parte con l'aggiornamento da Internet
				fetchNews();
			}
		}
		database.close();
	}
	
	private void fetchNews() {
		/**
		 * Carica le news da Internet
		 */
		
		Log.i("TAG", "Carica news da Internet" );
		  String url = ctx.getResources().getString(R.string.constant__newsfeed_cynevia);
		  // The task gets the database so it can store the items it downloads.
		  DownloadRssDataTask task = new DownloadRssDataTask(ctx, database);
		  task.execute(url);
	}
}
