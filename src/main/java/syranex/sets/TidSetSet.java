package syranex.sets;

import java.io.Serializable;

/**
 * This class represents an array of several TidSets {@link TidSet} and several BoxedTidSets {@link BoxedTidSet}.
 * Apart from the functionalities that are established by itself, it also includes a static method for intersecting other instances 
 * of TidSetSet to generate a new TidSetSet which contains the intersected TidSets of both participants. 
 *
 */
public class TidSetSet implements Serializable, Comparable <Object> {
	
   /**
    *  Generated serial version UID
    */
   private static final long serialVersionUID = 1L;
   
   
   /**
      * Array of tidsets {@link TidSet}.
      */
     private TidSet[] tidSets;
     
     
     /**
      * Array of boxed tidsets {@link BoxedTidSet}.
      */
     private BoxedTidSet[] boxedTidSets;
     
     
     /**
      * Charm property that its value is 1, 2, 3 or 4.
      */
     private int charmProperty;
     
     
     /**
      * Property that is true if all TidSets and BoxedTidSets are fully intersected 
      * within the intersection method to this class.
      */
     private boolean isComplete = true;
     
     
     /**
      * Returns the number of {@link TidSet}s.
      * 
      */
     public int nrOfTidSets() {
  	   
  	   return tidSets.length;
     }
     
     
     /**
      * Returns the number of {@link BoxedTidSet}s.
      * 
      */
     public int nrOfBoxedTidSets() {
  	   
  	   return boxedTidSets.length;
     }
     
     
     /**
      * Adds a new {@link TidSet} to the current instance.
      * 
      */
     public void appendTidSet(TidSet ts) {
  	   
  	   // Each append copies into a new array one element longer, so n appends cost O(n squared).
  	   // An array handed to the constructor or taken from a getter no longer follows this instance
  	   // after an append.
  	   TidSet[] newTidSets = new TidSet[tidSets.length + 1];
  	   System.arraycopy(tidSets, 0, newTidSets, 0, tidSets.length);
  	   newTidSets[newTidSets.length -1] = ts;
  	   tidSets = newTidSets;
     }
     
     
     /**
      * Adds a new {@link BoxedTidSet} to the current instance.
      * 
      */
     public void appendBoxedTidSet(BoxedTidSet bts) {
  	   
  	   BoxedTidSet[] newBoxedTidSets = new BoxedTidSet[boxedTidSets.length + 1];
  	   System.arraycopy(boxedTidSets, 0, newBoxedTidSets, 0, boxedTidSets.length);
  	   newBoxedTidSets[newBoxedTidSets.length -1] = bts;
  	   boxedTidSets = newBoxedTidSets;
     }
     
     
     /**
	  * Method to compare the current instance with the second given instance. 
	  * This comparison is analog to {@link TidSet#compareTo(Object)} but scans 
	  * both TidSetSets. 
	  * 
	  * @param obj Second TidSetSet to compare.
	  * 
	  * @return {@code <0} if this TidSet has a smaller integer value as obj.<br> 
	  * 		{@code 0} if this TidSet has the same integer value as obj.<br> 
	  * 		{@code >0} if this TidSet has a greater integer value as obj.
	  */
    @Override
    public int compareTo(Object obj) {
  	  
  	  if (obj == null) {
  		  
  		  return 1;
  	  }
  	  
  	  TidSetSet tss = (TidSetSet) obj;
  	  
  	  // Sets are compared pairwise by index, TidSets before BoxedTidSets, and the first difference
  	  // decides. obj needs at least as many of each kind as this instance.
  	  for (int i = 0; i < getTidSets().length; i++) {
  		  
  		  int cmp = getTidSet(i).compareTo(tss.getTidSet(i));
  		  if (cmp != 0) {
  			  
  			  return cmp;
  		  }
  	  }
  	  
  	  for (int i = 0; i < getBoxedTidSets().length; i++) {
  		  
  		  int cmp = getBoxedTidSet(i).compareTo(tss.getBoxedTidSet(i));
  		  if (cmp != 0) {
  			  
  			  return cmp;
  		  }
  	  }
  	  
  	  return 0;
    }
     
    
    /**
	 * Returns the hash code.
	 * (The hash code of a TidSetSet instance is the integer sum of 
	 * all its belonging TidSet's and BoxedTidSet's hash codes.)
	 * 
	 * @return Hash code of this TidSetSet.
	 */
    @Override
    public int hashCode() {
  	  
  	  int out = 0;
  	  
  	  // The sum does not depend on order and wraps on overflow. Equal instances hold equal
  	  // members, so their sums agree.
  	  for (int i = 0; i < tidSets.length; i++) {
  		  
  		  out = out + tidSets[i].hashCode();
  	  }
  	  
  	  for (int i = 0; i < boxedTidSets.length; i++) {
  		  
  		  out = out + boxedTidSets[i].hashCode();
  	  }
  	  
  	  return out;
    }
     
    
    /**
	 * Compares this TidSetSet instance to the given TidSetSet instance (logical equal).
	 * @param obj The TidSetSet to compare with.
	 * @return Whether the current instance is logically equal to the given TidSetSet instance.
	 */
    @Override
    public boolean equals(Object obj) {
  	  
  	  if (obj == null) {
  		  
  		  return false;
  	  }
  	  
  	  TidSetSet tss = (TidSetSet) obj;
  	  
  	  // Lengths are checked first so the indexed loops below stay inside both arrays.
  	  if (getTidSets().length != tss.getTidSets().length) {
  		  
  		  return false;
  	  }
  	  
  	  if (getBoxedTidSets().length != tss.getBoxedTidSets().length) {
  		  
  		  return false;
  	  }
  	  
  	  for (int i = 0; i < getTidSets().length; i++) {
  		  
  		  if (!getTidSet(i).equals(tss.getTidSet(i))) {
  			  
  			  return false;
  		  }
  	  }
  	  
  	  for (int i = 0; i < getBoxedTidSets().length; i++) {
  		  
  		  if (!getBoxedTidSet(i).equals(tss.getBoxedTidSet(i))) {
  			  
  			  return false;
  		  }
  	  }
  	  
  	  return true;
    }
     
    
    /**
	 * Returns a Java-readable String containing the data in all TidSets and BoxedTidSets of this TidSetSet.
	 */
  	@Override
	public String toString() {
		
		String out = "";
		
		if (getTidSets().length > 0) {
			
			for (int i = 0; i < getTidSets().length; i++) {
			
				out = out + "  " + getTidSet(i).toString() + '\n';
			}
		}
		
		if (getBoxedTidSets().length > 0) {
			
			for (int i = 0; i < getBoxedTidSets().length - 1; i++) {
				
				out = out + "  " + getBoxedTidSet(i).toString() + '\n';
			}
			// Writing the last entry outside the loop gives the same text as a single loop; every
			// line still ends in a newline.
			out = out + "  " + getBoxedTidSet(getBoxedTidSets().length - 1).toString() + '\n';
		}
		
		return out;
	}
  	
  	
 	/**
	 * Returns a Matlab-like String containing the data in all TidSets and BoxedTidSets of this TidSetSet.
	 * @param index The subscripted index in the form 'tss_arr<b>{ index }</b>'.
	 * @return The Matlab String representation of this TidSetSet.
	 */
	public String toStringM(int index) {
		
		String out = "";
		
		if (getTidSets().length > 0) {
			
			for (int i = 0; i < getTidSets().length; i++) {
			
				// Names are one-based: the second TidSet at index 3 is written as "tidset2{3} =
				// ...".
				out = out + "tidset" + Integer.toString(i + 1) + "{" + Integer.toString(index) + "} = " + getTidSet(i).toStringM(index) + '\n';
			}
		}
		
		if (getBoxedTidSets().length > 0) {
			
			for (int i = 0; i < getBoxedTidSets().length - 1; i++) {
				
				out = out + "boxtidset" + Integer.toString(i + 1) + "{" + Integer.toString(index) + "} = " + getBoxedTidSet(i).toStringM(index) + '\n';
			}
			int i = getBoxedTidSets().length - 1;
			out = out + "boxtidset" + Integer.toString(i + 1) + "{" + Integer.toString(index) + "} = " + getBoxedTidSet(getBoxedTidSets().length - 1).toStringM(index) + '\n';
		}
		
		return out;
	}
	
	
	/**
     * Returns the frequencies of all {@link TidSet} and {@link BoxedTidSet} which are present in this TidSetSet instance 
     * represented by an integer array containing the frequencies of the TidSet's at position 0 and the frequencies 
     * of the BoxedTidSet's at position 1.
     * 
     * @return 2-dimensional integer array containing the frequencies of all {@link TidSet} and {@link BoxedTidSet}.
     */
    public int[][] getFrequencies() {
  	  
  	  // Row 0 holds TidSet frequencies and row 1 holds BoxedTidSet frequencies. Each row is as
  	  // long as its array, so either row can be empty.
  	  int[][] out = new int[2][];
  	  
  	  out[0] = new int[tidSets.length];
  	  out[1] = new int[boxedTidSets.length];
  	  
  	  for (int i = 0; i < tidSets.length; i++) {
  		  
  		  out[0][i] = tidSets[i].getFrequency();
  	  }
  	  
  	  for (int i = 0; i < boxedTidSets.length; i++) {
  		  
  		  out[1][i] = boxedTidSets[i].getFrequency();
  	  }
  	  
  	  return out;
    }
    
    
    /**
	 * Returns whether all frequencies of TidSets and BoxedTidSets are frequent.
	 * 
	 * @param supports Minimal frequencies of TidSets.
	 * @param supportsBoxed Minimal frequencies of BoxedTidSets.
	 * @return True, if each TidSet and BoxedTidSet of this TidSetSet is frequent compared to the parameters supports and supportsBoxed.
	 */
  	public boolean isFrequent(int[] supports, int[] supportsBoxed) {
  		
  		// An incomplete set can hold null entries past the failing one, so this check must run
  		// before the loops touch the arrays.
  		if (!isComplete) {
  			
  			return false;
  		}
  		
  		// supports and supportsBoxed must be at least as long as the arrays; index i holds the
  		// minimum for set i.
  		for (int i = 0; i < tidSets.length; i++) {
  			
  			if (!tidSets[i].isFrequent(supports[i])) {
  				
  				return false;
  			}
  		}
  		
  		for (int i = 0; i < boxedTidSets.length; i++) {
  			
  			if (!boxedTidSets[i].isFrequent(supportsBoxed[i])) {
  				
  				return false;
  			}
  		}
  		
  		return true;
  	}
  	
  	
  	/**
	 * Performs the intersection of all {@link TidSet} and {@link BoxedTidSet} within tss1 with the particular TidSet or BoxedTidSet within tss2 
	 * of equal size and index (each TidSet of tss1 with each TidSet of tss2 and each BoxedTidSet of tss1 with each BoxedTidSet of tss2).
	 * This method calls {@link TidSet#intersect(TidSet, TidSet)} and {@link BoxedTidSet#intersect(BoxedTidSet, BoxedTidSet)} to perform this task.
	 * 
	 * @param tss1 First TidSetSet containing the first set of TidSets.
	 * @param tss2 Second TidSetSet containing the second set of TidSets.
	 * @return New TidSetSet containing the intersection of both TidSetSets (see description above).
	 */
  	public static TidSetSet intersect(TidSetSet tss1, TidSetSet tss2) {
  		
  		// With no TidSets and no BoxedTidSets both loops are skipped, so the result keeps property
  		// 1, not the constructor's 4.
  		int charmProperty = TidSet.EQUAL;
  		
  		// tss2 must hold at least as many TidSets and BoxedTidSets as tss1. Sets are paired by
  		// index, and any extra entries in tss2 are ignored.
  		TidSet[] newTidSets = new TidSet[tss1.getTidSets().length];
  		
  		for (int i = 0; i < newTidSets.length; i++) {
  			
  			newTidSets[i] = TidSet.intersect(tss1.getTidSet(i), tss2.getTidSet(i));
  			
  			// The charm property is combined across the results. State 1 takes the next value.
  			// State 2 becomes 4 on meeting a 3 or a 4, and state 3 becomes 4 on meeting a 2 or a
  			// 4. State 4 never changes. Results 2, 1, 3 give 2, then 2, then 4.
  			if (charmProperty == TidSet.EQUAL) {
  				
  				charmProperty = newTidSets[i].getCharmProperty();
  			}
  			else {
  				
  				if (charmProperty == TidSet.SUBSET) {
  					
  					int charmi = newTidSets[i].getCharmProperty();
  					if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUPERSET) {
  						
  						charmProperty = TidSet.INDEFINITE;
  					}
  					else {
  						
  						charmProperty = TidSet.SUBSET;
  					}
  				}
  				else {
  					
  					if (charmProperty == TidSet.SUPERSET) {
  						
  						int charmi = newTidSets[i].getCharmProperty();
  						if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUBSET) {
  		  						
  		  					charmProperty = TidSet.INDEFINITE;
  						}
  						else {
  		  						
  		  					charmProperty = TidSet.SUPERSET;
  						}
  					}
  				}
  			}
  		}
  		
  		BoxedTidSet[] newBoxedTidSets = new BoxedTidSet[tss1.getBoxedTidSets().length];
  		
  		for (int i = 0; i < newBoxedTidSets.length; i++) {
  			
  			newBoxedTidSets[i] = BoxedTidSet.intersect(tss1.getBoxedTidSet(i), tss2.getBoxedTidSet(i));
  			
  			// The boxed results continue from the state the TidSets reached, so one combined
  			// property covers both arrays.
  			if (charmProperty == TidSet.EQUAL) {
  				
  				charmProperty = newBoxedTidSets[i].getCharmProperty();
  			}
  			else {
  				
  				if (charmProperty == TidSet.SUBSET) {
  					
  					int charmi = newBoxedTidSets[i].getCharmProperty();
  					if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUPERSET) {
  						
  						charmProperty = TidSet.INDEFINITE;
  					}
  					else {
  						
  						charmProperty = TidSet.SUBSET;
  					}
  				}
  				else {
  					
  					if (charmProperty == TidSet.SUPERSET) {
  						
  						int charmi = newBoxedTidSets[i].getCharmProperty();
  						if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUBSET) {
  		  						
  		  					charmProperty = TidSet.INDEFINITE;
  						}
  						else {
  		  						
  		  					charmProperty = TidSet.SUPERSET;
  						}
  					}
  				}
  			}
  		}
  		
  		TidSetSet out = new TidSetSet(newTidSets, newBoxedTidSets);
  		out.setCharmProperty(charmProperty);
  		
  		return out;
  	}
  	
  	
  	/**
	 * Performs the intersection of all {@link TidSet} and {@link BoxedTidSet} with the particular TidSet or BoxedTidSet within tss2 
	 * of equal size and index (each TidSet of tss1 with each TidSet of tss2 and each BoxedTidSet of tss1 with each BoxedTidSet of tss2).
	 * If one intersected set is not frequent, the intersection process is stopped and the private field isComplete of the returned 
	 * TidSetSet is set to false to signify that not all sets are intersected. The charm property of the returned TidSetSet then automatically is 4.
	 * 
	 * This method calls {@link TidSet#intersect(TidSet, TidSet)} and {@link BoxedTidSet#intersect(BoxedTidSet, BoxedTidSet)} to perform this task.
	 * 
	 * @param tss1 First TidSetSet containing the first set of TidSets.
	 * @param tss2 Second TidSetSet containing the second set of TidSets.
	 * @param supports Minimal frequencies of TidSets.
	 * @param supportsBoxed Minimal frequencies of BoxedTidSets.
	 * @return New TidSetSet containing the intersection of both TidSetSets (see description above).
	 */
  	public static TidSetSet intersectFast(TidSetSet tss1, TidSetSet tss2, int[] supports, int[] supportsBoxed) {
  		
  		int charmProperty = TidSet.EQUAL;
  		
  		boolean stopIntersection = false;
  		
  		TidSet[] newTidSets = new TidSet[tss1.getTidSets().length];
  		  		
  		for (int i = 0; i < newTidSets.length & !stopIntersection; i++) {
  			
  			newTidSets[i] = TidSet.intersect(tss1.getTidSet(i), tss2.getTidSet(i));
  			
  			// A frequency equal to its support still counts as frequent; only a smaller one stops
  			// the run. With support 5, frequency 5 continues and frequency 4 stops.
  			if (newTidSets[i].getFrequency() < supports[i]) {
  				
  				// Entries after the failing index stay null in both arrays, so the result should
  				// only be read through isComplete and isFrequent.
  				stopIntersection = true;
  				break;
  			}
  			
  			if (charmProperty == TidSet.EQUAL) {
  				
  				charmProperty = newTidSets[i].getCharmProperty();
  			}
  			else {
  				
  				if (charmProperty == TidSet.SUBSET) {
  					
  					int charmi = newTidSets[i].getCharmProperty();
  					if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUPERSET) {
  						
  						charmProperty = TidSet.INDEFINITE;
  					}
  					else {
  						
  						charmProperty = TidSet.SUBSET;
  					}
  				}
  				else {
  					
  					if (charmProperty == TidSet.SUPERSET) {
  						
  						int charmi = newTidSets[i].getCharmProperty();
  						if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUBSET) {
  		  						
  		  					charmProperty = TidSet.INDEFINITE;
  						}
  						else {
  		  						
  		  					charmProperty = TidSet.SUPERSET;
  						}
  					}
  				}
  			}
  		}
  		
  		BoxedTidSet[] newBoxedTidSets = new BoxedTidSet[tss1.getBoxedTidSets().length];
  		
  		// Once a TidSet fails, the break only leaves the first loop. The stop flag in this
  		// condition is what keeps the boxed loop from running at all.
  		for (int i = 0; i < newBoxedTidSets.length & !stopIntersection; i++) {
  			
  			newBoxedTidSets[i] = BoxedTidSet.intersect(tss1.getBoxedTidSet(i), tss2.getBoxedTidSet(i));
  			
  			if (newBoxedTidSets[i].getFrequency() < supportsBoxed[i]) {
  				
  				stopIntersection = true;
  				break;
  			}
  			
  			if (charmProperty == TidSet.EQUAL) {
  				
  				charmProperty = newBoxedTidSets[i].getCharmProperty();
  			}
  			else {
  				
  				if (charmProperty == TidSet.SUBSET) {
  					
  					int charmi = newBoxedTidSets[i].getCharmProperty();
  					if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUPERSET) {
  						
  						charmProperty = TidSet.INDEFINITE;
  					}
  					else {
  						
  						charmProperty = TidSet.SUBSET;
  					}
  				}
  				else {
  					
  					if (charmProperty == TidSet.SUPERSET) {
  						
  						int charmi = newBoxedTidSets[i].getCharmProperty();
  						if (charmi == TidSet.INDEFINITE | charmi == TidSet.SUBSET) {
  		  						
  		  					charmProperty = TidSet.INDEFINITE;
  						}
  						else {
  		  						
  		  					charmProperty = TidSet.SUPERSET;
  						}
  					}
  				}
  			}
  		}
  		
  		TidSetSet out = new TidSetSet(newTidSets, newBoxedTidSets);
  		// A stopped run is always marked 4, whatever state the combination had reached.
  		if (stopIntersection) {
  			
  			charmProperty = TidSet.INDEFINITE;
  		}
  		out.setCharmProperty(charmProperty);
  		out.setIsComplete(!stopIntersection);
  		
  		return out;
  	}
  	
    
  	/**
  	 * Getter for the private field isComplete.
  	 * 
  	 * @return True, iff this TidSetSet is complete (all TidSets and all BoxedTidSets are intersected).
  	 */
  	public boolean isComplete() {
  		
  		return isComplete;
  	}
  	
  	
  	private void setIsComplete(boolean isComplete) {
  		
  		this.isComplete = isComplete;
  	}
  	
  	
  	/**
	 * Getter for the charm property.
	 * 
	 * @return charmProperty
	 */
    public int getCharmProperty() {
  	  
  	  return charmProperty;
    }
     
    
    /**
     * This setter is package-private, so callers outside syranex.sets cannot change the property.
     */
    void setCharmProperty(int charmProperty) {
  	  
  	  this.charmProperty = charmProperty;
    }
     
    
    /**
	 * Getter for the array of TidSets.
	 * 
	 * @return Array of tidsets {@link TidSet}.
	 */
    public TidSet[] getTidSets() {
  	  
  	  return tidSets;
    }
    
    
    /**
	 * Getter for the TidSet at a given index.
	 * 
	 * @param ind Index.
	 * @return TidSet at Index ind.
	 */
    public TidSet getTidSet(int ind) {
  	  
  	  // An empty array gives null for any index; otherwise an index out of range throws.
  	  if (tidSets.length > 0) {
  		  
  		  return tidSets[ind];
  	  }
  	  else {
  		  
  		  return null;
  	  }
    }
     
    
    /**
	 * Getter for the array of boxed TidSets.
	 * 
	 * @return Boxed tidsets {@link BoxedTidSet}.
	 */
    public BoxedTidSet[] getBoxedTidSets() {
  	  
  	  return boxedTidSets;
    }
    
    
    /**
	 * Getter for the BoxedTidSet at a given index.
	 * 
	 * @param ind Index.
	 * @return BoxedTidSet at Index ind.
	 */
    public BoxedTidSet getBoxedTidSet(int ind) {
  	  	  
  	  if (boxedTidSets.length > 0) {
  		  
  		  return boxedTidSets[ind];
  	  }
  	  else {
  		  
  		  return null;
  	  }
    }
     
    
    /**
	 * Constructor that takes two arrays of TidSets {@link TidSet} and BoxedTidSets {@link BoxedTidSet}.
	 * 
	 * @param tidSets Array of TidSets.
	 * @param boxedTidSets Array of BoxedTidSets.
	 */
    public TidSetSet(TidSet[] tidSets, BoxedTidSet[] boxedTidSets) {
  	  
  	  // The arrays are stored as given, not copied. Property 4 stays the default until an
  	  // intersect method sets its own value.
  	  this.tidSets = tidSets;
  	  this.boxedTidSets = boxedTidSets;
  	  setCharmProperty(TidSet.INDEFINITE);
    }
     
    
    /**
	 * Constructor that takes no arguments and constructs two empty arrays of TidSets {@link TidSet} and BoxedTidSets {@link BoxedTidSet}.
	 */
    public TidSetSet() {
  	  
  	  setCharmProperty(TidSet.INDEFINITE);
  	  tidSets = new TidSet[0];
  	  boxedTidSets = new BoxedTidSet[0];
    }
}
