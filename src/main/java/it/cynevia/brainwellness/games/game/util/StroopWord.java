/*
 * Mutable holder of a word (parola) with int colore and tipo codes, a tempo_reazione that both
 * constructors start at 0, and an isEsatta flag.
 */
package it.cynevia.brainwellness.games.game.util;

public class StroopWord {
	
	public int tipo; // tipo della parola da associare al colore
	public String parola;
	public int colore;
	public long tempo_reazione;
	public boolean isEsatta;
	
	public StroopWord(){
		super();
		tempo_reazione=0;
	}
	
	public StroopWord(String parola, int colore, int tipo){
		super();
		this.parola=parola;
		this.colore=colore;
		this.tipo=tipo;
		tempo_reazione=0;
	}
}
