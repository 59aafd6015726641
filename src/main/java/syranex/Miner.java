/*
 * Mines frequent itemsets depth-first in equivalence classes, over rows described by binary and
 * real-valued datasets. The constructor loads each dataset, builds thresholded binary data and box
 * thresholds for the real data, then calls startMiner. startMiner makes one root child per
 * frequent row and hands the root to extendMiner. extendMiner intersects sibling tid set sets,
 * recurses into each new class and passes each itemset to printFrequentItemset, which appends it
 * to the file opened in the constructor. Counts, the longest printed length and a limits file are
 * left for the caller to read afterwards.
 */
package syranex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import syranex.data.BinaryLabeled2DData;
import syranex.data.BoxThresholdChooser;
import syranex.data.LowerBoundThresholdChooser;
import syranex.data.RealLabeled2DData;
import syranex.sets.BoxedTidSet;
import syranex.sets.TidSet;
import syranex.sets.TidSetSet;
import syranex.sets.TidSetSetItemSet;
import syranex.tools.InputReader;
import syranex.tools.Logger;
import syranex.tools.Timer;

import org.apache.commons.collections.map.MultiValueMap;

public class Miner{
	/**
	 * Writer for frequent-Itemset.txt; opened in the constructor, written by printFrequentItemset
	 * and closed once startMiner returns.
	 */
	FileWriter fw=null;
	PrintWriter out=null;
	/**
	 * Length of every printed itemset; startMiner takes the largest as maximalLengthOfAllPatterns.
	 */
	ArrayList<Integer> maxNrGenes=new ArrayList<Integer>();
	int totalNrPatterns=0;
	// Empty until startMiner reads a row of real data, as with binary data alone.
	float[] upperLimits = new float[0];
	float[] lowerLimits = new float[0];
	
	public BinaryLabeled2DData[] binaryData;
	private RealLabeled2DData[] realData;
	private LowerBoundThresholdChooser[] lbtcs;
	public BoxThresholdChooser[] btcs;
	public int[] binarySupports;
	public int[] realSupports;
	
	private float[] binaryThresholds;
	private float[][] realThresholds;
	
	/**
	 * Indexed by itemset length, so these counters cover lengths 0 to 49.
	 */
	public int[] frequentItemsetCounts = new int[50];
	public int[] closedItemsetCounts = new int[50];
	public int[] maximalClosedItemsetCounts = new int[50];
	
	/**
	 * Keyed by the hash code of a TidSetSetItemSet, so one key can hold several sets whose codes
	 * collide.
	 */
	public MultiValueMap closedSets;
	public MultiValueMap maximalClosedSets;
	
	private int nrOfRows;
	
	public String startTime;
	public String stopTime;
	/**
	 * Itemsets with fewer items than this are neither printed nor offered to the maximal closed
	 * sets.
	 */
	private int smallestClosed=1;
	
	private boolean findClosed;
	private boolean findMaximalClosed;
	
	/**
	 * Raised whenever extendMiner meets a longer itemset, and each rise is printed as progress.
	 */
	private int largestCurrentDepth = 0;
	
	/**
	 * Static so Syranex can read it after construction; startMiner sets it from maxNrGenes.
	 */
	public static int maximalLengthOfAllPatterns=0;
	
