/*
 * Reads the tab-separated configuration for the greedy step, using the same line rules as the main
 * reader: two fields, case-insensitive keys, and '%' or blank lines skipped. It stores the output
 * file, data folder, number of greedy modules and randomization settings in static fields, whose
 * defaults stay in place when a key is absent.
 */
package syranex.tools;

import java.io.File;

public class InputReaderGreedy {

	public static File outputGreedyFile = new File("outputGreedy.m");
	public static File dataFolder = new File("dataFolder");
	
	public static int numberGreedy = 1;

	public static int NRRAND = 1000000;
	public static int ITEMSETSIZE = 4;

	public static void InitializeInputReader(File InputFile) {
		
		ReadData buffer = new ReadData(InputFile);
		while (buffer.isLastLine() == false) {
			String line = buffer.readNext();
			String[] tokens = line.split("\t"); 

			boolean condition1 = true;
			if (tokens.length >= 0) {
				if (tokens[0].length() == 0 || tokens[0].charAt(0) == '%') {
					condition1 = false;
				}
			}
			boolean condition2 = true;
			if (tokens.length != 2) {
				condition2 = false;
			}

			// Values are parsed untrimmed, so spaces after the tab break the integer keys; a
			// repeated key keeps its last value.
			if (condition1 & condition2) {	

				if (tokens[0].compareToIgnoreCase("output file greedy cover:") == 0) {
					outputGreedyFile = new File(tokens[1]);
				}
				if (tokens[0].compareToIgnoreCase("data folder:") == 0) {
					dataFolder = new File(tokens[1]);
				}
				if (tokens[0].compareToIgnoreCase("number of greedy modules:") == 0) {
					numberGreedy = Integer.parseInt(tokens[1]);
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
	
}
