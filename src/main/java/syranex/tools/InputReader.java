/*
 * Reads tab-separated configuration lines into static settings shared across the program, and
 * turns a pattern file plus a limits file into a de-duplicated map of closed sets that is then
 * serialized to disk. InitializeInputReader fills the static fields, such as supports, thresholds,
 * file lists, module sizes and randomization counts. The instance methods share the limit arrays
 * and closedSets. LimitesReader must run before FreqPatternsReader, because each pattern reads the
 * lengths of the limit arrays. writeData comes last and dumps every stored closed set.
 */
package syranex.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;

import syranex.sets.BoxedTidSet;
import syranex.sets.TidSet;
import syranex.sets.TidSetSet;
import syranex.sets.TidSetSetItemSet;

import org.apache.commons.collections.map.MultiValueMap;

public class InputReader {

	/**
	 * Incremented once per "Items" line read by FreqPatternsReader, whether or not the pattern is
	 * later accepted as new.
	 */
	int nrFreqPatterns = 0;

	/**
	 * Key is the hashCode of a TidSetSetItemSet; several values under one key are entries whose
	 * hashes collide but which addToClosedSets judged distinct.
	 */
	public MultiValueMap closedSets;

	/**
	 * Indexed by the number of items in an accepted set, so sets with 50 or more items fall
	 * outside the array.
	 */
	public int[] closedItemsetCounts = new int[50];

	public static int[] binarySupports;
	/**
	 * Filled by either the "binary pvalues:" or the "binary thresholds:" key; whichever line comes
	 * later in the file replaces the earlier array.
	 */
	public static float[] binaryVector;
	public static File[] binaryFiles;

	public static int[] realSupports;
	public static File[] realFiles;
	
	public static String[] queryGene;

	public static float[] realPvalues;

	public static boolean outputInitial = true;
	public static boolean maximalUsed = false;
	public static File outputInitialFile = new File("outputInitial.m");
	public static File logFile = new File("logfile.txt");
	public static File dataFolder = new File("dataFolder");
	public static int minimalSize;
	public static int maximalSize;
	public static boolean binaryVectorContainsPvalues = false;
	public static boolean binaryThresholdIsUsed = false;
	public static boolean binaryPvalueIsUsed = false;
	
	public static boolean queryGenes = false;

	/**
	 * Default values that stay in place when the configuration file has no matching key.
	 */
	public static int NRRAND = 1000000;
	public static int ITEMSETSIZE = 4;

	public static float[] BWThresholdSequence;

	/**
	 * Filled by LimitesReader; they stay null until it has read the matching line.
	 */
	float[] lowerLimites = null;
	float[] upperLimites = null;
	float[] RealThresholds = null;

