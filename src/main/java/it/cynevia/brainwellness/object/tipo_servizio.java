/*
 * Holds the selected service type: a code, plus a display name and a color derived from it, all
 * three kept in the app's shared preferences. Codes other than sport, corporate and spa fall back
 * to the base name and color. Both the Context constructor and setServizio derive the name and
 * color from the code, and setServizio also saves them at once. Loading returns a new instance
 * filled from the stored values, or from base defaults where nothing is stored.
 */
package it.cynevia.brainwellness.object;

import android.content.Context;
import android.content.SharedPreferences;

import static it.cynevia.brainwellness.constant.preferences.*;
import static it.cynevia.brainwellness.constant.tiposervizio_constants.*;

public class tipo_servizio extends preferences_objec {
	
	private Context contesto;
	private String nome_servizio;
	private int codice_servizio;
	private int color_servizio;

	public tipo_servizio(){}
	
	public tipo_servizio(Context ctx, int servizio) {
		// The context is stored first because namefromcode reads it to look up the string
		// resource.
		contesto = ctx;
		setCodice_servizio(servizio);
		setColor_servizio(colorfromCode(servizio));
		setNome_servizio(namefromcode(servizio));
	}

	public String getNome_servizio() {
		return nome_servizio;
	}

	public void setNome_servizio(String nome_servizio) {
		this.nome_servizio = nome_servizio;
	}

	public int getCodice_servizio() {
		return codice_servizio;
	}

	public void setCodice_servizio(int codice_servizio) {
		this.codice_servizio = codice_servizio;
	}

	public int getColor_servizio() {
		return color_servizio;
	}

	public void setColor_servizio(int color_servizio) {
		this.color_servizio = color_servizio;
	}

	/**
	 * Unlike the constructor, this writes the new values to preferences straight away with a
	 * synchronous commit.
	 */
	public void setServizio(Context ctx, int servizio) {
		contesto = ctx;
		setCodice_servizio(servizio);
		setColor_servizio(colorfromCode(servizio));
		setNome_servizio(namefromcode(servizio));
		save_toPreferences(ctx);
	}
	
	/**
	 * Needs contesto to be set. An instance built with the no-argument constructor has no context
	 * until setServizio or the Context constructor sets one.
	 */
	private String namefromcode(int cod)
	{
		if(cod == TYPE__COD_SPORT)
			return contesto.getResources().getString(TYPE__NAME_SPORT);
		else if(cod == TYPE__COD_CORPORATE)
			return contesto.getResources().getString(TYPE__NAME_CORPORATE);
		else if(cod == TYPE__COD_SPA)
			return contesto.getResources().getString(TYPE__NAME_SPA);
		else
			return contesto.getResources().getString(TYPE__NAME_BASE);
	}
	
	private int colorfromCode(int cod)
	{
		if(cod == TYPE__COD_SPORT)
			return TYPE__COLOR_SPORT;
		else if(cod == TYPE__COD_CORPORATE)
			return TYPE__COLOR_CORPORATE;
		else if(cod == TYPE__COD_SPA)
			return TYPE__COLOR_SPA;
		else
			return TYPE__COLOR_BASE;
	}
	
	/* metodi per il salvataggio su shared preferences */
	
	@Override
	public tipo_servizio load_fromPreferences(Context ctx) {
		
		tipo_servizio tmp = new tipo_servizio();
		// Mode 0 keeps the file private to the app. Each value falls back to the base service when
		// its key is missing.
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERECE__NAME, 0);
		tmp.setNome_servizio(
				prefs.getString(
						PREFERECE__TYPESERVICE_NAME, 
						ctx.getResources().getString(TYPE__NAME_BASE))
				);
		
		tmp.setCodice_servizio(
				prefs.getInt(
						PREFERECE__TYPESERVICE_COD, 
						TYPE__COD_BASE)
				);

		tmp.setColor_servizio(
				prefs.getInt(
						PREFERECE__TYPESERVICE_COLOR, 
						TYPE__COLOR_BASE)
				);
		
		// A null name falls back to the base service. setServizio then saves it and gives tmp the
		// context it needs for the name lookup.
		if(tmp.isNull())
			tmp.setServizio(ctx, TYPE__COD_BASE);
		
		return tmp;
	}

	@Override
	public void save_toPreferences(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERECE__NAME, 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(PREFERECE__TYPESERVICE_NAME, getNome_servizio());
		edit.putInt(PREFERECE__TYPESERVICE_COD, getCodice_servizio());
		edit.putInt(PREFERECE__TYPESERVICE_COLOR, getColor_servizio());
		edit.commit();
	}

	@Override
	public boolean isNull() {
		if(nome_servizio == null)
			return true;
		return false;
	}
	
}
