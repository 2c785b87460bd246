/*
 * Pairs a link text with its URL. The no-argument constructor leaves both fields null.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter.object;

public class references {
	
	public String testo=null;
	public String url=null;
	
	public references(String txt,String collegamento) {
		
		testo=txt;
		url=collegamento;
		
	}
	
	public references() {
	}
}
