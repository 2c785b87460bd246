/*
 * Pairs a letter string with an int colour, both set in the constructor and only read back, since
 * the class has no setters.
 */
package it.cynevia.brainwellness.games.game.util;

/**
 * One letter of the match/no-match game with the colour it is drawn in.
 */
public class Lettera_MNM
{
	private int colore;
	private String lettera;
	
	public Lettera_MNM(int colore, String lettera)
	{
		this.colore = colore;
		this.lettera = lettera;
	}

	public int getColore() {
		return colore;
	}

	public String getLettera() {
		return lettera;
	}
}
