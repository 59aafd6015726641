package syranex.sets;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class represents the conjunction of a typical ItemSet {@link ItemSet}
 * and a TidSetSet {@link TidSetSet}.
 *
 */
public class TidSetSetItemSet extends ItemSet implements Serializable {
	
   /**
    *  Generated serial version UID 
    */   
   private static final long serialVersionUID = 1L;
   
   
   
   /**
      * TidSetSet {@link TidSetSet} containing all information that is necessary for characteristic set frequencies.
      */
     private TidSetSet tidSetSet;
     
     
     /**
	 * Returns the hash code.
	 * (The hash code of a TidSetSetItemSet instance is the TidSetSet's hash code. 
	 * Adding items to the item list therefore does not change the hash code of an instance.)
	 * 
	 * @return Hash code of this TidSetSetItemSet.
	 */
     @Override
     public int hashCode() {
   	  
   	  // This stays consistent with equals, which also requires equal TidSetSets. Instances that
   	  // differ only in items share a hash code.
   	  return getTidSetSet().hashCode();
     }
     
     
     /**
	  * Compares this TidSetSetItemSet instance to the given TidSetSetItemSet instance (logical equal).
	  * @param obj The TidSetSetItemSet to compare with.
	  * @return Whether the current instance is logically equal to the given TidSetSetItemSet instance.
	  */
     @Override
     public boolean equals(Object obj) {
   	  
   	  if (obj == null) {
   		  
   		  return false;
   	  }
   	  
   	  TidSetSetItemSet cis = (TidSetSetItemSet) obj;
   	  
   	  if (!getTidSetSet().equals(cis.getTidSetSet())) {
   		  
   		  return false;
   	  }
   	  
   	  // Arrays.equals compares items in order, so the same items in another order are not equal.
   	  if (!Arrays.equals(getItems(), cis.getItems())) {
   		  
   		  return false;
   	  }
   	  
   	  return true;
     }
     
     
     /**
 	 * Returns the ItemSet data as well as the current TidSetSet in a Java-readable String.
 	 */
  	@Override
	public String toString() {
		
		String out = Arrays.toString(getItems()) + '\n';
		out = out + getTidSetSet().toString();
		
		return out;
	}
  	
  	
  	/**
  	 * Returns the ItemSet data as well 
  	 * as the current TidSetSet in a Matlab-like String. 
  	 * 
	 * @param index The subscripted index in the form 'items<b>{ index }</b>'.
	 * @return The Matlab String representation of this ItemSet and its TidSetSet.
	 */
	public String toStringM(int index) {
		
		// The trailing " + 1" makes Matlab add one to every item, so [0, 2] + 1 reads as [1 3].
		String out = "items{" + Integer.toString(index) + "} = " + Arrays.toString(getItems()) + " + 1;\n";
		out = out + getTidSetSet().toStringM(index);
		
		return out;
	}
		
	
	/**
     * Getter for the private field tidSetSet.
     * 
     * @return TidSetSet.
     */
    public TidSetSet getTidSetSet() {
  	  
  	  return tidSetSet;
    }

    
    /**
     * Constructor that takes an integer array (representing the items of this ItemSet)
     * and the current TidSetSet.
     * 
     * @param items Array of items.
     * @param tidSetSet TidSetSet of this ItemSet.
     */
	public TidSetSetItemSet(int[] items, TidSetSet tidSetSet) {
		
		super(items);
		// The TidSetSet is kept by reference, so later appends to it show up in this instance and
		// in its hash code.
		this.tidSetSet = tidSetSet;
	}
}
