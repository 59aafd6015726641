/*
 * Pairs a TidSetSetItemSet with a growing list of significance values and defines the ordering
 * that AnnotatedClosedSets sorts by. Callers append values with addSignificance, and compareTo,
 * equals, getLastSignificance and both printers read that list.
 */
package syranex.filter;

import java.util.Arrays;
import java.util.Vector;

import syranex.sets.BoxedTidSet;
import syranex.sets.ItemSet;
import syranex.sets.TidSet;
import syranex.sets.TidSetSetItemSet;

public class AnnotatedTidSetSetItemSet implements Comparable<Object>{

	private Vector<Float> significances;
	private TidSetSetItemSet tssis;

	public String toString(){
		String out = "Significances: "+Arrays.toString(this.getSignificances())+'\n';
		out += tssis.toString();
		return out;
	}
	
	public String toStringM(int index){
		String out = "Significances{"+Integer.toString(index)+"}  = "+Arrays.toString(this.getSignificances())+";\n";
		out += tssis.toStringM(index);
		return out;
	}
	
	public TidSet getTidSet(int i){
		return tssis.getTidSetSet().getTidSet(i);
	}
	
	public BoxedTidSet getBoxedTidSet(int i){
		return tssis.getTidSetSet().getBoxedTidSet(i);
	}
	
	public ItemSet getItemSet(){
		return tssis;
	}
	
	public TidSetSetItemSet getTidSetSetItemSet(){
		return tssis;
	}

	public void addSignificance(float sig){
		significances.add(sig);
	}
	
	/**
	 * Orders first by how many significances each holds, with more coming first. Next it compares
	 * the values from last to first, lower first, so with one value each -5 sorts before -3. Then
	 * the set with more items comes first, then the one with larger item ids, and last the tid set
	 * sets decide. A null argument sorts before this.
	 */
	public int compareTo(Object obj){
		if(obj==null)return 1;
		AnnotatedTidSetSetItemSet atssis = (AnnotatedTidSetSetItemSet)obj;
		float[] atssisSignificances = atssis.getSignificances();
		if (atssisSignificances.length<significances.size())return -1;
		if (atssisSignificances.length>significances.size())return 1;
		for(int i=significances.size()-1; i>=0; i--){
			if(atssisSignificances[i]<significances.get(i))return 1;
			if(atssisSignificances[i]>significances.get(i))return -1;
		}
		if (atssis.tssis.getItems().length>tssis.getItems().length)return 1;
		if (atssis.tssis.getItems().length<tssis.getItems().length)return -1;
		for(int i=0; i<tssis.getItems().length; i++){
			if (atssis.tssis.getItems()[i]>this.tssis.getItems()[i])return 1;
			if (atssis.tssis.getItems()[i]<this.tssis.getItems()[i])return -1;
		}
		return this.tssis.getTidSetSet().compareTo(atssis.tssis.getTidSetSet());
	}
	
	/**
	 * Equality means compareTo returns zero, so it rests on the same significances, items and tid
	 * set sets.
	 */
	public boolean equals(Object obj){
		if(this.compareTo(obj)==0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * With no significances added, get(-1) throws ArrayIndexOutOfBoundsException.
	 */
	public float getLastSignificance(){
		return significances.get(significances.size()-1);
	}
	
	public float[] getSignificances(){
		float[] out = new float[significances.size()]; 
		for(int i=0; i<out.length; i++){
			out[i]=significances.get(i);
		}
		return out;
	}
	
	public AnnotatedTidSetSetItemSet(TidSetSetItemSet tssis){
		this.tssis=tssis;
		significances = new Vector<Float>(10,10);
	}

}
