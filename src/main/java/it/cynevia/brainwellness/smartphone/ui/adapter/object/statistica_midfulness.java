/*
 * Pairs a statistic label with its numeric id, both set once by the constructor.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter.object;

public class statistica_midfulness {
	 public String etichetta="";
	 public int id_statistica=-1;
	 public statistica_midfulness (String title, int code){
		 etichetta=title;
		 id_statistica=code;
	 }
}
