package it.cynevia.brainwellness.object.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.mcsoxford.rss.RSSItem;

/**
 * Questa classe contiene:
 * <ul>
 * <li>Property: nome della tabella ecc</li>
 * <li>Costruttore</li>
 * <li>apri/chiudi il database</li>
 * <li>inserimento, lettura e cancellazione delle news</li>
 * </ul>
 *
 */
public class news_db {

	
	SQLiteDatabase mDb;	//db reference
	DbHelper mDbHelper;	//Class db
	Context mContext;	//context
	
	//simple Date format to managed data saves into db
	private static final String dataFormatforDB  = "yyyy-MM-dd HH:mm";
	//constructors
	public news_db(Context ctx) {
		mContext = ctx;	
		mDbHelper = new DbHelper(ctx, news_dbcostants.NEWS__DB_NAME, null, news_dbcostants.NEWS__DB_VERSION); 
	} 
	
	//open database
	public void open() { 
		// May create the file and run DbHelper.onCreate on first use. Call this before any query;
		// mDb is null until then.
		mDb = mDbHelper.getWritableDatabase(); 
	} 
	
	//close database
	public void close() { 
		mDb.close(); 
	}
	
	//how many news in db
	public int getCount(){
				Cursor mCount= mDb.rawQuery("select count(*) from "+NewsDBMetaData.NEWS_TABLE, null); 
				mCount.moveToFirst(); 
				int count= mCount.getInt(0); 
				mCount.close();
				return count;
			}

	//Function that controls the existence of data in the database
	//A news is identified by its publication date
	public boolean exist(RSSItem curent_data) {
		//Check if the publication date exists already in the database
		Cursor c = mDb.rawQuery("SELECT * FROM "+NewsDBMetaData.NEWS_TABLE+" WHERE "+NewsDBMetaData.NEWS_PUBDATA+"= '"+ getDatatoDBString (curent_data.getPubDate()) + "'", null);
		// Items are matched only on the pubdata string, so two items published in the same minute
		// count as one.
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}	
	
	//Function that controls the insertion of data into the database
	//returns the row id, or -1 if the news is already present
	public long insert(RSSItem curent_data) {
		Log.d("TAG", "Valore da inserire = "+curent_data.getTitle());
	// Duplicate check by publication minute; the already-present path returns -1 below.
	if (exist(curent_data)){
		Log.i("TAG", "Valore da inserire già presente");
	}else{
		//Non necessaria, la primary key è automatica
		Log.i("TAG", "Valore da inserire non presente");
		//not exist, we can save it into DB
		ContentValues data= new ContentValues();
		data.put(NewsDBMetaData.NEWS_TITLE, curent_data.getTitle());
		// Only the encoded path is stored, so scheme and host are lost, and fetch rebuilds the Uri
		// from the path alone.
		data.put(NewsDBMetaData.NEWS_LINK, curent_data.getLink().getEncodedPath());
		data.put(NewsDBMetaData.NEWS_CONTENT, clearContent(curent_data.getContent()));
		data.put(NewsDBMetaData.NEWS_DESCRIPTION, curent_data.getDescription());
		//categories joined with "|"
		data.put(NewsDBMetaData.NEWS_CATEGORY, category2db(curent_data.getCategories()));
		data.put(NewsDBMetaData.NEWS_PUBDATA, (getDatatoDBString(curent_data.getPubDate())));		
		// Returns the new _id, or -1 if SQLite rejects the row. Every column is not null, so a
		// null value fails here.
		return mDb.insert(NewsDBMetaData.NEWS_TABLE, null, data);
	}	
	return -1;
	}
	
	//function to cut the html description
	public static String clearContent(String txt){
		//Se "<p>The post" si trova dopo l'inizio, prendi da zero all'indice trovato
		//Altrimenti prendi tutta la stringa content
		// An item with no content is stored with empty content.
		if (txt==null) return "";
		int index=txt.indexOf("<p>The post");
		// index>0 keeps the whole text when the marker is at position 0 or absent. "abc<p>The post
		// x" becomes "abc".
		return index>0?txt.substring(0, index):txt;
	}
	
