/*
 * Pairs a word with a boolean answer flag, both readable and replaceable through getters and
 * setters.
 */
package it.cynevia.brainwellness.games.game.util;

public class Parola
{
	private String parola;
	private boolean risposta;
	
	public Parola(String p, boolean r)
	{
		this.parola = p;
		this.risposta = r;
	}

	public String getParola() {
		return parola;
	}

	public void setParola(String parola) {
		this.parola = parola;
	}

	public boolean isRisposta() {
		return risposta;
	}

	public void setRisposta(boolean risposta) {
		this.risposta = risposta;
	}
	
	
}
