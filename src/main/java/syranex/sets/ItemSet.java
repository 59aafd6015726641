package syranex.sets;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An ItemSet is a sorted (ascending) integer array.
 * 
 *
 */
public class ItemSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private int[] items;
	
	/**
	 * Checks if ItemSet contains another item set.
	 * Only works if the other item set is sorted in ascending order
	 * @param itemSet the item set to look for
	 * @return true if every item of itemSet is in this item set
	 */
	public boolean contains(ItemSet itemSet) {
		int[] smallerItems = itemSet.getItems();
		// A longer set cannot fit inside a shorter one.
		if (this.items.length < smallerItems.length) {
			return false;
		}
		int j = 0;
		// The loop ends once every item is found; for an empty item set it does not start.
		for (int i=0; j<smallerItems.length && i<items.length; i++) {
			if (smallerItems[j] == this.items[i]) {
				j++;
			}
			else if (smallerItems[j] < this.items[i]) {
				return false;
			}
		}
		if (j == smallerItems.length) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return Arrays.toString(this.getItems());
	}
	public int[] getItems() {
		return items;
	}
	
	public void addItem(int item) {
		// Keeps items ascending and ignores duplicates. For [2,5], adding 3 searches to -2, so it
		// is inserted at index 1, giving [2,3,5].
		int index = Arrays.binarySearch(items, item);
		if(index<0) {
			index = -index-1;
		
			if (index >= 0) {
				int[] newItems = new int[items.length+1];
				if (index >= 1)
					System.arraycopy(items, 0, newItems, 0, index);
				newItems[index] = item;
				if (index < newItems.length-1)
					System.arraycopy(items, index, newItems, index+1, newItems.length-index-1);
				items = newItems;
			}
		}
	}
	

	public ItemSet(int[] items) {
		// Sorts the caller's array in place and keeps that same array.
		Arrays.sort(items);
		this.items = items;
	}
}