	/**
	 * The constructor starts mining.
	 * @param binaryFiles
	 * @param realFiles
	 * @param binarySupports
	 * @param realSupports
	 * @param binaryVector
	 * @param realPvalues
	 * @param findClosed
	 * @param findMaximalClosed
	 */
	public Miner(File[] binaryFiles, File[] realFiles,
			int[] binarySupports, int[] realSupports,
			float[] binaryVector, float[] realPvalues,
			boolean findClosed, boolean findMaximalClosed, int smallestClosed, boolean binaryVectorContainsPvalues) {
		
       
		// The data folder is created first, as writeData does. If the file still cannot be opened,
		// out stays null and the first print throws NullPointerException.
		InputReader.dataFolder.mkdir();
		try{
			fw=new FileWriter(InputReader.dataFolder+"/frequent-Itemset.txt");
			out=new PrintWriter(fw);
		}
		catch(IOException e){
			e.printStackTrace();
		}
		
		
		//For simplicity: setting
		this.smallestClosed = smallestClosed;
		this.binarySupports = binarySupports;
		
		this.realSupports = realSupports;
		
		this.findClosed = findClosed;
		this.findMaximalClosed = findMaximalClosed;

		//creation of binary data with lower bounds
		if(binaryVectorContainsPvalues == false){
			RealLabeled2DData[] realvaluedBinaryData = new RealLabeled2DData[binaryFiles.length];
			binaryData = new BinaryLabeled2DData[binaryFiles.length];
			lbtcs = null;
			for (int i = 0; i < binaryFiles.length; i++) {
				// build up the BinaryLabeled2DData
				realvaluedBinaryData[i] = new RealLabeled2DData(binaryFiles[i]);
				binaryData[i] = new BinaryLabeled2DData(realvaluedBinaryData[i]);
			}
		}
		else {
			float[] binaryPvalues = binaryVector;
			binaryData = new BinaryLabeled2DData[binaryFiles.length];
		
			RealLabeled2DData[] realvaluedBinaryData = new RealLabeled2DData[binaryFiles.length];
			lbtcs = new LowerBoundThresholdChooser[binaryFiles.length];
			binaryThresholds = new float[binaryFiles.length];
			
			// Each vector entry is a p-value, which the chooser turns into a lower-bound threshold
			// for that file at its binary support.
			if(InputReader.binaryPvalueIsUsed){
				for (int i = 0; i < binaryFiles.length; i++) {
					// not only p-value is used, but also file is used.
					realvaluedBinaryData[i] = new RealLabeled2DData(binaryFiles[i]);
					lbtcs[i] = new LowerBoundThresholdChooser(realvaluedBinaryData[i],
							binarySupports[i]);
					
					binaryThresholds[i] = lbtcs[i]
							.chooseLowerBoundThresholds(binaryPvalues[i]);
					Logger.addToLog(Float.toString(binaryThresholds[i]));
					// build up the BinaryLabeled2DData
					binaryData[i] = new BinaryLabeled2DData(realvaluedBinaryData[i], binaryThresholds[i]);
				}
			}
			// Here each vector entry is used directly as the threshold; a chooser is still built
			// but is not asked for a threshold.
			if(InputReader.binaryThresholdIsUsed){
				for(int i=0; i<binaryFiles.length; i++){
					realvaluedBinaryData[i] = new RealLabeled2DData(binaryFiles[i]);
					lbtcs[i] = new LowerBoundThresholdChooser(realvaluedBinaryData[i],
                          binarySupports[i]);
					Logger.addToLog(Float.toString(binaryPvalues[i]));
					// built up the BinaryLabeled2DData
					binaryData[i] = new BinaryLabeled2DData(realvaluedBinaryData[i], binaryPvalues[i]);
				}
			}
		}
		
		// creation of real data with box thresholds
		realData = new RealLabeled2DData[realFiles.length];
		btcs = new BoxThresholdChooser[realFiles.length];
		realThresholds = new float[realFiles.length][];
		// realSupports and realPvalues are read at index i, so they need an entry for every real
		// file, just as binarySupports does for binary files.
		for (int i = 0; i < realFiles.length; i++) {
			realData[i] = new RealLabeled2DData(realFiles[i]);
			btcs[i] = new BoxThresholdChooser(realData[i], realSupports[i]);
			realThresholds[i] = btcs[i].chooseBoxThresholds(realPvalues[i]);
			Logger.addToLog(Arrays.toString(realThresholds[i]));
		}
		
		//initializing MultiValueMap
		closedSets = new MultiValueMap();
		maximalClosedSets = new MultiValueMap();
		
		//Now, start to mine
		if(binaryData.length>0)
			nrOfRows = binaryData[0].nrOfRows();
		else
			nrOfRows = realData[0].nrOfRows();
		
		// nrOfRows, set just above from the first binary dataset or else the first real one, must
		// be known before startMiner runs; with no files of either kind, realData[0] throws.
		startMiner();
		// Closing here flushes every record printFrequentItemset wrote during mining.
		out.close();
		System.out.println("Total number of found frequent patterns: " + totalNrPatterns);
		System.out.println();
	}
	
