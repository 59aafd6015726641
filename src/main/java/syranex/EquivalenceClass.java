/*
 * Holds one node of the mining search: a sorted prefix of items shared by its members and a
 * TreeSet of item and tid-set-set pairs that extend it. Miner fills the children, then walks them
 * in order and reads the tail after each child to pair it with later siblings.
 */
package syranex;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import syranex.sets.TidSetSet;

public class EquivalenceClass{
	private int[] parentItems;
	//siblings are sorted by their tid set set and item
	private TreeSet<ITPair> children;
	
	public int[] getParentItems() {
		return parentItems;
	}
	
	public Iterator<ITPair> getChildrenIterator() {
		return children.iterator();
	}
	
	/**
	 * The tail set includes itp itself, so callers must skip its first element to reach only the
	 * later siblings.
	 */
	public Iterator<ITPair> getChildrenIteratorFrom(ITPair itp){
		return children.tailSet(itp).iterator();
	}
	
	public void addChild(int item, TidSetSet tss){
		children.add(new ITPair(item,tss));
	}
	
	public void removeChild(int item, TidSetSet tss){
		children.remove(new ITPair(item, tss));
	}
	
	public void addChild(ITPair itPair){
		children.add(itPair);
	}
	
	public void removeChild(ITPair itPair){
		children.remove(itPair);
	}
	
	public void showParentItems() {
		System.out.println("=="+Arrays.toString(parentItems));
	}
	
	public String toString(){
		String out = "Parent items: "+Arrays.toString(parentItems);
		Iterator<ITPair> it = children.iterator();
		while (it.hasNext()) {
			ITPair itPair = it.next();
			out += "\n '--> "+itPair.toString();
		}

		return out;
	}
	
	/**
	 * Arrays.sort works in place, so the caller's array is reordered and kept as is.
	 */
	public EquivalenceClass(int[] parentItems){
		children = new TreeSet<ITPair>();
		Arrays.sort(parentItems);
		this.parentItems = parentItems;
	}
}
