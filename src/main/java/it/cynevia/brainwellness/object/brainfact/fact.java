package it.cynevia.brainwellness.object.brainfact;

/**
 * Questa classe contiene
 * <ul>
 * <li>Constructors</li>
 * <li>getter/setter: getTesto restituisce il testo intero oppure troncato</li>
 * <li>toString: mostra il contenuto del testo del fatto</li>
 * </ul>
 *
 */
public class fact {
	private String testo;
	private static final String suffix_3dots="...";
	
	/**
	 * Leaves testo null, which getTesto(int) cannot handle; call setTesto first.
	 */
	public fact() {
	}
	
	public fact(String testo) {
		this.setTesto(testo);
	}
	
	//Get function returning the whole fact text
	public String getTesto() {
		return this.testo;
	}
	//Get function returning the fact text truncated to max_character, with "..." when cut
	public String getTesto(int max_character) {
		// For "Hello world" (11 chars), max 5 gives "Hello..." and max 20 gives the whole text
		// without dots. A negative max makes substring throw.
		int numcharacter2cut=Math.min(this.testo.length(), max_character);
		return this.testo.substring(0, numcharacter2cut)+((numcharacter2cut==this.testo.length())?"":suffix_3dots);
	}	
	
	//Set function used to define the fact text
	public void setTesto(String testo) {
		this.testo = testo;
	}
	
	//Function used to remap the toString function 
	@Override
	public String toString() {
		return this.testo;
	}
	
}