	/**
	 * Builds the root equivalence class from all frequent rows,
	 * mines it and writes the limits and thresholds to a file.
	 */
	private void startMiner() {
//		No TidSet in root eq-class
		EquivalenceClass eqClass = new EquivalenceClass(new int[]{});
		
		//Put in many BoxedTidSet for each real data
		// start the boxed tids
		int [][] allColumns = new int[realData.length][];
		// One index array per real dataset, listing every column: three columns give {0, 1, 2}.
		// The same array is passed to every row's BoxedTidSet.
		for(int j =0; j<realData.length; j++){
			allColumns[j] = new int[realData[j].nrOfColumns()];
			for(int k = 0; k<realData[j].nrOfColumns(); k++){
				allColumns[j][k]= k;
			}
		}
		// Each row i becomes a candidate item whose tid set set has one TidSet per binary dataset,
		// followed by one BoxedTidSet per real dataset in dataset order.
		for (int i = 0; i < nrOfRows; i++) {
			TidSetSet tss = new TidSetSet();
			for (int j = 0; j < binaryData.length; j++) {
				tss.appendTidSet(new TidSet(binaryData[j].getRow(i)));
			}
			for (int j = 0; j < realData.length; j++) {
				//One of our records
				int lengths = realData[j].getRow(i).length;
				float[] oneGene = realData[j].getRow(i);
				//Initialize upperLimits and lowerLimits, replacing NaN by infinite limits
				lowerLimits = new float[lengths];
				System.arraycopy(oneGene, 0, lowerLimits, 0, lengths);
				for(int k=0; k<lengths; k++){
//				Check lowerLimits have NaN or not
					if(Float.isNaN(lowerLimits[k]))
						lowerLimits[k] = Float.NEGATIVE_INFINITY;
				}
				
			    upperLimits = new float[lengths];
				System.arraycopy(oneGene, 0, upperLimits, 0, lengths);
				for(int k=0; k<lengths; k++){
//				Check upperLimits have NaN or not
					if(Float.isNaN(upperLimits[k]))
						upperLimits[k] = Float.POSITIVE_INFINITY;
				}
				tss.appendBoxedTidSet(new BoxedTidSet(allColumns[j], lowerLimits, upperLimits, realThresholds[j]));
			}
			// Only rows whose tid set set meets both support arrays join the root class, with the
			// row index as their item.
			if (tss.isFrequent(binarySupports, realSupports)) {
				eqClass.addChild(i, tss);
			}
		}
		Timer t = new Timer();
		t.start();
		extendMiner(eqClass);
		t.stop();
		System.out.println("extendMiner is finished~~~done in: "+t.getIntervalInSeconds());
		
        // An ascending sort puts the longest printed itemset last; if nothing was printed, the
        // length is 0.
        Collections.sort(maxNrGenes);
        if(maxNrGenes.size()>0)
        	maximalLengthOfAllPatterns = maxNrGenes.get(maxNrGenes.size()-1);
        else
        	maximalLengthOfAllPatterns = 0;
        
        // These locals shadow the fields, so the frequent-itemset writer stays open until the
        // constructor closes it.
        FileWriter fw=null;
        PrintWriter out=null;
        try{
      	  fw=new FileWriter(InputReader.dataFolder+"/lowerLimites-upperLimites.txt");
      	  out=new PrintWriter(fw);
        }
        catch(IOException e){
        	e.printStackTrace();
        }
  	  
        // lowerLimits and upperLimits still hold what the row loop wrote last, which is the last
        // row of the last real dataset; with no real data they stay empty. Syranex passes this
        // file to InputReader.LimitesReader.
        out.print("LowerLimites: ");
  	  for(int i=0; i<lowerLimits.length; i++)
  		  out.print(lowerLimits[i]+" ");
  	  out.print("\n");
  	  out.print("UpperLimites: ");
  	  for(int i=0; i<upperLimits.length; i++)
  		  out.print(upperLimits[i]+" ");
  	  out.print("\n");
  	  out.print("RealThresholds: ");
  	  // The thresholds of all real datasets go on one line, joined in dataset order.
  	  for(int i=0; i<realThresholds.length; i++)
  		  for(int j=0; j<realThresholds[i].length; j++)
  		      out.print(realThresholds[i][j]+" ");
  	  out.print("\n");
  	  out.close();
	}

