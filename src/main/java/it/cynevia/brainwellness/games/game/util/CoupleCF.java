/*
 * Holds a string together with a number; both are set only through the constructor, because the
 * setters are private.
 */
package it.cynevia.brainwellness.games.game.util;

public class CoupleCF {
	
	private int numero;
	private String fonetica;
	
	public CoupleCF(String fonetica, int numero){
		setFonetica(fonetica);
		setNumero(numero);
	}//end costruttore


	public String getFonetica() {
		return fonetica;
	}


	private void setFonetica(String fonetica) {
		this.fonetica = fonetica;
	}


	public int getNumero() {
		return numero;
	}


	private void setNumero(int numero) {
		this.numero = numero;
	}
	
}//end_class
