/*
 * Extends a tid set with an interval (a lower and an upper bound) for each transaction id, and
 * trims those intervals against a shared array of width limits. The four- and five-argument
 * constructors run filterGoodConditions, which drops tids whose interval is too wide. intersect
 * merges two boxed sets over their shared tids, widens each interval to cover both inputs, filters
 * again and labels the result with a CHARM relation.
 */
package syranex.sets;

import java.io.Serializable;
import java.util.Arrays;

/**
 * TidSet with Limits.
 *
 */
public class BoxedTidSet extends TidSet implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Parallel to the tid array: entry k of lowerLimits and upperLimits bounds the tid at position
	 * k, and filterGoodConditions rewrites all three together.
	 */
	private float[] lowerLimits;
	private float[] upperLimits;
	/**
	 * Width limits indexed by the rank of an interval's width; intersect expects both arguments to
	 * hold the same array.
	 */
	private float[] limits;
	
	     /**
	      * Orders by tid count, then tid values, then lower bounds ascending; the upper-bound loop
	      * is reversed, so a larger upper bound sorts first.
	      */
	     @Override
	       public int compareTo(Object obj){
	         if(obj == null){  
	             return 1;
	         }
	  
	         BoxedTidSet ts = (BoxedTidSet) obj;
	                 if(this.getTids().length > ts.getTids().length){
	                         return 1;
	                 }
	                 else if(this.getTids().length < ts.getTids().length){
	                         return -1;
	                 }
	                 else{
	                         for (int i = 0; i < this.getTids().length; i++){
	                                 if (this.getTid(i)>ts.getTid(i)){
	                                         return 1;
	                                 }
	                                 else if (this.getTid(i)<ts.getTid(i)){
	                                         return -1;
	                                 }
	                         }
	                         for (int i = 0; i < this.getTids().length; i++){
	                                 if (this.getLowerLimit(i)>ts.getLowerLimit(i)){
	                                         return 1;
	                                 }
	                                 else if (this.getLowerLimit(i)<ts.getLowerLimit(i)){
	                                         return -1;
	                                 }
	                         }
	                         for (int i = 0; i < this.getTids().length; i++){
	                                 if (this.getUpperLimit(i)>ts.getUpperLimit(i)){
	                                     return -1;
	                                 }
	                                 else if (this.getUpperLimit(i)<ts.getUpperLimit(i)){
	                                         return 1;
	                                 }
	                         }
         
	                 }
	                 return 0;        
	       }
	       

	       
	       /**
	        * Compares tids and both bound arrays; limits are not compared, and the inherited
	        * hashCode over tids alone stays consistent with this.
	        */
	       @Override
	       public boolean equals(Object obj){
	               if(obj == null){  
	                    return false;  
	               }  
	               BoxedTidSet ts = (BoxedTidSet) obj;  
	               if(Arrays.equals(this.getTids(), ts.getTids()) && Arrays.equals(this.getLowerLimits(), ts.getLowerLimits()) && Arrays.equals(this.getUpperLimits(), ts.getUpperLimits())){
	                   return true;
	               }
	               else 
	            	   return false;
	       }

	public static BoxedTidSet intersect(BoxedTidSet bts1, BoxedTidSet bts2) {
		float[] limits = bts1.limits;
		assert(bts1.limits == bts2.limits);
		int[][] intersectionInfo = ArraySetWorker.intersectWithInfo(bts1.getTids(), bts2.getTids());
		int[] newTids = intersectionInfo[0];
		float[] newLowerLimits = new float[newTids.length];
		float[] newUpperLimits = new float[newTids.length];
		boolean isExpanded = false;
		boolean isShrunk = false;
		float low1;
		float low2;
		float upp1;
		float upp2;
		for (int i = 0; i<newTids.length; i++) {
			low1 = bts1.getLowerLimit(intersectionInfo[1][i]);
			low2 = bts2.getLowerLimit(intersectionInfo[2][i]);
			upp1 = bts1.getUpperLimit(intersectionInfo[1][i]);
			upp2 = bts2.getUpperLimit(intersectionInfo[2][i]);
			// Keeps the lower lower bound and the higher upper bound so each interval covers both
			// inputs; isExpanded marks a bts2 bound strictly outside bts1's, and isShrunk marks
			// that bts1's bound was kept, ties included.
			if (low1 <= low2) {
				newLowerLimits[i] = low1;
				isShrunk = true;
			}
			else {
				newLowerLimits[i] = low2;
				isExpanded = true;
			}
			if (upp1 >=upp2) {
				newUpperLimits[i] = upp1;
				isShrunk = true;
			}
			else {
				newUpperLimits[i] = upp2;
				isExpanded = true;
			}
		}
		BoxedTidSet out = new BoxedTidSet(newTids, newLowerLimits, newUpperLimits, limits);
		// The constructor already filtered once; the width filter runs again before the sizes are
		// compared.
		out.filterGoodConditions();
		if (isExpanded & isShrunk) {
			out.setCharmProperty(INDEFINITE);
		}
		else {
			// Example: bts1 has tids {1,2}, bts2 has tids {1,2,3}, and the intervals of bts2 lie
			// inside those of bts1, so only isShrunk is set; if both tids survive filtering, l1=2,
			// l2=3 and lo=2 give SUBSET.
			int l1 = bts1.getTids().length;
			int l2 = bts2.getTids().length;
			int lo = out.getTids().length;
			if (l1 <= l2 && lo == l1 && !isExpanded) out.setCharmProperty(SUBSET);
			else if (l1 >= l2 && lo == l2 && !isShrunk) out.setCharmProperty(SUPERSET);
			else out.setCharmProperty(INDEFINITE);
		}
		return out;
	}
		


		/**
		 * Removes bad points and outliers.
		 */
		private void filterGoodConditions() {
			// Example: widths 0.1, 0.3 and 0.2 with limits 0.15 and 0.15 give sorted widths 0.1
			// and 0.2, and the loop stops at rank 1; the limit is then 0.15, and only the tid of
			// width 0.1 stays.
			float[] diffs = new float[this.getTids().length];
			float[] diffsToSort = new float[diffs.length];
			for (int i = 0; i<diffs.length; i++) {
				diffs[i] = this.getUpperLimit(i) - this.getLowerLimit(i);
				diffsToSort[i] = diffs[i];
			}
			Arrays.sort(diffsToSort);
			int i = 0;
			float limit;
			for ( ; i<diffsToSort.length && i<limits.length; i++) {
				if (diffsToSort[i] > limits[i]) {
					break;
				}
			}
			int[] newTids;
			float[] newLowerLimits;
			float[] newUpperLimits;
			// If every limit was passed, the set stays unchanged; otherwise the limit at the
			// stopping rank becomes the cut-off, and a NaN cut-off keeps every tid.
			if (i != limits.length) {
				limit = limits[i];

				newTids = new int[i];
				newLowerLimits = new float[i];
				newUpperLimits = new float[i];
				int ct = 0;
				for (i=0; i<diffs.length; i++) {
					if (Float.isNaN(limit) || diffs[i] <= limit) {
						newTids[ct] = this.getTid(i);
						newLowerLimits[ct] = this.getLowerLimit(i);
						newUpperLimits[ct] = this.getUpperLimit(i);
						ct++;
					}
				}
			}
			else {
				newTids = this.getTids();
				newLowerLimits = this.getLowerLimits();
				newUpperLimits = this.getUpperLimits();
			}
			this.setTids(newTids);
			this.setLowerLimits(newLowerLimits);
			this.setUpperLimits(newUpperLimits);
		}


	public float[] getLowerLimits() {
		return lowerLimits;
	}

	private void setLowerLimits(float[] lowerLimits) {
		this.lowerLimits = lowerLimits;
	}
	
	public float getLowerLimit(int ind) {
		return lowerLimits[ind];
	}
	
	public float[] getUpperLimits() {
		return upperLimits;
	}

	private void setUpperLimits(float[] upperLimits) {
		this.upperLimits = upperLimits;
	}
	
	public float getUpperLimit(int ind) {
		return upperLimits[ind];
	}

	public BoxedTidSet(int[] tids, float[] lowerLimits, float[] upperLimits, float[] limits) {
		super(tids);
		this.lowerLimits = lowerLimits;
		this.upperLimits = upperLimits;
		this.limits = limits;
		this.filterGoodConditions();
		this.setCharmProperty(INDEFINITE);
	}
	
	public BoxedTidSet(int[] tids, float[] lowerLimits, float[] upperLimits, float[] limits, String label) {
		super(tids);
		this.lowerLimits = lowerLimits;
		this.upperLimits = upperLimits;
		this.limits = limits;
		this.filterGoodConditions();
		this.setCharmProperty(INDEFINITE);
	}
	/**
	 * Leaves the bounds and limits null and the charm property at zero, so the methods that read
	 * them need a fully constructed set.
	 */
	public BoxedTidSet(int[] tids) {
		super(tids);
		this.noFilterGoodConditions(tids);
	}

	private void noFilterGoodConditions(int[] tids) {
		this.setTids(tids);
	}


}