	/**
	 * Recursively extends each child of the equivalence class
	 * to find the frequent itemsets.
	 * @param eqClass
	 */
	private void extendMiner(EquivalenceClass eqClass) {
		
        Iterator<ITPair> iti = eqClass.getChildrenIterator();

        // Each child, in sibling order, becomes the last item of a new prefix and is intersected
        // only with later siblings, so each combination of items is built once.
        while ( iti.hasNext() ) {
        	
           ITPair childi = iti.next();
           Iterator<ITPair> itj = eqClass.getChildrenIteratorFrom(childi);
          
           // The new prefix is the parent items plus childi's item, and the EquivalenceClass
           // constructor re-sorts it: parents {3, 7} with child 5 give {3, 5, 7}.
           int[] parentItems = new int[eqClass.getParentItems().length+1];
           System.arraycopy(eqClass.getParentItems(), 0, parentItems, 
        		   0, eqClass.getParentItems().length);
           parentItems[parentItems.length-1] = childi.getItem();
           
           EquivalenceClass newEqClass = new EquivalenceClass(parentItems);
           parentItems = null;
           
           // The tail set starts at childi itself, so its first element is skipped to avoid
           // intersecting childi with itself.
           if(itj.hasNext())
        	   itj.next();

           while(itj.hasNext()) {
        	   
        	   ITPair childj = itj.next();
        	   // The intersection keeps what both children share; only a frequent result becomes a
        	   // child of the new class, under childj's item.
        	   TidSetSet newTSS = TidSetSet.intersectFast(
        			   childi.getTidSetSet(), childj.getTidSetSet(),
        			   binarySupports, realSupports);

        	   if(newTSS.isFrequent(binarySupports, realSupports)) {

        		   newEqClass.addChild(childj.getItem(), newTSS);

        		   newTSS = null;
        	   } 
           }
           
           // The itemset reported is the new prefix with childi's tid set set, and it is reported
           // before its extensions are mined.
           TidSetSetItemSet newSet = new TidSetSetItemSet(
        		   newEqClass.getParentItems(),childi.getTidSetSet());
           
           if (findClosed) {
            	// In query mode an itemset is printed only when it reaches smallestClosed and
            	// holds at least one query gene.
            	if(InputReader.queryGenes==true){
            		if(newSet.getItems().length>=smallestClosed
                          &&array_compares(newSet.getItems(), InputReader.queryGene)){
            			printFrequentItemset(newSet);
            		}
            	}else if(newSet.getItems().length>=smallestClosed)
           	    printFrequentItemset(newSet);
           }

           if (findMaximalClosed && newSet.getItems().length>=smallestClosed) {
           		addToMaximalClosedSets(newSet);
           }

           // Counted by length for every itemset found here, whether or not it was printed.
           frequentItemsetCounts[newSet.getItems().length]++;
           if (newSet.getItems().length>largestCurrentDepth){
           largestCurrentDepth = newSet.getItems().length;
           System.out.println("largestCurrentDepth: " + largestCurrentDepth);
           }
           
           newSet = null;
           // Recursion happens only when some extension was frequent, so the recursion depth
           // follows the longest itemset.
           if (newEqClass.getChildrenIterator().hasNext()) {
               extendMiner(newEqClass);
           }
        }
	}
	
