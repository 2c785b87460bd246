/*
 * Holds five area statistics and persists each one under its own fixed key in the PREFERECE__NAME
 * preferences file, using user_statistic's pipe-separated form. init fills the five areas with
 * random shares that add up to about 1 and saves them at once. load_fromPreferences reads them
 * back into this object's fields. save_toPreferences and the _Value getters dereference the
 * fields, so init, a load that found all five keys, or the setters must run first.
 */
package it.cynevia.brainwellness.object.user_statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.object.preferences_objec;

public class user_statistics_aree extends preferences_objec {
	private user_statistic areaPercezione;
	private user_statistic areaAttenzione;
	private user_statistic areaRispostamotoria;
	private user_statistic areaMemoria;
	private user_statistic areaFunzioniesecutive;
	
	/**
	 * Five independent draws in [0, 1) are each divided by their sum, so the shares add to 1 up to
	 * float rounding. With draws 0.2, 0.4, 0.6, 0.3, 0.5 the sum is 2.0 and the shares are 0.1,
	 * 0.2, 0.3, 0.15, 0.25.
	 */
	public void init(Context ctx) {
		float val1 = (float) Math.random();
		float val2 = (float) Math.random();
		float val3 = (float) Math.random();
		float val4 = (float) Math.random();
		float val5 = (float) Math.random();
		float sum = val1 + val2 + val3 + val4 + val5;

		// val3 feeds funzioni esecutive and val5 risposta motoria, so the draw order differs from
		// the field order.
		float val_percezione = val1 / sum;
		float val_attenzione = val2 / sum;
		float val_funzioniesecutive = val3 / sum;
		float val_memoria = val4 / sum;
		float val_rispostamotoria = val5 / sum;

		Log.v("TAG", "Valori percezione = " + val_percezione);
		Log.v("TAG", "Valori attenzione = " + val_attenzione);
		Log.v("TAG", "Valori funzione esecutiva = " + val_funzioniesecutive);
		Log.v("TAG", "Valori memoria = " + val_memoria);
		Log.v("TAG", "Valori risposta motoria = " + val_rispostamotoria);

		areaPercezione = new user_statistic();
		areaPercezione.setName("Statistica Area Percezione");
		areaPercezione.setComment("statistiche fake");
		areaPercezione.setValoreNum(val_percezione);
		
		areaAttenzione = new user_statistic();
		areaAttenzione.setName("Statistica Area Attenzione");
		areaAttenzione.setComment("statistiche fake");
		areaAttenzione.setValoreNum(val_attenzione);
		
		areaRispostamotoria = new user_statistic();
		areaRispostamotoria.setName("Statistica Area Risposta Motoria");
		areaRispostamotoria.setComment("statistiche fake");
		areaRispostamotoria.setValoreNum(val_rispostamotoria);
		
		areaMemoria = new user_statistic();
		areaMemoria.setName("Statistica Area Risposta Memoria");
		areaMemoria.setComment("statistiche fake");
		areaMemoria.setValoreNum(val_memoria);
		
		areaFunzioniesecutive = new user_statistic();
		areaFunzioniesecutive.setName("Statistica Area Funzioni Esecutive");
		areaFunzioniesecutive.setComment("statistiche fake");
		areaFunzioniesecutive.setValoreNum(val_funzioniesecutive);
		
		// Writes the new values immediately, overwriting any stored areas.
		save_toPreferences(ctx);
	}

	@Override
	public preferences_objec load_fromPreferences(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
		// The new instance only serves as the receiver for loadData, which returns a separate
		// object.
		areaPercezione = new user_statistic();
		areaPercezione = (user_statistic) areaPercezione.loadData(prefs.getString("preferences__statistics_aree__percezione", null));
		
		areaAttenzione = new user_statistic();
		areaAttenzione = (user_statistic) areaAttenzione.loadData(prefs.getString("preferences__statistics_aree__attenzione", null));
		
		areaRispostamotoria = new user_statistic();
		areaRispostamotoria = (user_statistic) areaRispostamotoria.loadData(prefs.getString("preferences__statistics_aree__rispostamotoria", null));
		
		areaMemoria = new user_statistic();
		areaMemoria = (user_statistic) areaMemoria.loadData(prefs.getString("preferences__statistics_aree__memoria", null));
		
		areaFunzioniesecutive = new user_statistic();
		areaFunzioniesecutive = (user_statistic) areaFunzioniesecutive.loadData(prefs.getString("preferences__statistics_aree__funzioniesecutive", null));

		return null;
	}

	@Override
	public void save_toPreferences(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// These keys must match the literals in load_fromPreferences exactly.
		edit.putString("preferences__statistics_aree__percezione", getAreaPercezione().saveData());
		edit.putString("preferences__statistics_aree__attenzione", getAreaAttenzione().saveData());
		edit.putString("preferences__statistics_aree__rispostamotoria", getAreaRispostamotoria().saveData());
		edit.putString("preferences__statistics_aree__memoria", getAreaMemoria().saveData());
		edit.putString("preferences__statistics_aree__funzioniesecutive", getAreaFunzioniesecutive().saveData());
		edit.commit();
	}

	/**
	 * Returns false whatever the fields hold.
	 */
	@Override
	public boolean isNull() {
		return false;
	}

	public user_statistic getAreaPercezione() {
		return areaPercezione;
	}
	
	/**
	 * Narrows the stored double back to float; the other four _Value getters follow the same
	 * pattern.
	 */
	public float getAreaPercezione_Value() {
		return (float) areaPercezione.getValoreNum();
	}

	public void setAreaPercezione(user_statistic areaPercezione) {
		this.areaPercezione = areaPercezione;
	}

	public user_statistic getAreaAttenzione() {
		return areaAttenzione;
	}

	public float getAreaAttenzione_Value() {
		return (float) areaAttenzione.getValoreNum();
	}
	
	public void setAreaAttenzione(user_statistic areaAttenzione) {
		this.areaAttenzione = areaAttenzione;
	}

	public user_statistic getAreaRispostamotoria() {
		return areaRispostamotoria;
	}

	public float getAreaRispostamotoria_Value() {
		return (float) areaRispostamotoria.getValoreNum();
	}
	
	public void setAreaRispostamotoria(user_statistic areaRispostamotoria) {
		this.areaRispostamotoria = areaRispostamotoria;
	}

	public user_statistic getAreaMemoria() {
		return areaMemoria;
	}
	public float getAreaMemoria_Value() {
		return (float) areaMemoria.getValoreNum();
	}
	public void setAreaMemoria(user_statistic areaMemoria) {
		this.areaMemoria = areaMemoria;
	}

	public user_statistic getAreaFunzioniesecutive() {
		return areaFunzioniesecutive;
	}
	
	public float getAreaFunzioniesecutive_Value() {
		return (float) areaFunzioniesecutive.getValoreNum();
	}
	public void setAreaFunzioniesecutive(user_statistic areaFunzioniesecutive) {
		this.areaFunzioniesecutive = areaFunzioniesecutive;
	}

}
