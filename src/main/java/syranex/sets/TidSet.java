/*
 * Holds the ascending transaction ids of an item set, plus a charm property that names how an
 * intersection relates to its inputs. Equality, hashing and ordering all go by the tid array
 * alone. The static intersect builds a new set through ArraySetWorker and labels it. The setter is
 * package-visible so BoxedTidSet can record its own relation.
 */
package syranex.sets;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An TidSet is composed of a sorted (ascending) integer array.
 * The ith entry is the transaction id (tid) of the ith transaction of an ItemSet.
 * 
 *
 */
public class TidSet implements Serializable, Comparable<Object> {
	private static final long serialVersionUID = 1L;
	private int[] tids;
	
	//FOR CHARM

	private int charmProperty;
	
	public static final int EQUAL = 1;
	public static final int SUBSET = 2;
	public static final int SUPERSET = 3;
	public static final int INDEFINITE = 4;
	

    /**
     * Sorts shorter tid lists first, then compares equal-length lists element by element, so [1,9]
     * sorts before [2,3].
     */
    public int compareTo(Object obj){
        if(obj == null){  
            return 1;
        }
 
        TidSet ts = (TidSet) obj;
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
                }
                return 0;        
 
    }

       
    @Override
       public boolean equals(Object obj){
               if(obj == null){  

                    return false;
               }  
               TidSet ts = (TidSet) obj;  
               if(Arrays.equals(this.getTids(), ts.getTids())){
                   return true;
               }
               else 
                   return false;
       }
    
    @Override 
    public int hashCode(){
        return Arrays.hashCode(this.tids);
       }
	

	@Override
	public String toString() {
		return Arrays.toString(this.getTids());
	}

	public String toStringM( int index) {		
		return Arrays.toString(this.getTids()) + " + 1;";
	}
	
	public int getFrequency() {
		return this.getTids().length;
	}
	
	/**
	 * A set counts as frequent when its tid count reaches the threshold, equality included.
	 */
	public boolean isFrequent(int supportThreshold) {
		if (this.getFrequency() >= supportThreshold)
			return true;
		else 
			return false;
	}

	public static TidSet intersect(TidSet ts1, TidSet ts2) {
		TidSet out = new TidSet(ArraySetWorker.intersect(ts1.getTids(), ts2.getTids()));
		int l1 = ts1.getTids().length;
		int l2 = ts2.getTids().length;
		int lo = out.getTids().length;		
		// For sorted, duplicate-free inputs, lo equal to the shorter length means the shorter list
		// lies wholly in the longer; for example, ts1 [2,5] and ts2 [1,2,5] give l1=2, l2=3 and
		// lo=2, hence SUBSET.
		if (l1 == l2 && lo == l1) out.setCharmProperty(EQUAL);
		else if (l1 < l2 && lo == l1) out.setCharmProperty(SUBSET);
		else if (l1 > l2 && lo == l2) out.setCharmProperty(SUPERSET);
		else out.setCharmProperty(INDEFINITE);
		return out;
	}



	void setCharmProperty(int charmProperty) {
		this.charmProperty = charmProperty;
	}
	
	public int getCharmProperty() {
		return charmProperty;
	}

	public int[] getTids() {
		return tids;
	}

	void setTids(int[] tids) {
		this.tids = tids;
	}
	
	public int getTid(int ind) {
		return tids[ind];
	}

	public TidSet(int[] tids) {
		this.tids = tids;
	}
}
