package syranex.data;

import java.util.Arrays;
import java.util.Random;

/**
 * Class computing the pvalues corresponding to the set of hyperboxes
 */

public class BoxThresholdChooser {

  // ===============Parameters===========
  public RealLabeled2DData data;
  public int nrOfRows;
  private int supportThreshold;

  public static int ITEMSETSIZE = 4;
  /**
   * The constructor computes NRPVALUES + NRRAND boxes.
   */
  public static int NRRAND = 1000000;
  private static int NRPVALUES = 8192;
  // ===================================

  public Random rand;

  private float[] pvalues;
  private float[][] allThresholds;

  public float[] chosenBoxThresholds;

  // -----------------------------------------------------
  // From a given pvalue, a set of hyperboxes will be got at allThresholds
  // which was associated to this pvalue
  // -----------------------------------------------------

  public float[] chooseBoxThresholds(float pvalue) {
    System.out.println("Required p-value: " + pvalue);

    // Use binary search to find index within pvalues
    int i = Arrays.binarySearch(pvalues, pvalue);
    if (i >= 0) { // pvalues contains pvalue
      chosenBoxThresholds = allThresholds[i];
      System.out.println("chosenBoxThresholds: " + Arrays.toString(chosenBoxThresholds));
      float lb = 0;
      if (i > 0) {
        lb = pvalues[i - 1];
      }
      float ub = 1;
      if (i < NRPVALUES - 1) {
        ub = pvalues[i + 1];
      }
      System.out.println("Obtained p-value range: " + lb + " - " + ub);
      return allThresholds[i];
    } else {
      // Not found: -i - 2 is the index of the largest p-value below the
      // required one
      i = Math.min(NRPVALUES - 1, Math.max(0, -i - 2));
      chosenBoxThresholds = allThresholds[i];
      System.out.println("chosenBoxThresholds: " + Arrays.toString(chosenBoxThresholds));
      float lb = 0;
      if (i > 0) {
        lb = pvalues[i - 1];
      }
      float ub = 1;
      if (i < NRPVALUES - 1) {
        ub = pvalues[i + 1];
      }
      System.out.println("Obtained p-value range: " + lb + " - " + ub);
      return allThresholds[i];
    }

  }

  // 1- Compute hypercubes for NRPVALUES randomly chosen ITEMSETSIZE-dimensional
  // items, then sort each column over all hypercubes
  private void computeBoxThresholds() {
    for (int i = 0; i < NRPVALUES; i++) {
      allThresholds[i] = computeBox(rowSubset());
    }
    // Each column is sorted on its own across all boxes. This makes every threshold row no smaller
    // than the one before it. The binary search in computePvalues relies on this, and so does the
    // ascending order of pvalues that chooseBoxThresholds searches.
    for (int j = 0; j < allThresholds[0].length; j++) {
      float[] col = new float[allThresholds.length];
      for (int i = 0; i < col.length; i++) {
        col[i] = allThresholds[i][j];
      }
      Arrays.sort(col);
      for (int i = 0; i < col.length; i++) {
        allThresholds[i][j] = col[i];
      }
    }
  }

  // 2- Compute pvalues to match hypercubes, i.e. use a binary search over
  // NRRAND samples from the null distribution
  private void computePvalues() {
    for (int j = 0; j < NRRAND; j++) {
      float[] randomBox = computeBox(rowSubset());
      int low = 0;
      int high = NRPVALUES;
      int med = (high + low) / 2;
      // This looks for the lowest threshold row that covers randomBox. If no row covers it, index
      // ends at NRPVALUES and nothing is counted.
      while (high - low > 1) {
        if (succeeds(allThresholds[med], randomBox)) {
          high = med;
          med = (high + low) / 2;
        }
        else {
          low = med;
          med = (high + low) / 2;
        }
      }
      int index;
      if (succeeds(allThresholds[low], randomBox))
        index = low;
      else
        index = high;

      // The sample is counted for every row from index upward. After the division below,
      // pvalues[i] is the fraction of random boxes covered by row i, and it never decreases with
      // i.
      for (int i = Math.max(0, index); i < NRPVALUES; i++) {
        pvalues[i] += 1;
      }

    }
    for (int i = 0; i < NRPVALUES; i++) {
      pvalues[i] /= NRRAND;
    }
  }

  // checks whether each of the first min(supportThreshold, lengths) entries of
  // f1 is not smaller than the corresponding entry of f2
  private boolean succeeds(float[] f1, float[] f2) {
    // Boxes are sorted ascending, so only the supportThreshold narrowest widths are compared.
    for (int i = 0; i < Math.min(Math.min(supportThreshold, f1.length), f2.length); i++) {
      if (f1[i] < f2[i])
        return false;
    }
    return true;
  }

  // Generate a random subset of row indices with length ITEMSETSIZE
  private int[] rowSubset() {
    int[] out = new int[ITEMSETSIZE];
    for (int i = 0; i < out.length; i++) {
      out[i] = -1;
    }
    int nextInd;
    // The array stays sorted with the -1 placeholders in front. Each new distinct index overwrites
    // out[0] and is sorted into place. nrOfRows must be at least ITEMSETSIZE, or this loop never
    // ends.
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

  // Output a sorted array of column differences between maximum and minimum
  // value in the rows
  private float[] computeBox(int[] rows) {
    float[] out = new float[data.nrOfColumns()];
    for (int i = 0; i < data.nrOfColumns(); i++) {
      float max = Float.NEGATIVE_INFINITY;
      float min = Float.POSITIVE_INFINITY;
      for (int j = 0; j < rows.length; j++) {
        // Any NaN among the rows makes the width of that column infinite.
        if (Float.isNaN(data.getValue(rows[j], i))) {
          max = Float.POSITIVE_INFINITY;
          min = Float.NEGATIVE_INFINITY;
          break;
        }
        max = Math.max(max, data.getValue(rows[j], i));
        min = Math.min(min, data.getValue(rows[j], i));
      }
      // Widths are never negative. A NaN width, e.g. from infinity minus infinity, becomes
      // infinite.
      out[i] = Math.max(0, max - min);
      if (Float.isNaN(out[i]))
        out[i] = Float.POSITIVE_INFINITY;
    }
    Arrays.sort(out);

    return out;
  }

  public BoxThresholdChooser(RealLabeled2DData data, int supportThreshold) {
    this.data = data;
    this.supportThreshold = supportThreshold;
    nrOfRows = data.nrOfRows();
    rand = new Random();

    pvalues = new float[NRPVALUES];
    allThresholds = new float[NRPVALUES][data.nrOfColumns()];
    computeBoxThresholds();
    computePvalues();
  }

}
