/*
 * Holds one question: the correct word plus three distractors, all four shuffled into one list.
 */
package it.cynevia.brainwellness.games.game.util;

import java.util.ArrayList;
import java.util.Collections;

public class MdL_Domanda 
{
	private String parola;
	private ArrayList<String> opzioni;
	
	public MdL_Domanda(String esatta, String op1,String op2,String op3)
	{
		this.parola = esatta;
		this.opzioni = new ArrayList<String>();
		this.opzioni.add(esatta);
		this.opzioni.add(op1);
		this.opzioni.add(op2);
		this.opzioni.add(op3);		
		// The correct word lands at a random index, so callers find it by comparing with
		// getRispostaEsatta.
		Collections.shuffle(this.opzioni);
	}
	
	public ArrayList<String> getOpzioni()
	{
		return this.opzioni;
	}
	
	public String getRispostaEsatta()
	{
		return this.parola;
	} 
}
