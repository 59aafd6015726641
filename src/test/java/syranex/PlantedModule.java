package syranex;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import syranex.tools.InputReader;

/**
 * Test inputs: 30 genes, 10 motifs and 10 conditions, in which genes 3, 7, 11, 15, 19 and 23
 * (0-based) share motifs 1, 4 and 7 and have close values in conditions 0, 2, 5, 7 and 8.
 */
public class PlantedModule {

	static final int[] GENES = {3, 7, 11, 15, 19, 23};
	static final int[] MOTIFS = {1, 4, 7};
	static final int[] CONDITIONS = {0, 2, 5, 7, 8};

	/**
	 * The module as the initial-significances and greedy outputs write it under index n.
	 */
	public static String planted(String n) {
		return "items{" + n + "} = " + Arrays.toString(GENES) + " + 1;\n"
			+ "tidset1{" + n + "} = " + Arrays.toString(MOTIFS) + " + 1;\n"
			+ "boxtidset1{" + n + "} = " + Arrays.toString(CONDITIONS) + " + 1;";
	}

	private static boolean in(int[] set, int i) {
		return Arrays.binarySearch(set, i) >= 0;
	}

	/**
	 * Writes the motif file (0/1, or with realMotifs background ones in [0.5, 0.9) and zeros in
	 * [0, 0.4), the same cells either way) and the expression file into dir.
	 */
	public static void writeData(File dir, boolean realMotifs) throws IOException {
		Random r = new Random(1);
		PrintWriter motifs = new PrintWriter(new File(dir, "motifs.txt"));
		PrintWriter expression = new PrintWriter(new File(dir, "expression.txt"));
		motifs.print("gene");
		expression.print("gene");
		for (int j = 0; j < 10; j++) {
			motifs.print("\tM" + j);
			expression.print("\tC" + j);
		}
		for (int i = 0; i < 30; i++) {
			motifs.print("\nG" + i);
			expression.print("\nG" + i);
			int k = Arrays.binarySearch(GENES, i);
			for (int j = 0; j < 10; j++) {
				if (k >= 0) {
					motifs.print(in(MOTIFS, j) ? "\t1" : "\t0");
					expression.print("\t" + (in(CONDITIONS, j) ? 4 + (r.nextFloat() - 0.5) * 0.1
							: (k % 2 == 0 ? 1 : -1) * (2 + k)));
				} else {
					int bit = r.nextFloat() < 0.2 ? 1 : 0;
					float noise = r.nextFloat();
					motifs.print("\t" + (realMotifs ? bit * 0.5 + noise * 0.4 : bit));
					expression.print("\t" + r.nextGaussian());
				}
			}
		}
		motifs.close();
		expression.close();
	}

	/**
	 * Writes a settings file of one "key:TAB value" a line.
	 */
	public static File settings(File file, String... lines) throws IOException {
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	/**
	 * Runs the mining step on the planted data in dir, into the data folder dir/data, with the
	 * extra settings lines given, and returns the initial-significances output.
	 */
	public static String mine(File dir, boolean realMotifs, String... extra) throws IOException {
		writeData(dir, realMotifs);
		String[] lines = {
			"binary files:\t" + new File(dir, "motifs.txt"),
			"binary supports:\t3",
			"box files:\t" + new File(dir, "expression.txt"),
			"box supports:\t4",
			"box pvalues:\t0.05",
			"minimal module size:\t3",
			"number of randomizations:\t20000",
			"data folder:\t" + new File(dir, "data"),
			"logfile:\t" + new File(dir, "log.txt"),
			"output file initial significances:\t" + new File(dir, "initial.m")};
		String[] all = Arrays.copyOf(lines, lines.length + extra.length);
		System.arraycopy(extra, 0, all, lines.length, extra.length);
		// These flags outlive a run, so each run starts from the defaults.
		InputReader.queryGenes = false;
		InputReader.binaryPvalueIsUsed = false;
		InputReader.binaryThresholdIsUsed = false;
		InputReader.binaryVectorContainsPvalues = false;
		Syranex.main(new String[] {settings(new File(dir, "mining.txt"), all).getPath()});
		return new String(Files.readAllBytes(new File(dir, "initial.m").toPath()));
	}
}
