/*
 * Holds two values of unrelated types, set only by the constructor and read through two getters.
 */
package mt.aps.bham.cv.utils;

/**
 * Two values returned together.
 */
public class Pair<F, S> {

	private F first;
	private S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
