/*
 * Holds one bookmark (a name, a comment and a numeric code) and turns it to and from a single
 * semicolon-separated string for storage, in the order name;comment;code.
 */
package it.cynevia.brainwellness.object.bookmark;

import android.util.Log;

public class bookmark {

	private String name;
	private int codice_bookmark;
	private String comment;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCodice_bookmark() {
		return codice_bookmark;
	}
	public void setCodice_bookmark(int codice_bookmark) {
		this.codice_bookmark = codice_bookmark;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String save2Preferences()
	{
		// For example, name "Home", comment "x" and code 3 give "Home;x;3". The name and comment
		// must not contain ';', or the fields shift when they are read back.
		return name + ";" + comment + ";" + codice_bookmark;
	}
	
	public static bookmark loadfromPreferences(String rawdata)
	{
		Log.d("TAG", "Valore raw = " + rawdata);
		bookmark tmp = new bookmark();
		// A string with fewer than three fields throws an index error, and a non-numeric third
		// field makes Integer.valueOf throw.
		String[] separated = rawdata.split(";");
		tmp.setName(separated[0]);
		tmp.setComment(separated[1]);
		
		Log.d("TAG", tmp.toString());
		Log.d("TAG", "Valore raw = " + rawdata + " - (" + separated[0] + ") - (" + separated[1] + ") - (" + separated[2]);
		 
		tmp.setCodice_bookmark((Integer.valueOf(separated[2])));
		
		return tmp;
	}
	
	@Override
	public String toString() {
		return "BookMark: N:" + getName() + ", C:" + getComment() + ", G:" + getCodice_bookmark();
	}
}
