package it.cynevia.brainwellness.object.news;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;
import org.mcsoxford.rss.RSSReader;
import org.mcsoxford.rss.RSSReaderException;

/**
 * Questa classe contiene:
 * <ul>
 * <li>Property: database e context in cui salvare le news</li>
 * <li>doInBackground: scarica il feed RSS</li>
 * <li>onPostExecute: salva le news scaricate nel database</li>
 * </ul>
 *
 */
public class DownloadRssDataTask extends AsyncTask<String, Integer, RSSFeed> {
	
	private news_db db;
	private Context ctx;
	
	public DownloadRssDataTask(Context contesto, news_db database) {
		super();
		this.db=database;
		this.ctx=contesto;
	}
	
	//Downloads the feed at the first url; returns null on error
	@Override
	protected RSSFeed doInBackground(String... urls) {    
		RSSReader reader=new RSSReader();
		// Only the first url is used. Calling with no url throws here.
		String uri = urls[0];
		RSSFeed feed = null;
		try {
			feed = reader.load(uri);
		} catch (RSSReaderException e) {
			// On a reader error the feed stays null, and onPostExecute then stores nothing.
			e.printStackTrace();
		}
	    // Reached both after a successful load and after a caught RSSReaderException.
	    reader.close();
	    return feed;
	}		
	
	/**
	 * doInBackground never publishes progress, so this is never called with values.
	 */
	@Override
	protected void onProgressUpdate(Integer... progress) {}
	
	//Updates after downloading all news. Write all news to the database
		@Override
		protected void onPostExecute(RSSFeed result) {
			//download failed, nothing to store
			if (result == null) {
				return;
			}
			Log.i("TAG", "Valore Rssfeed scaricato = "+result.getLastBuildDate());
			
			//Writing data to the database
			setNewstoDB(result);
		}
		
		//Function that controls the writing of all News (if not already present) in news_db
		//@Param result downloaded RSS feed
			public void setNewstoDB(RSSFeed result){				
				
				//we are sure of opening and closing the database uniformly
				db= new news_db(this.ctx);
				// A new news_db replaces the one given to the constructor. It is opened and closed
				// within each call.
				db.open();
				
				Log.i("INFO", "Servizio NEWS, nuove news scaricate = "+result.getItems().size()); 
				for(int i=0; i<result.getItems().size();i++){
					
					Log.i("TAG","News = "+result.getItems().get(i).getTitle()+" | "+result.getItems().get(i).getPubDate());
				}
				// insert skips items whose formatted publication minute is already stored, so
				// re-running on the same feed adds no duplicates.
				for (int i=0; i<result.getItems().size();i++){
					//only if the date is not already archived we record the news
					db.insert(result.getItems().get(i));
				}
				db.close();
			}
}
