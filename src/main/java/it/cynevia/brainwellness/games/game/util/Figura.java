/*
 * Holds a mutable pair of integer codes, a shape and a colour, reached only through plain getters
 * and setters.
 */
package it.cynevia.brainwellness.games.game.util;

public class Figura
{
	private int figura;
	private int colore;
	
	public Figura(int figura, int colore)
	{
		this.figura = figura;
		this.colore = colore;
	}

	public int getFigura() {
		return figura;
	}

	public void setFigura(int figura) {
		this.figura = figura;
	}

	public int getColore() {
		return colore;
	}

	public void setColore(int colore) {
		this.colore = colore;
	}
}
