package it.cynevia.brainwellness.object.brainfact;

import java.util.ArrayList;

/**
 * Lista dei FATTI sulla bellezza o sul cervello.
 *
 */
public class facts extends ArrayList<fact> {
	/**
	 * Needed because ArrayList is Serializable.
	 */
	private static final long serialVersionUID = 1L;

}
