/*
 * Keeps annotated closed sets in a TreeSet, so they stay sorted by
 * AnnotatedTidSetSetItemSet.compareTo and first() returns the one that compares lowest. removeBest
 * takes that first entry away. The constructors wrap each given TidSetSetItemSet in a fresh
 * annotation that has no significances yet.
 */
package syranex.filter;

import java.util.Iterator;
import java.util.TreeSet;

import syranex.sets.TidSetSetItemSet;

import org.apache.commons.collections.map.MultiValueMap;

public class AnnotatedClosedSets {
	
	private TreeSet<AnnotatedTidSetSetItemSet> atssis;

	public int size() {
		return atssis.size();	
	}
	
	/**
	 * Copies every entry after the first into a new TreeSet, which sorts them again with the
	 * current compareTo; an empty set stays empty.
	 */
	public void removeBest(){
		Iterator<AnnotatedTidSetSetItemSet> it = atssis.iterator();
		TreeSet<AnnotatedTidSetSetItemSet> newAtssis = new TreeSet<AnnotatedTidSetSetItemSet>(); 
		if(it.hasNext())it.next();
		while(it.hasNext()){
			newAtssis.add(it.next());
		}
		atssis = newAtssis;
	}
	
	public AnnotatedTidSetSetItemSet first(){
		return atssis.first();
	}
	
	public boolean add(AnnotatedTidSetSetItemSet acs){
		return atssis.add(acs);
	}
	
	public boolean remove(AnnotatedTidSetSetItemSet acs){
		return atssis.remove(acs);
	}
	
	public Iterator<AnnotatedTidSetSetItemSet> iterator(){
		return atssis.iterator();		
	}
	
	public AnnotatedTidSetSetItemSet[] toArray(){
		AnnotatedTidSetSetItemSet[] out = new AnnotatedTidSetSetItemSet[atssis.size()];
		Iterator<AnnotatedTidSetSetItemSet> it = iterator();
		int i=0;
		while(it.hasNext()!=false){
			out[i] = it.next();
			i++;
		}
		return out;
	}
	
	public AnnotatedClosedSets(){
		atssis = new TreeSet<AnnotatedTidSetSetItemSet>();
	}
	
	/**
	 * Entries that compare equal collapse into one, so size() can end up below the array length.
	 */
	public AnnotatedClosedSets(TidSetSetItemSet[] arrayClosedSets){
		atssis = new TreeSet<AnnotatedTidSetSetItemSet>();
		for(int i=0; i<arrayClosedSets.length; i++){
			atssis.add(new AnnotatedTidSetSetItemSet(arrayClosedSets[i]));
		}
	}

	public AnnotatedClosedSets(MultiValueMap closedSets){
		// values() yields the values under all keys; through this unchecked iterator any value
		// that is not a TidSetSetItemSet fails with ClassCastException.
		Iterator<TidSetSetItemSet> it = closedSets.values().iterator();
		atssis = new TreeSet<AnnotatedTidSetSetItemSet>();
		while(it.hasNext()){
			atssis.add(new AnnotatedTidSetSetItemSet(it.next()));
		}
	}
	
}