	public static String getDatatoDBString(Date data){
		// A fixed Locale.ITALY keeps the format independent of the device locale; the time zone is
		// the device default. Seconds are dropped, so the key has minute precision. A new
		// formatter per call avoids sharing SimpleDateFormat across threads.
		SimpleDateFormat formatter = new SimpleDateFormat(dataFormatforDB, Locale.ITALY);		
		return formatter.format(data);
	}
	
	//Function that controls to set date from db
	//@return the parsed date, or null if it cannot be parsed
		public static Date setDatafromDBString(String date){
			SimpleDateFormat format = new SimpleDateFormat(dataFormatforDB, Locale.ITALY);
			Date date1 = null;
			try {
				// A parse failure is swallowed and the item gets a null pubdate.
				date1 = format.parse(date);
			} catch (ParseException e) {
			}
			return date1;
		}	
	//convert category item into string 
	public static String category2db(List<String> categories){
		// An empty list gives "". ["a","b"] becomes "a|b". A category containing "|" reads back as
		// two.
		String tmp_string=categories.isEmpty()?"":categories.get(0);
		for(int i=1; i<categories.size(); i++){
			tmp_string+="|"+categories.get(i);
		}
		Log.d("DEBUG","Valore codificato = "+tmp_string);
		return tmp_string;
	}
	
	//convert the stored string back into the category list
	private List<String> db2category(String categories){
		List<String> tmp_list=new ArrayList<String>();
		// "|" is escaped because split takes a regex. "a|b" becomes ["a","b"].
		String categorie[]=categories.split("\\|");
		for(int i=0; i<categorie.length; i++){
			tmp_list.add(categorie[i]);
			Log.d("DEBUG","Valore decodificato ("+i+") = "+categorie[i]);
		}
		return tmp_list;
	}
	//Function that controls to clean db
	public void clean(){
		// A null where clause deletes every row; autoincrement ids are not reused afterwards.
		mDb.delete(NewsDBMetaData.NEWS_TABLE, null, null);
	}
	