	/**
	 * Appends one record: an Items line, a motifSets line with each binary TidSet, a conditionSets
	 * line with each boxed set, then a blank line. It also counts the pattern and records its
	 * length in maxNrGenes.
	 */
	public void printFrequentItemset(TidSetSetItemSet newSet){
		totalNrPatterns = totalNrPatterns+1;
	
	 int [] is=newSet.getItems();
     int size=is.length;
     maxNrGenes.add(size);//add all the length of closed-sets
	StringBuffer sb = new StringBuffer();
	sb.append("Items: [");
	for(int i=0; i < size; i++) {
		sb.append(is[i]);
		sb.append(", ");
	}
	// Dropping the last two characters trims the trailing ", ": items {2, 9} print as "Items: [2,
	// 9] ".
	out.print(sb.substring(0,sb.length()-2));
	out.print("] ");
	out.print("\n");
	
	int nrMotifs = newSet.getTidSetSet().getTidSets().length;
	TidSet [] motifs = newSet.getTidSetSet().getTidSets();
	out.print("motifSets: ");
	for(int i=0; i<nrMotifs; i++){
		out.print(motifs[i]+" ");
	}
	out.print("\n");
	
	int nrConditions = newSet.getTidSetSet().getBoxedTidSets().length;
	TidSet [] conditions = newSet.getTidSetSet().getBoxedTidSets();
	out.print("conditionSets: ");
	for(int i=0; i<nrConditions; i++){
		out.print(conditions[i]+" ");
	}
	out.print("\n");
	out.print("\n");
	}
	
	/**
	 * True when any query string parses to gene. An empty array gives false, and a non-numeric
	 * string throws NumberFormatException.
	 */
	public boolean query_driven_gene(int gene, String queryGene[]){
		boolean yes = false;
    	for(int i=0; i<queryGene.length; i++){
    		String oneGene = queryGene[i];
    		if(Integer.parseInt(oneGene)==gene){
    			yes = true;
    		}
    	}
    	return yes;
	}
	
	/**
	 * True only when every query gene appears in newSet, so an empty query array gives true.
	 * Example: {4, 8} against query {"4", "8"} is true; against {"4", "9"} it is false.
	 */
	public boolean array_compare(int []newSet, String []queryGene){
		int count = 0;
    	boolean yes = false;
    	for(int i=0; i<queryGene.length; i++){
    		int times=0;
    		String oneGene = queryGene[i];
    		for(int j=0; j<newSet.length; j++){
    			int oneNew = newSet[j];
    			if(Integer.parseInt(oneGene)==oneNew){
    				times++;
    				break;
    			}
    		}
    	    if(times==0){
    	    	yes = false;
    	    	break;
    	    }
    	    count++;
    	}
    	if(count==queryGene.length)
    		yes = true;
    	return yes;
	}
	