	/**
	 * Scans every line and matches the key case-insensitively against each known name; a key that
	 * appears twice is overwritten by its later line, and unknown keys are ignored.
	 */
	public static void InitializeInputReader(File InputFile) {

		ReadData buffer = new ReadData(InputFile);
		while (buffer.isLastLine() == false) {
			String line = buffer.readNext();
			// A valid line is "key<TAB>value" with exactly two fields; blank lines, lines starting
			// with a tab, '%' comment lines and lines with extra tabs are all skipped by the two
			// conditions below.
			String[] tokens = line.split("\t");

			boolean condition1 = true;
			if (tokens.length >= 0) {
				// Lines starting with a tab are skipped, as are lines whose key starts with '%'.
				if (tokens[0].length() == 0 || tokens[0].charAt(0) == '%') {
					condition1 = false;
				}
			}
			boolean condition2 = true;
			if (tokens.length != 2) {
				condition2 = false;
			}

			if (condition1 & condition2) {

				if (tokens[0].compareToIgnoreCase("binary supports:") == 0) {
					// List values are separated by comma plus space and each item is trimmed, e.g.
					// "binary supports:\t3, 5" gives {3, 5}; a comma without a following space
					// leaves "3,5" as one token and parseInt throws.
					String[] binarySupp = tokens[1].split(", ");
					binarySupports = new int[binarySupp.length];
					for (int j = 0; j < binarySupports.length; j++) {
						binarySupports[j] = Integer.parseInt(binarySupp[j]
								.trim());
					}
				}
				
				if (tokens[0].compareToIgnoreCase("query-driven gene:") == 0) {
					queryGenes = true;
					queryGene = tokens[1].split(", ");
					System.out.print("Query Genes: ");
					for (int j = 0; j < queryGene.length; j++) {
						System.out.print(queryGene[j]+" ");
					}
					System.out.println();
				}

				// contstant threshold for discretized real-valued vectors:
				if (tokens[0].compareToIgnoreCase("binary pvalues:") == 0) {
					binaryVectorContainsPvalues = true;
					binaryPvalueIsUsed = true;
					String[] binaryVec = tokens[1].split(", ");
					binaryVector = new float[binaryVec.length];
					for (int j = 0; j < binaryVector.length; j++) {
						binaryVector[j] = Float.parseFloat(binaryVec[j].trim());
					}
				}
				// Threshold mode sets the same pvalue flag as the pvalues key, so only
				// binaryThresholdIsUsed and binaryPvalueIsUsed tell the two apart.
				if (tokens[0].compareToIgnoreCase("binary thresholds:") == 0) {
					binaryVectorContainsPvalues = true;
					binaryThresholdIsUsed = true;
					String[] binaryVec = tokens[1].split(", ");
					binaryVector = new float[binaryVec.length];
					for (int j = 0; j < binaryVector.length; j++) {
						binaryVector[j] = Float.parseFloat(binaryVec[j].trim());
						System.out.println("Binary threshold is: "+binaryVector[j]);
					}
				}

				if (tokens[0].compareToIgnoreCase("binary files:") == 0) {
					String[] binaryFil = tokens[1].split(", ");
					binaryFiles = new File[binaryFil.length];
					for (int j = 0; j < binaryFiles.length; j++) {
						binaryFiles[j] = new File(binaryFil[j].trim());
					}
				}

				if (tokens[0].compareToIgnoreCase("box supports:") == 0) {
					String[] realSupp = tokens[1].split(", ");
					realSupports = new int[realSupp.length];
					for (int j = 0; j < realSupports.length; j++) {
						realSupports[j] = Integer.parseInt(realSupp[j].trim());
					}
				}
				if (tokens[0].compareToIgnoreCase("box pvalues:") == 0) {
					String[] realPs = tokens[1].split(", ");
					realPvalues = new float[realPs.length];
					for (int j = 0; j < realPvalues.length; j++) {
						realPvalues[j] = Float.parseFloat(realPs[j].trim());
					}
				}
				if (tokens[0].compareToIgnoreCase("box files:") == 0) {
					String[] realFil = tokens[1].split(", ");
					realFiles = new File[realFil.length];
					for (int j = 0; j < realFiles.length; j++) {
						realFiles[j] = new File(realFil[j].trim());
					}
				}

				if (tokens[0].compareToIgnoreCase("output file initial significances:") == 0) {
					outputInitialFile = new File(tokens[1]);
					outputInitial = true;
				}

				if (tokens[0].compareToIgnoreCase("logfile:") == 0) {
					logFile = new File(tokens[1]);
				}
				if (tokens[0].compareToIgnoreCase("data folder:") == 0) {
					dataFolder = new File(tokens[1]);
				}
				if (tokens[0].compareToIgnoreCase("minimal module size:") == 0) {
					// Single-value keys are parsed without trimming, so a space after the tab
					// makes parseInt throw NumberFormatException.
					minimalSize = Integer.parseInt(tokens[1]);
					outputInitial = true;
				}
				if (tokens[0].compareToIgnoreCase("maximal module size:") == 0) {
					maximalSize = Integer.parseInt(tokens[1]);
					maximalUsed = true;
				}
				if (tokens[0].compareToIgnoreCase("number of randomizations:") == 0) {
					NRRAND = Integer.parseInt(tokens[1]);
				}
				if (tokens[0].compareToIgnoreCase("size of random modules:") == 0) {
					ITEMSETSIZE = Integer.parseInt(tokens[1]);
				}

			}
		}

	}

	/**
	 * Builds a fresh closedSets map; each pattern is a block of "Items [..]", "motifSets [..]" and
	 * "conditionSets [..]" lines closed by a blank line.
	 */
	public void FreqPatternsReader(File InputFile) {
		closedSets = new MultiValueMap();

		ReadData buffer = new ReadData(InputFile);

		int[] items = null;
		int[] motifSets = null;
		int[] conditionSets = null;
		while (buffer.isLastLine() == false) {
			String line = buffer.readNext();
			if (line.startsWith("Items")) {
				nrFreqPatterns++;
				// Takes the text between the first '[' and the last ']', e.g. "Items [4, 7, 9]"
				// gives {4, 7, 9}; empty brackets yield one empty token, which parseInt rejects.
				String items1 = line
						.substring(line.indexOf("[") + 1, line.lastIndexOf("]"));
				String[] items2 = items1.split(", ");
				items = new int[items2.length];
				for (int j = 0; j < items.length; j++) {
					items[j] = Integer.parseInt(items2[j]);
				}
			}

			// The parsed arrays outlive each block, so a block that lacks one of these lines
			// reuses the previous block's array.
			if (line.startsWith("motifSets")) {
				String items1 = line
						.substring(line.indexOf("[") + 1, line.lastIndexOf("]"));
				String[] items2 = items1.split(", ");
				motifSets = new int[items2.length];
				for (int j = 0; j < motifSets.length; j++) {
					motifSets[j] = Integer.parseInt(items2[j]);
				}
			}

			if (line.startsWith("conditionSets")) {
				String items1 = line
						.substring(line.indexOf("[") + 1, line.lastIndexOf("]"));
				String[] items2 = items1.split(", ");
				conditionSets = new int[items2.length];
				for (int j = 0; j < conditionSets.length; j++) {
					conditionSets[j] = Integer.parseInt(items2[j]);
				}
			}
			// an empty line closes the current pattern
			if (line.trim().equals("")) {
				// A pattern is stored only when a blank line follows it, so a last block without a
				// trailing blank line is never added.
				TidSetSet tss = new TidSetSet();
				TidSet ts = new TidSet(motifSets);
				// These arrays take their sizes from lowerLimites and upperLimites, which
				// therefore must already be set; they are new zero-filled arrays, not copies of
				// the limit values.
				float[] reallower = new float[lowerLimites.length];
				float[] realupper = new float[upperLimites.length];
				BoxedTidSet bts = new BoxedTidSet(conditionSets, reallower,
						realupper, RealThresholds);
				tss.appendTidSet(ts);
				tss.appendBoxedTidSet(bts);
				TidSetSetItemSet tssis = new TidSetSetItemSet(items, tss);
				addToClosedSets(tssis);
			}

		}

	}

