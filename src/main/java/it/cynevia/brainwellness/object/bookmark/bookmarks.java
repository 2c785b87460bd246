/*
 * Keeps an ordered list of bookmarks and stores it in the app's shared preferences. It saves a
 * count, then one string per bookmark under keys ending in "_0", "_1" and so on. Loading reads the
 * count, then passes each indexed string to the single-bookmark parser. It returns a new list
 * rather than filling this one.
 */
package it.cynevia.brainwellness.object.bookmark;

import android.content.Context;
import android.content.SharedPreferences;

import it.cynevia.brainwellness.object.preferences_objec;

import java.util.ArrayList;

import static it.cynevia.brainwellness.constant.preferences.*;

public class bookmarks extends preferences_objec{

	private ArrayList<bookmark> book = new ArrayList<bookmark>();
	
	public void addBookmark(bookmark newbook)
	{
		book.add(newbook);
	}
	
	public int getSize()
	{
		return book.size();
	}
	
	public bookmark getFirst()
	{
		return book.get(0);
	}
	
	public bookmark getSecond()
	{
		return book.get(1);
	}
	
	public bookmark getBookmark(int idx)
	{
		return book.get(idx);
	}
	
	/* metodi per il salvataggio su shared preferences */
	
	@Override
	public bookmarks load_fromPreferences(Context ctx) {

		bookmarks tmp = new bookmarks();
		
		// recupero il numero di bookmark salvati
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERECE__NAME, 0);
		// The default of -1 makes the loop run zero times when nothing has been saved yet.
		int num_book = prefs.getInt(PREFERECE__BOOKMARK_NUM, -1);
		
		for(int i=0; i<num_book; i++)
		{
			bookmark bk_tmp = bookmark.loadfromPreferences(prefs.getString(PREFERECE__BOOKMARK + "_" + i, null));
			if(bk_tmp != null)
				tmp.addBookmark(bk_tmp);
		}
		
		return tmp;
	}

	@Override
	public void save_toPreferences(Context ctx) {
		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERECE__NAME, 0);
		SharedPreferences.Editor edit = prefs.edit();
		
		// The count is written first. Keys left over from a longer earlier list stay stored, but
		// they are never read beyond this count.
		edit.putInt(PREFERECE__BOOKMARK_NUM, getSize());
		
		for(int i=0; i<getSize(); i++)
		{
			String book2str = getBookmark(i).save2Preferences();
			edit.putString(PREFERECE__BOOKMARK +"_"+ i, book2str);
		}
		
		edit.commit();
	}

	@Override
	public boolean isNull() {
		if(book == null || book.size() <= 0)
			return true;
		return false;
	}
	
}
