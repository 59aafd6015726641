package syranex.data;

import java.util.Arrays;
import java.util.Random;

/**
 * Class computing the lowerBound corresponding to the set of lowerBound
 */

public class LowerBoundThresholdChooser {

	// ===============Parameters===========
	public RealLabeled2DData data;
	public int nrOfRows;
	private int supportThreshold;

	public static int ITEMSETSIZE = 4;
	public static int NRRAND = 1000000;

	// ===================================

	public Random rand;

	private float[] allThresholds;

	public float chosenLowerBoundThreshold;

	// -----------------------------------------------------
	// From a given pvalue, a lowerBound will be got at allThresholds
	// which was associated to this pvalue
	// -----------------------------------------------------

	public float chooseLowerBoundThresholds(float pvalue) {
		// Example: pvalue 0.01 gives i = 10000 and reads allThresholds[990000], a value exceeded
		// by about 1% of the random samples. Pvalue 0 is clamped to the last index.
		int i = (int) Math.min(Math.max(0, NRRAND * pvalue), NRRAND);
		chosenLowerBoundThreshold = allThresholds[Math.min(NRRAND - i, NRRAND - 1)];
		System.out.println("chosenLowerBoundThreshold: " + chosenLowerBoundThreshold);
		return chosenLowerBoundThreshold;
	}

	// 1- Compute lowerbounds for NRRAND randomly chosen ITEMSETSIZE-dimensional
	// items or gene-sample association set
	private void computeLowerBoundThresholds() {
		for (int i = 0; i < NRRAND; i++) {
			allThresholds[i] = computeLowerBound(rowSubset());
		}
		Arrays.sort(allThresholds);
	}

	// Generate a random subset of row indices with length ITEMSETSIZE
	private int[] rowSubset() {
		int[] out = new int[ITEMSETSIZE];
		for (int i = 0; i < out.length; i++) {
			out[i] = -1;
		}
		int nextInd;
		// This follows the same placeholder scheme as BoxThresholdChooser. nrOfRows must be at
		// least ITEMSETSIZE.
		for (int i = 0; i < ITEMSETSIZE;) {
			nextInd = rand.nextInt(nrOfRows);
			if (Arrays.binarySearch(out, nextInd) < 0) {
				out[0] = nextInd;
				Arrays.sort(out);
				i++;
			}
		}
		return out;
	}

	// Compute the minimum value of each column over the given rows and return
	// the supportThreshold-th largest of these minima
	private float computeLowerBound(int[] rows) {
		float[] out = new float[data.nrOfColumns()];
		for (int i = 0; i < data.nrOfColumns(); i++) {
			float min = Float.MAX_VALUE;
			for (int j = 0; j < rows.length; j++) {
				if (!Float.isNaN(data.getValue(rows[j], i))) {
					min = Math.min(min, data.getValue(rows[j], i));
				} else {
					// Once a NaN is seen the minimum stays negative infinity, since later values
					// cannot raise it.
					min = Float.NEGATIVE_INFINITY;
				}
			}
			out[i] = min;
		}
		Arrays.sort(out);
		if (supportThreshold <= 0)
			return Float.POSITIVE_INFINITY;
		// This returns the supportThreshold-th largest minimum, e.g. 5 from sorted {1, 3, 5, 8}
		// with supportThreshold 2. supportThreshold must not exceed the column count.
		return out[out.length - supportThreshold];
	}

	public LowerBoundThresholdChooser(RealLabeled2DData data, int supportThreshold) {
		this.data = data;
		this.supportThreshold = supportThreshold;
		nrOfRows = data.nrOfRows();
		rand = new Random();

		allThresholds = new float[NRRAND];
		computeLowerBoundThresholds();
	}

}
