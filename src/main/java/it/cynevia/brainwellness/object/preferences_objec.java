/*
 * Contract for objects that save themselves to shared preferences, load fresh copies from them and
 * report when they are empty.
 */
package it.cynevia.brainwellness.object;

import android.content.Context;

public abstract class preferences_objec {

	public abstract void save_toPreferences(Context ctx);
	
	public abstract preferences_objec load_fromPreferences(Context ctx);
	
	public abstract boolean isNull();
	
}
