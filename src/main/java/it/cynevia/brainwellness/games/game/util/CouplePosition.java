/*
 * Pairs an integer position with a CoupleCF so that a collection of pairs can be sorted by
 * ascending position; both values are set only in the constructor.
 */
package it.cynevia.brainwellness.games.game.util;

//CLASS per fare l'ordinamento con la funzione sort
public class CouplePosition implements Comparable<CouplePosition> {
	private int position;
	private CoupleCF couple;
	
	
	public CouplePosition(int position, CoupleCF couple){
		setPosition(position);
		setCouple(couple);
	}//end costruttore


	public int getPosition() {
		return position;
	}


	private void setPosition(int position) {
		this.position = position;
	}


	public CoupleCF getCouple() {
		return couple;
	}


	private void setCouple(CoupleCF couple) {
		this.couple = couple;
	}


	@Override
	public int compareTo(CouplePosition type) {
		// Orders by ascending position. Equal positions return +1 rather than 0, so two pairs are
		// never reported as equal.
		return (this.position < type.position ? -1 : +1);
	}//end_compareTO
}//end_class
