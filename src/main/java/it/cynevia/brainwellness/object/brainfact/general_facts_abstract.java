package it.cynevia.brainwellness.object.brainfact;

import android.content.Context;

/**
 * Questa classe astratta definisce le operazioni sulla lista dei fatti:
 * <ul>
 * <li>shuffle</li>
 * <li>load_data, implementata nelle classi derivate</li>
 * <li>getter/setter</li>
 * </ul>
 *
 */
public abstract class general_facts_abstract {

	//mix all facts in the list
		public abstract void shuffle();
	
	//Function that controls the loading of data
	//Parameter: context
	public abstract void load_data(Context ctx);
	
	/*
	 * Function that controls the loading of data
	 * Parameter: context, maximum number of facts to load
	 */		

	public abstract void load_data(Context ctx, int num_max);
	//Function to take one random fact
	public abstract fact pickOneRandom();
	
	//Picks the entire list of facts
	public abstract facts picAll();
	
	//Take all the facts mixing	
	public abstract facts picAllRandom();

	//return the item i-th in the list of facts	
	public abstract fact get(int index);
	
	//size of the list of general facts
	public abstract int size();
	
	//Added a new fact	
	public abstract void add(fact newFact);
	
	//return the entire list of facts	
	public abstract facts getFacts();
	
	//set the list of facts	
	public abstract void setFacts(facts newFacts);
	
	//Append a new list of facts to the current one	
	public abstract void addFacts(facts newFacts);
	
	//remove all facts
	public abstract void clean();
}
