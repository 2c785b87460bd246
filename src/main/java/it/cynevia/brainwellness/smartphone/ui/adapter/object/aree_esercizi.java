/*
 * Holds an exercise area's name, category code, description, a cost starting at zero and an
 * exercise list starting null.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter.object;

import java.util.ArrayList;

public class aree_esercizi {
	 private String nome;
	 private int codice_categoria;
	 private float costo=0.0f;
	 private String descrizione;
	 private ArrayList<esercizio> listaeserci=null;
	
}
