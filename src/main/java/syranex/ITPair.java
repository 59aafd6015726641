/*
 * Pairs one item with its tid set set and orders pairs by the tid set set, then by item, which
 * gives the sibling order EquivalenceClass keeps in its TreeSet.
 */
package syranex;

import syranex.sets.TidSetSet;

public class ITPair implements Comparable<Object> {
	private int item;
	private TidSetSet tss;
	
	public String toString() {
		return item+tss.toString();
	}
	
	/** 
	 * Sorts by tid set set first, then by item.
	 */
	public int compareTo(Object obj) {
		// A null argument ranks below this pair, and any argument that is not an ITPair throws
		// ClassCastException at the cast.
		if (obj == null) {
			return 1;
		}
		
		ITPair itss = (ITPair)obj;
	
		int tssCompare = this.getTidSetSet().compareTo(itss.getTidSetSet());
		if(tssCompare != 0)
			return tssCompare;
		else if (this.getItem() > itss.getItem())
			return 1;
		else if (this.getItem() < itss.getItem())
			return -1;
		else 
			return 0;
		
	}
	
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		ITPair itss = (ITPair)obj;
		
		if (this.getTidSetSet().equals(itss.getTidSetSet()) 
			&& this.getItem() == itss.getItem())
			return true;
		else 
			return false;
	}
	
	public int getItem(){
		return item;
	}
	
	public TidSetSet getTidSetSet(){
		return tss;
	}
	
	public ITPair(int item, TidSetSet tss){
		this.item = item;
		this.tss = tss;
	}
}