	/**
	 * True when at least one query gene appears in newSet, so an empty query array or itemset
	 * gives false. Example: {4, 8} against {"9", "8"} is true.
	 */
	public boolean array_compares(int []newSet, String []queryGene){
    	boolean yes = false;
    	for(int i=0; i<queryGene.length; i++){
    		String oneGene = queryGene[i];
    		for(int j=0; j<newSet.length; j++){
    			int oneNew = newSet[j];
    			if(Integer.parseInt(oneGene)==oneNew){
    				yes = true;
    				break;
    			}
    		}
    	}
    	return yes;
	}
	/**
	 * Write the data for later use in Syranex.
	 * @param dataFolder
	 */
	public void writeData(File dataFolder) {
		// Writes three serialized files into dataFolder: the binary data, the real data and each
		// chooser's chosen box thresholds. Any IOException is rethrown as a RuntimeException.
		dataFolder.mkdir();
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try{
			fos = new FileOutputStream(new File(dataFolder, "binaryData"));
			out = new ObjectOutputStream(fos);
			out.writeObject(binaryData);
			out.close();
			
			fos = new FileOutputStream(new File(dataFolder, "realData"));
			out = new ObjectOutputStream(fos);
			out.writeObject(realData);
			out.close();
			
			// One threshold vector per real dataset, in the same order as realData.
			float[][] thresholdVectors = new float[btcs.length][];
			for (int i = 0; i < btcs.length; i++) {
				thresholdVectors[i] = btcs[i].chosenBoxThresholds;
			}
			
			fos = new FileOutputStream(new File(dataFolder,"thresholdVectors"));
			out = new ObjectOutputStream(fos);
			out.writeObject(thresholdVectors);
			out.close();
			
		}catch(IOException ex){
		   throw new RuntimeException(ex);
		}
	} 
	
	/**
	 * Performs a lot of checks and updates of maximal closed 
	 * set if needed.
	 * @param set
	 * @return
	 */
	private boolean addToMaximalClosedSets(TidSetSetItemSet set) {
		
		// Only sets with the same hash code are compared, and two sets match when their tid set
		// sets print the same string.
		int hc = set.hashCode();
		boolean out = true;
		if (maximalClosedSets.containsKey(hc)) { 
			Object [] it = maximalClosedSets.getCollection(hc).toArray();
			for (int i = 0; i < it.length; i++) {
				TidSetSetItemSet closedSet = (TidSetSetItemSet)it[i];
				// A longer stored set with the same tid set set already covers this one, so the
				// new set is rejected.
				if(closedSet.getItems().length > set.getItems().length) {
					if (closedSet.getTidSetSet().toString().equals(
							set.getTidSetSet().toString())) {
						out = false;
						break;
					}
				} else if (closedSet.getItems().length < set.getItems().length) {
					// A shorter stored set with the same tid set set is removed and uncounted, and
					// the scan goes on to look for others.
					if (closedSet.getTidSetSet().toString().equals(
							set.getTidSetSet().toString())) {
						maximalClosedSets.remove(hc, closedSet);
						maximalClosedItemsetCounts[closedSet.getItems().length]--;
						out = true;
					}
				} else {

					// An equal-length match accepts the new set at once, so it is stored beside
					// the existing one.
					if (closedSet.getTidSetSet().toString().equals(
							set.getTidSetSet().toString())) {
						out = true;
						break;
					}

				}
			}
		} else {
			out = true;
		}
		// Accepted sets are stored under their hash code and counted by length.
		if(out) {
			maximalClosedSets.put(hc, set);
			maximalClosedItemsetCounts[set.getItems().length]++;
		}
		return out;
	}
	
	/**
	 * Same as above for a general closed set.
	 * @param set
	 * @return
	 */
	private boolean addToClosedSets(TidSetSetItemSet set) {
		// An unseen hash code leaves nothing to compare, so the set is stored at once.
		int hc = set.hashCode();
		if (!closedSets.containsKey(hc)) {
			closedSets.put(hc, set);
			closedItemsetCounts[set.getItems().length]++;
			return true;
		}
		
		Iterator<?> it = closedSets.iterator(hc);
		TidSetSetItemSet closedSet;
		String strRepresentation = set.getTidSetSet().toString();
		while (it.hasNext()) {
			closedSet = (TidSetSetItemSet)it.next();
			
			// The set is rejected only when a stored set contains it and has the same tid set set
			// string; otherwise it joins the bucket.
			if(closedSet.contains(set)) {
				if (closedSet.getTidSetSet().toString().equals(strRepresentation)) {
					return false;
				}
			}
				
		}

		closedSets.put(set.hashCode(), set);
		closedItemsetCounts[set.getItems().length]++;
		return true;
	}
}
