/*
 * Pairs a sorted item set with frequency rows taken by reference from a TidSetSet; toString prints
 * the items and then the first two rows, so it needs at least two rows.
 */
package syranex.sets;

import java.io.Serializable;
import java.util.Arrays;

/**
 * ItemSet with frequency information.
 * For compressed closed itemset mining
 */
public class CompressedClosedItemSet extends ItemSet implements Serializable{
	private static final long serialVersionUID = 1L;
	private int[][] frequencies;
	@Override
	public String toString() {
		String out = Arrays.toString(this.getItems()) + '\n';
		out += '\t' + Arrays.toString(frequencies[0]) + '\n';
		out += '\t' + Arrays.toString(frequencies[1]);
		return out;
	}

	public int[][] getFrequencies() {
		return frequencies;
	}
	
	public CompressedClosedItemSet(int[] items, TidSetSet tidSetSet) {
		super(items);
		this.frequencies = tidSetSet.getFrequencies();
	}
	
	
}