	/**
	 * Reads "LowerLimites", "UpperLimites" and "RealThresholds" lines of space-separated floats
	 * into the instance arrays used by FreqPatternsReader.
	 */
	public void LimitesReader(File LimitesFile) {
		// rajouter les limites
		ReadData buffer = new ReadData(LimitesFile);
		while (buffer.isLastLine() == false) {
			String line = buffer.readNext();
			if (line.startsWith("LowerLimites")) {
				// Keeps the text from after the first space up to the last space, so the line
				// needs a trailing space: "LowerLimites 1.0 2.0 " gives {1.0, 2.0}, while
				// "LowerLimites 1.0 2.0" gives only {1.0}.
				String items1 = line.substring(line.indexOf(" ") + 1,
						line.lastIndexOf(" "));
				String[] items2 = items1.split(" ");
				lowerLimites = new float[items2.length];
				for (int j = 0; j < lowerLimites.length; j++) {
					lowerLimites[j] = Float.parseFloat(items2[j]);
				}
			}
			if (line.startsWith("UpperLimites")) {
				String items1 = line.substring(line.indexOf(" ") + 1,
						line.lastIndexOf(" "));
				String[] items2 = items1.split(" ");
				upperLimites = new float[items2.length];
				for (int j = 0; j < upperLimites.length; j++) {
					upperLimites[j] = Float.parseFloat(items2[j]);
				}
			}
			if (line.startsWith("RealThresholds")) {
				String items1 = line.substring(line.indexOf(" ") + 1,
						line.lastIndexOf(" "));
				String[] items2 = items1.split(" ");
				RealThresholds = new float[items2.length];
				for (int j = 0; j < RealThresholds.length; j++) {
					RealThresholds[j] = Float.parseFloat(items2[j]);
				}
			}
		}
	}

	/**
	 * Returns true and bumps the size count when the set is new; returns false for a duplicate,
	 * which is an entry under the same hash that contains the new set and prints the same
	 * TidSetSet string.
	 */
	private boolean addToClosedSets(TidSetSetItemSet toAdd) {
		int hc = toAdd.hashCode();
		if (!closedSets.containsKey(hc)) {
			closedSets.put(hc, toAdd);
			closedItemsetCounts[toAdd.getItems().length]++;
			return true;
		} else {
			Iterator<?> itMultiValue = closedSets.iterator(hc);
			TidSetSetItemSet closedSet;
			String strRepresentation = toAdd.getTidSetSet().toString();
			while (itMultiValue.hasNext()) {
				closedSet = (TidSetSetItemSet) itMultiValue.next();
				// Containment alone is not enough to reject the set; the tid-set structures must
				// also match by their string form.
				if (closedSet.contains(toAdd)) {
					if (closedSet.getTidSetSet().toString()
							.equals(strRepresentation)) {
						return false;
					}
				}
			}
			// A hash collision with no matching entry stores the set as an extra value under the
			// same key.
			closedSets.put(toAdd.hashCode(), toAdd);
			closedItemsetCounts[toAdd.getItems().length]++;
			return true;
		}
	}

	/**
	 * Flattens all values of closedSets into one array and serializes it to the file "closedSets"
	 * inside outputFolder, replacing any earlier file.
	 */
	public void writeData(File outputFolder) {
		// The boolean result is ignored, so a folder that already exists is reused; only the
		// parent must exist.
		outputFolder.mkdir();
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			Collection<TidSetSetItemSet> collectionClosedSets = closedSets
					.values();
			Iterator<TidSetSetItemSet> iteratorClosedSets = collectionClosedSets
					.iterator();
			TidSetSetItemSet[] arrayClosedSets = new TidSetSetItemSet[collectionClosedSets
					.size()];
			int i = 0;
			while (iteratorClosedSets.hasNext()) {
				arrayClosedSets[i] = iteratorClosedSets.next();
				i++;
			}
			System.out.println("Nr of closedSet: " + i);
			fos = new FileOutputStream(new File(outputFolder, "closedSets"));
			out = new ObjectOutputStream(fos);
			out.writeObject(arrayClosedSets);
			out.close();

		} catch (IOException ex) {
			// I/O failures are rethrown unchecked, so callers do not declare IOException.
			throw new RuntimeException(ex);
		}
	}

}
