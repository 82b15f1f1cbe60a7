package org.mr.pipeflow;

/**
 * Element-wise helpers on double arrays for Simulation. Methods that return an array return a new
 * one, except setZero, which clears and returns the array it is given.
 */
public class ArrayMethods {

	public static double getSum(double[] a) {
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			sum += a[i];
		return sum;
	}

	public static double[] multiplyArrays(double[] a, double[] b) {
		double[] ret_val = new double[a.length];
		for (int i = 0; i < a.length; i++)
			ret_val[i] = a[i] * b[i];
		return ret_val;
	}

	public static double[] abs(double[] a) {
		double[] ret_val = new double[a.length];
		for (int i = 0; i < a.length; i++)
			ret_val[i] = Math.abs(a[i]);
		return ret_val;
	}

	public static double[] setZero(double[] a) {
		for (int i = 0; i < a.length; i++)
			a[i] = 0;
		return a;
	}

	public static double getMinValue(double[] a) {
		double min = a[0];
		for (int i = 1; i < a.length; i++)
			if (a[i] < min) min = a[i];
		return min;
	}

	public static double getMaxValue(double[] a) {
		double max = a[0];
		for (int i = 1; i < a.length; i++)
			if (a[i] > max) max = a[i];
		return max;
	}
}
