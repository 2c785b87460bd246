/*
 * Fills one reused char buffer with symbols picked uniformly by SecureRandom, and copies the
 * buffer into a new String on each call.
 */
package it.cynevia.brainwellness.utility;

import java.security.SecureRandom;

/**
 * Random token of letters and digits, of the length given to the constructor.
 */
public class RandomString {

	private static final char[] symbols = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final SecureRandom random = new SecureRandom();

	private final char[] buf;

	public RandomString(int length) {
		// The buffer is shared across calls, so one instance must not be used from two threads at
		// once. Length 0 gives empty strings; a negative length throws here.
		buf = new char[length];
	}

	public String nextString() {
		for (int idx = 0; idx < buf.length; ++idx)
			buf[idx] = symbols[random.nextInt(symbols.length)];
		return new String(buf);
	}
}
