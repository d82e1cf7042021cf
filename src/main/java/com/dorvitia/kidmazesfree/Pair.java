package com.dorvitia.kidmazesfree;

/**
 * A maze cell: column x and row y.
 */
public class Pair {
	private final int x;
	private final int y;

	public Pair(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
