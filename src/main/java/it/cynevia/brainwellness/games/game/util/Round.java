/*
 * Holds the data for one row of the round history: block, position, letter and n as strings plus
 * an image, each with a getter and setter.
 */
package it.cynevia.brainwellness.games.game.util;

import android.graphics.drawable.Drawable;

public class Round {
	private String blocco;
	private String posizione;
	private String lettera;
	private String n;
	private Drawable img;

	/**
	 * Assigns through the setters, so any check added to a setter also applies at construction.
	 */
	public Round(String blocco, String posizione, String lettera, String n,
			Drawable img) {
		this.setBlocco(blocco);
		this.setPosizione(posizione);
		this.setLettera(lettera);
		this.setN(n);
		this.setImg(img);
	}

	public String getBlocco() {
		return blocco;
	}

	public void setBlocco(String blocco) {
		this.blocco = blocco;
	}

	public String getPosizione() {
		return posizione;
	}

	public void setPosizione(String posizione) {
		this.posizione = posizione;
	}

	public String getLettera() {
		return lettera;
	}

	public void setLettera(String lettera) {
		this.lettera = lettera;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public Drawable getImg() {
		return img;
	}

	public void setImg(Drawable img) {
		this.img = img;
	}
}
