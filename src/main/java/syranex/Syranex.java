/*
 * Runs one full analysis from an options file: it loads the options into InputReader's static
 * fields, mines with Miner, writes the mined data and builds a SignificanceComputer. It then reads
 * back the limits and frequent-itemset files the miner wrote, using a new InputReader, and wraps
 * them as annotated closed sets. When initial output is requested, it scores each set and writes
 * up to 100000 of them. Timings go to standard output, and itemset counts go to the log.
 */
package syranex;

import java.io.File;
import java.util.Arrays;

import syranex.data.BoxThresholdChooser;
import syranex.data.LowerBoundThresholdChooser;
import syranex.filter.AnnotatedClosedSets;
import syranex.filter.AnnotatedTidSetSetItemSet;
import syranex.filter.SignificanceComputer;
import syranex.tools.InputReader;
import syranex.tools.Logger;
import syranex.tools.OutputWriter;
import syranex.tools.Timer;

/**
 * Syranex handles calculation requests and takes care 
 * of the output.
 *
 */
public class Syranex {
	
	public Syranex(File file) {
			
		// With a null file no options are read, so the static InputReader fields must already be
		// set.
		if(file != null) {
			InputReader.InitializeInputReader(file);
		} 
		
		int[] binarySupports = InputReader.binarySupports;
		float[] binaryVector = InputReader.binaryVector;
		File[] binaryFiles = InputReader.binaryFiles;
		int[] realSupports = InputReader.realSupports;
		File[] realFiles = InputReader.realFiles;
		float[] realPvalues = InputReader.realPvalues;
		
		// These static sizes must be set before Miner is built, because its constructor creates
		// the choosers.
		BoxThresholdChooser.ITEMSETSIZE = InputReader.ITEMSETSIZE;
		BoxThresholdChooser.NRRAND = InputReader.NRRAND;
		LowerBoundThresholdChooser.ITEMSETSIZE = InputReader.ITEMSETSIZE;
		LowerBoundThresholdChooser.NRRAND = InputReader.NRRAND;
		
		// The log file is set before mining so the thresholds Miner logs during construction have
		// a destination.
		Logger.setFile(InputReader.logFile);
		
		//mining runs inside the Miner constructor
		Miner miner = new Miner(binaryFiles, realFiles,
				binarySupports, realSupports, binaryVector,
				realPvalues, true, false, InputReader.minimalSize, InputReader.binaryVectorContainsPvalues);
		
		// This timer covers everything after mining, through to the final log.
		Timer t = new Timer();
		t.start();
		
		miner.writeData(InputReader.dataFolder);
		

		Timer t2 = new Timer();
		t2.start();

		SignificanceComputer sc = new SignificanceComputer(
				miner.binaryData, miner.btcs
				);
		t2.stop();
		System.out.println("SignificanceComputer: "+t2.getIntervalInSeconds());
		System.out.println("maximalLengthOfAllClosedSet: ==>" + Miner.maximalLengthOfAllPatterns);
	    
		//here we read back the limits and frequent itemsets written by the miner
		InputReader ir = new InputReader();
	    // Reading back the two files Miner wrote is what fills ir.closedSets, so these names must
	    // match the ones Miner writes.
	    ir.LimitesReader(new File(InputReader.dataFolder+"/lowerLimites-upperLimites.txt"));
	    ir.FreqPatternsReader(new File(InputReader.dataFolder+"/frequent-Itemset.txt"));
		ir.writeData(InputReader.dataFolder);
		
		Timer t3 = new Timer();
		t3.start();
		AnnotatedClosedSets acs = new AnnotatedClosedSets(ir.closedSets);
		t3.stop();
		System.out.println("AnnotatedClosedSets: "+t3.getIntervalInSeconds());
		
		AnnotatedClosedSets newAcs = new AnnotatedClosedSets();
		if(InputReader.outputInitial) {
			Logger.addToLog("Show all significant closed sets.");
			OutputWriter.setFile(InputReader.outputInitialFile);
			System.out.println("All modules initially found:");
            
            AnnotatedTidSetSetItemSet [] acsArray = acs.toArray();
            System.out.println("acsArray.length: "+acsArray.length);
            
            Timer t1 = new Timer();
            t1.start();
            // Each set gets its vertical significance before it is added to a new collection, and
            // the output follows that collection's order.
            for (int j=0; j<acsArray.length; j++) {
            	AnnotatedTidSetSetItemSet atssis = acsArray[j];
            	atssis.addSignificance(sc.verticalSignificance(atssis));
            	newAcs.add(atssis);
            }
            t1.stop();
            System.out.println("acsArray loop time cost: "+t1.getIntervalInSeconds()); 
            acsArray = newAcs.toArray();
            
            Timer t4 = new Timer();
            t4.start();
            
            //take at most 100K modules as output, because acsArray.length may be large
            for (int i=0; i < Math.min(acsArray.length, 100000); i++) {
            	// Numbering starts at 1, and sets beyond the first 100000 are not written.
            	OutputWriter.addToOutput(acsArray[i].toStringM(i+1));
            }
            OutputWriter.writeOutput();
           
            t4.stop();
            System.out.println("OutputWriter: "+t4.getIntervalInSeconds());
		}
		t.stop();
		
	
        System.out.println("Afterwards operation time cost: " + t.getIntervalInSeconds());
        Logger.addToLog(Arrays.toString(miner.frequentItemsetCounts));
		// Miner was built with findMaximalClosed false, so these maximal closed counts stay all
		// zero.
		Logger.addToLog(Arrays.toString(miner.maximalClosedItemsetCounts));
		Logger.writeLog();
	}

	/**
	 * @param args
	 *            The first argument is assumed to be the name of the file with
	 *            the mining options
	 */
	public static void main(String[] args) {
		// The options file path is the first argument; with no arguments, this index throws.
		String minerData = args[0];

		System.out.println("=====================Miner starts=====================");
		Timer t1 = new Timer();
		t1.start();
		@SuppressWarnings("unused")
		Syranex s = new Syranex(new File(minerData));
		t1.stop();
		System.out.println("Mining step time cost: " + t1.getIntervalInSeconds());
	}
}