	//Function that controls to delete the idx-th row of db
	public void deleteElement(int idx){
		// idx is the position in fetchData's order, not the _id. The query has no ORDER BY, so the
		// order follows SQLite's scan.
		Cursor cursor = fetchData();
		int current_idx=0;
		int idx_row2delete=-1;
		if (cursor.moveToFirst()) {
			do {
					if(current_idx==idx){
						//retrieve correct id
						idx_row2delete=cursor.getInt(cursor.getColumnIndex(NewsDBMetaData.NEWS_ID));
						break;
					}
					current_idx++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// An idx out of range or negative leaves idx_row2delete at -1 and deletes nothing.
		if (idx_row2delete!=-1){
			mDb.delete(NewsDBMetaData.NEWS_TABLE, NewsDBMetaData.NEWS_ID+"="+idx_row2delete, null);
		}
	}
	
	//retrieves cursor database news
	public Cursor fetchData() {
		return mDb.query(NewsDBMetaData.NEWS_TABLE, null, null, null, null, null, null);
	}
	
	//Extracts all the data of db, null if empty
	public List<RSSItem> fetchAllRssData(){
		List<RSSItem> tmp_data=new ArrayList<RSSItem>();
		Cursor cursor = fetchData();
		// An empty table returns null, not an empty list, so callers must null-check.
		if  (cursor.getCount()>0){
			if (cursor.moveToFirst()) {
				do {
					//We recreate the object for each item read from the database.
					RSSItem tmp_itemp=new RSSItem((byte) 2, (byte) 3);
					
					
					//Let's get all the News info
					String title=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_TITLE));
					String link=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_LINK));
					String content=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_CONTENT));
					String description=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_DESCRIPTION));
					String category=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_CATEGORY));
					List<String> tmp_list=db2category(category);
					String pubdata=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_PUBDATA));
					
					//Rebuild correctly the RSS item
					tmp_itemp.setLink(Uri.parse(link));
					tmp_itemp.setTitle(title);
					tmp_itemp.setDescription(description);
					tmp_itemp.setContent(content);
					// An unparseable stored date gives a null pubdate.
					tmp_itemp.setPubDate(setDatafromDBString(pubdata));
					
					for(int i=0; i<tmp_list.size(); i++){
						tmp_itemp.addCategory(tmp_list.get(i));
					}					
					
					tmp_data.add(tmp_itemp);
				} while (cursor.moveToNext());
			}
			cursor.close();	
		}
		else{
			//just close the cursor and return null;
			cursor.close();
			tmp_data=null;
		}
		return tmp_data;
	}
	
	//Get the idx-th item from db, null if not found
	public RSSItem fetchData(int idx) {
		Cursor cursor = fetchData();
		int current_idx=0;

				// Linear scan to position idx. Returns null when idx is negative or past the last
				// row.
				if (cursor.moveToFirst()) {
					do {
		//if correct index is extract data from db
							if(current_idx==idx){
									RSSItem tmp_itemp=new RSSItem((byte) 2, (byte) 3);

									//Let's get all the News info
									String title=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_TITLE));
									String link=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_LINK));
									String content=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_CONTENT));
									String description=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_DESCRIPTION));
									String category=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_CATEGORY));
									List<String> tmp_list=db2category(category);
									String pubdata=cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_PUBDATA));

									//Rebuild correctly the RSS item
									tmp_itemp.setLink(Uri.parse(link));
									tmp_itemp.setTitle(title);
									tmp_itemp.setDescription(description);
									tmp_itemp.setContent(content);
									tmp_itemp.setPubDate(setDatafromDBString(pubdata));

									for(int i=0; i<tmp_list.size(); i++){
										tmp_itemp.addCategory(tmp_list.get(i));
									}					

									cursor.close();
									return tmp_itemp;
								}
								Log.d("DB", cursor.getString(cursor.getColumnIndex(NewsDBMetaData.NEWS_TITLE)));
								current_idx++;
					} while (cursor.moveToNext());
		}
		cursor.close();
		return null;
	}
	
	//Column fields of the database
	private static class NewsDBMetaData { 
		
		static final String NEWS_ID = "_id";
		/**
		 * Names here are stored in existing database files. Changing one needs a NEWS__DB_VERSION
		 * bump and upgrade steps, since onCreate runs only for a new file.
		 */
		static final String NEWS_TABLE = "remider"; 
		static final String NEWS_TITLE = "title";  
		static final String NEWS_LINK  = "link"; 
		static final String NEWS_CONTENT  = "content"; 
		static final String NEWS_DESCRIPTION  = "desription"; 
		static final String NEWS_PUBDATA  = "pubdata";
		static final String NEWS_CATEGORY  = "category";
	}
 
	//Create db
	private static final String NEWS_TABLE_CREATE = 
			"CREATE TABLE IF NOT EXISTS " + NewsDBMetaData.NEWS_TABLE + " (" +
					NewsDBMetaData.NEWS_ID + " integer primary key autoincrement, " +
					NewsDBMetaData.NEWS_TITLE + " text not null, " +					
					NewsDBMetaData.NEWS_LINK + " text not null, " +
					NewsDBMetaData.NEWS_CONTENT + " text not null, " +
					NewsDBMetaData.NEWS_DESCRIPTION + " text not null, " +
					NewsDBMetaData.NEWS_CATEGORY + " text not null, " +
					NewsDBMetaData.NEWS_PUBDATA + " text not null);"; 
	
	//Create DB 
	private class DbHelper extends SQLiteOpenHelper { 
		 
		public DbHelper (Context context, String name, SQLiteDatabase.CursorFactory factory, int version) { 
			
			super(context, name, factory, version);			
		}
 
		@Override 
		public void onCreate(SQLiteDatabase _db) { 
			_db.execSQL(NEWS_TABLE_CREATE); 
		} 
		 
		/**
		 * Does nothing, so raising NEWS__DB_VERSION leaves the existing table unchanged.
		 */
		@Override 
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			//no upgrade steps needed
		}
	} 
	//Fields used to config db parameters
	private static class news_dbcostants {
		public static final String NEWS__DB_NAME = "bw_news.db";
		public static final int NEWS__DB_VERSION = 1;		

	}
}
