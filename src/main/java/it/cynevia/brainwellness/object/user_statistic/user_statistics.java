/*
 * Keeps an ordered list of user_statistic entries and persists it to SharedPreferences as a count
 * plus one string per entry. Each entry's key is PREFERECE__STATISTICS followed by _ and its
 * index. The random pickers draw entries from the list, and pickTwoRandom reorders the list in
 * place, which also changes the order a later save writes.
 */
package it.cynevia.brainwellness.object.user_statistic;

import android.content.Context;
import android.content.SharedPreferences;

import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.object.preferences_objec;

import java.util.ArrayList;
import java.util.Collections;

public class user_statistics extends preferences_objec {
	private ArrayList<user_statistic> statistics = new ArrayList<user_statistic>();

	/**
	 * Returns a fresh object. Entries that load as null are skipped, so the result can hold fewer
	 * items than the stored count.
	 */
	@Override
	public preferences_objec load_fromPreferences(Context ctx) {
		user_statistics tmp = new user_statistics();
		SharedPreferences prefs = ctx.getSharedPreferences(
				preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
		int num_statistics = prefs.getInt(preferences.PREFERECE__STATISTICS_NUM, 0);
		for (int i = 0; i < num_statistics; i++) {
			user_statistic user_tmp = new user_statistic();
			user_tmp = (user_statistic) user_tmp.loadData(prefs.getString(
					preferences.PREFERECE__STATISTICS + "_" + i, null));
			if (user_tmp != null)
				tmp.add(user_tmp);
		}
		return tmp;
	}

	@Override
	public void save_toPreferences(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(
				preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(preferences.PREFERECE__STATISTICS_NUM, getSize());
		// Keys at indices past the new count stay in the file, but load stops at the count, so
		// they are not read.
		for (int i = 0; i < getSize(); i++) {
			String statistics2str = getStatistics(i).saveData();
			edit.putString(preferences.PREFERECE__STATISTICS + "_" + i,
					statistics2str);
		}
		edit.commit();
	}

	public void add(user_statistic valore) {
		statistics.add(valore);
	}

	public user_statistic getStatistics(int idx) {
		return statistics.get(idx);
	}

	@Override
	public boolean isNull() {
		return (statistics == null || getSize() <= 0);
	}

	public int getSize() {
		return statistics.size();
	}

	/**
	 * Returns the live list, so changes the caller makes show up here.
	 */
	public ArrayList<user_statistic> getStatistics() {
		return statistics;
	}

	public void setStatistics(ArrayList<user_statistic> statistics) {
		this.statistics = statistics;
	}

	public void shuffle() {
		Collections.shuffle(statistics);
	}
	
	public user_statistic pickOneRandom() {
		user_statistic user_statistic1 = null;
		if (getSize() < 1)
			return user_statistic1;
		// Math.random() is in [0, 1), so the index runs from 0 to size-1.
		int random_idx = (int) (Math.random() * getSize());
		user_statistic1 = getStatistics(random_idx);
		return user_statistic1;
	}
	
	public user_statistic[] pickTwoRandom() {
		user_statistic user_statistics[] = null;
		if (getSize() < 2)
			return user_statistics;
		user_statistics = new user_statistic[2];
		shuffle();
		
		// The second pick is the next position, wrapping to 0 at the end, so the two positions
		// differ. With size 3 and index 2, positions 2 and 0 are taken.
		int random_idx = (int) (Math.random() * getSize());
		user_statistics[0] = getStatistics(random_idx);
		user_statistics[1] = getStatistics((random_idx+1) % getSize());
		return user_statistics;
	}
	
}
