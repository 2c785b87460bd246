/*
 * Builds two fixed word lists from string resources when constructed: one of 50 entries each built
 * with the flag true, and one of 50 entries each built with the flag false. The constructor fills
 * both lists in resource-number order, so index i holds the string numbered i+1. After that, the
 * getters and setters only hand out or swap the lists by reference, with no further resource
 * lookups.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;

import it.cynevia.brainwellness.games.R;

import java.util.ArrayList;

/**
 * The Context passed to the constructor is not stored, so an instance keeps no reference to it
 * once built; its only state is the two lists.
 */
public class DizionarioVerbalCWM {
	
	/**
	 * Holds the entries built with false. It starts empty and the constructor fills it, so it has
	 * 50 items unless setParole_no replaces it.
	 */
	private ArrayList<Parola> parole_no = new ArrayList<Parola>();
	/**
	 * Holds the entries built with true. It starts empty and the constructor fills it, so it has
	 * 50 items unless setParole_si replaces it.
	 */
	private ArrayList<Parola> parole_si = new ArrayList<Parola>();
	
	/**
	 * Each string is resolved once, here, under whatever resource configuration (such as locale)
	 * is active at that moment; a later configuration change does not refresh the lists. A null
	 * Context throws a NullPointerException on the first lookup, and a missing string ID throws
	 * Resources.NotFoundException, so no instance is returned.
	 */
	public DizionarioVerbalCWM(Context _c){
		// Entries are appended in numeric order, so vcwm_si_1 lands at index 0 and vcwm_si_50 at
		// index 49; inserting or removing a line here shifts every later index.
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_1),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_2),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_3),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_4),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_5),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_6),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_7),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_8),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_9),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_10), true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_11),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_12),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_13),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_14),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_15),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_16),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_17),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_18),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_19),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_20),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_21), true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_22),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_23),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_24),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_25),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_26),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_27),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_28),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_29),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_30), true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_31),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_32),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_33),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_34),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_35),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_36),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_37),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_38),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_39), true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_40),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_41),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_42),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_43),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_44),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_45),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_46),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_47),true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_48), true));
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_49),true));
		// Last true-flagged entry; parole_si now holds 50 items, indices 0 to 49.
		parole_si.add(new Parola(_c.getResources().getString(R.string.vcwm_si_50), true));
		
		
		// Second list mirrors the first: same count and same numbering-to-index rule (vcwm_no_1 at
		// index 0), but every entry carries false.
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_1),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_2),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_3),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_4),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_5),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_6),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_7),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_8),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_9),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_10), false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_11),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_12),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_13),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_14),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_15),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_16),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_17),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_18),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_19),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_20),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_21),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_22),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_23),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_24),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_25),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_26),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_27),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_28),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_29),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_30), false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_31),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_32),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_33),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_34),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_35),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_36),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_37),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_38),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_39), false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_40),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_41),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_42),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_43),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_44),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_45),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_46),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_47),false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_48), false));
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_49),false));
		// Last false-flagged entry; parole_no now holds 50 items, indices 0 to 49.
		parole_no.add(new Parola(_c.getResources().getString(R.string.vcwm_no_50), false));
	}

	/**
	 * Returns the live list, not a copy, so adding, removing or reordering through the returned
	 * reference changes what every other holder of this object sees.
	 */
	public ArrayList<Parola> getParole_si() {
		return parole_si;
	}

	/**
	 * Stores the caller's list reference as is, with no copy, null check or check of the entries'
	 * flags; the caller and this object then share one list, and passing null makes later
	 * getParole_si calls return null.
	 */
	public void setParole_si(ArrayList<Parola> parole_si) {
		this.parole_si = parole_si;
	}

	/**
	 * Returns the live list, not a copy; changes made through it show up in this object.
	 */
	public ArrayList<Parola> getParole_no() {
		return parole_no;
	}

	/**
	 * Stores the given reference unchanged, so the caller's list becomes shared and a null is kept
	 * and later returned by getParole_no.
	 */
	public void setParole_no(ArrayList<Parola> parole_no) {
		this.parole_no = parole_no;
	}
	
}
