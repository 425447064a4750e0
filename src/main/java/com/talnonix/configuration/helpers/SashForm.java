/*
 * Equality and hash compare the array contents, so two instances with equal weights match, and two
 * with null weights match too.
 */
package com.talnonix.configuration.helpers;

import java.util.Arrays;

/**
 * Weights of one split pane, stored in the settings file.
 */
public class SashForm {

	private int[] weights;

	public SashForm() {
	}

	public SashForm(int[] weights) {
		// The given array is kept as is, not copied, so later changes to it show here.
		this.weights = weights;
	}

	public int[] getWeights() {
		return weights;
	}

	public void setWeights(int[] weights) {
		this.weights = weights;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SashForm other && Arrays.equals(weights, other.weights);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(weights);
	}
}
