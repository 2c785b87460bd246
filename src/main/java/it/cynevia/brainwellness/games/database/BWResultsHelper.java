/*
 * Reads and writes game results through the Results content provider. saveResults inserts one row
 * per result. getMaxLevel and getTime aggregate rows filtered by value type, game id and context,
 * where the context column holds the username. saveTime wraps a play time into a one-item list and
 * passes it to saveResults.
 */
package it.cynevia.brainwellness.games.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cynevia.brainwellness.contentproviders.BWContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BWResultsHelper {
	private final ContentResolver contentResolver;
	
	public BWResultsHelper(Context context) {
		contentResolver = context.getContentResolver();
	}
	
	/**
	 * Salva i risultati nel database locale.
	 */
	public boolean saveResults(ArrayList<Risultato_DA> risultati) {
		
		// getData must hold epoch milliseconds as a decimal string. Otherwise Long.valueOf throws,
		// and the loop stops with the earlier rows already inserted.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		for (int i = 0; i < risultati.size(); i++) {
			Risultato_DA ris = risultati.get(i);
		    Date date = new Date(Long.valueOf(ris.getData()));
			
			ContentValues insertValues = new ContentValues();

			insertValues.put("game_id", ris.getId_giochi());
			insertValues.put("value_type", ris.getId_valore());
			// The username goes into the context column, which is the column both queries filter
			// on.
			insertValues.put("context", ris.getUsername());
			insertValues.put("value", ris.getValore());
			insertValues.put("timestamp", dateFormat.format(date));
			// Every row is inserted as unsent; the result's own send field is not copied.
			insertValues.put("sent", false);

			contentResolver.insert(BWContract.Results.CONTENT_URI, insertValues);			
		}
		// Returns true whatever happened, since the Uri returned by insert is not checked.
		return true;
	}

	public int getMaxLevel(String USERNAME, String game_id) {
		// value_type 6: livello
		String statement = "value_type = 6 AND game_id = ? AND context = ?";
		Cursor query = contentResolver.query(BWContract.Results.CONTENT_URI, new String[] { "MAX(value) AS max_level"}, statement, new String[] { String.valueOf(game_id), USERNAME}, null);
        int max_level = 1;
		if(query.moveToFirst()) {
			// The stored value is read as a float and truncated, so 3.0 gives 3 and 2.9 gives 2.
			max_level = (int)query.getFloat(0);
		}
		query.close();
        // Levels below 1, including 0 when no level rows exist, are raised to 1, the same floor
        // GamePreference uses.
        if(max_level<1)
            max_level = 1;
		
		return max_level;
	}

	public void saveTime(String USERNAME, int game_id, long time) {
		String data = Long.toString(System.currentTimeMillis());
		ArrayList<Risultato_DA> ris = new ArrayList<>();
		// value_type 11: tempo
		ris.add(new Risultato_DA(BWContract.Results.VALUE_TYPE_PLAYED_TIME, game_id, USERNAME, time, data , -1));
		saveResults(ris);
	}

	public long getTime(String USERNAME, int game_id) {

		Cursor query = contentResolver.query(BWContract.Results.CONTENT_URI, new String[] { "SUM(value) AS tot_time"}, "value_type = 11 AND game_id = ? AND context = ?", new String[] { String.valueOf(game_id), USERNAME}, null);
		
		long tot_time = 0;
		if(query.moveToFirst()) {
			// A game with no time rows keeps the total at 0; otherwise the sum is truncated to a
			// long.
			tot_time = (long)query.getFloat(0);
		}
		query.close();
		
		return tot_time;
	}
}
