/*
 * Holds two Figura objects and the boolean answer expected for them. All three are set once in the
 * constructor and, with no setters, only read afterwards.
 */
package it.cynevia.brainwellness.games.game.util;

/**
 * Two figures shown together in one Segni trial, with the expected answer: true when they match.
 */
public class CoppiaFigura {
	
	private Figura figura1;
	private Figura figura2;
	private boolean risposta;
	
	public CoppiaFigura(Figura figura1, Figura figura2, boolean risposta) {
		this.figura1 = figura1;
		this.figura2 = figura2;
		this.risposta = risposta;
	}

	public Figura getFigura1() {
		return figura1;
	}

	public Figura getFigura2() {
		return figura2;
	}

	public boolean getRisposta() {
		return risposta;
	}
}
