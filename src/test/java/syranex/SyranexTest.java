/*
 * End-to-end tests run the mining and greedy-cover entry points on the planted 30-gene data in a
 * fresh temporary folder per test, then check the files they write against the planted module.
 * Other tests drive Miner directly, threshold the real-valued motif file by p-value or by a fixed
 * value, and restrict mining to a query gene. The greedy test reads the data folder that mining
 * wrote, so mining must run first in the same folder. InputReader fields are static and outlive a
 * test, which is why they are reset or set by hand before each run.
 */
package syranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syranex.data.BinaryLabeled2DData;
import syranex.data.RealLabeled2DData;
import syranex.tools.InputReader;

public class SyranexTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Counts non-overlapping matches; MULTILINE lets ^ and $ match at every line start and end, so
	 * "^items\\{" counts the lines that begin a module.
	 */
	private static int count(String text, String regex) {
		Matcher m = Pattern.compile(regex, Pattern.MULTILINE).matcher(text);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}

	@Test
	public void miningWritesTheDataFolderAndFindsThePlantedModuleFirst() throws Exception {
		File dir = tmp.getRoot();
		String initial = PlantedModule.mine(dir, false);
		for (String name : new String[] {"frequent-Itemset.txt", "lowerLimites-upperLimites.txt",
				"binaryData", "realData", "thresholdVectors", "closedSets"}) {
			assertTrue(name, new File(dir, "data/" + name).isFile());
		}
		// The planted text must directly follow the first "];", the end of the Significances{1}
		// vector, so the planted module is the top-ranked one and not just present somewhere.
		assertTrue(initial, initial.startsWith("Significances{1}  = ["));
		assertTrue(initial, initial.contains("];\n" + PlantedModule.planted("1") + "\n"));
	}

	@Test
	public void greedyCoverPicksThePlantedModuleThenRecomputes() throws Exception {
		File dir = tmp.getRoot();
		// Greedy cover takes its input only from the data folder, so this mining run supplies it.
		PlantedModule.mine(dir, false);
		File greedy = new File(dir, "greedy.m");
		SyranexGreedy.main(new String[] {PlantedModule.settings(new File(dir, "greedy.txt"),
				"%",
				"data folder:\t" + new File(dir, "data"),
				"number of greedy modules:\t3",
				"output file greedy cover:\t" + greedy).getPath()});
		String out = new String(Files.readAllBytes(greedy.toPath()));
		// Asking for three greedy modules yields exactly three items blocks.
		assertEquals(out, 3, count(out, "^items\\{"));
		assertTrue(out, out.contains("];\n" + PlantedModule.planted("1") + "\n"));
		// The second module's significances are written again after the first is chosen; the regex
		// allows exactly two comma-separated entries on that one line.
		assertEquals(out, 1, count(out, "^Significances\\{2\\}  = \\[[^,\\]]+, [^,\\]]+\\];$"));
	}

	@Test
	public void miningBinaryDataAloneWritesEmptyLimits() throws Exception {
		File dir = tmp.getRoot();
		PlantedModule.writeData(dir, false);
		// mine is bypassed here, so the data folder and query flag it would set through the
		// settings file are set directly.
		InputReader.dataFolder = new File(dir, "data");
		InputReader.queryGenes = false;
		// Only the motif file and a support of 3 are given, with no expression files, so the
		// limits file has its three headers with nothing after them.
		new Miner(new File[] {new File(dir, "motifs.txt")}, new File[0], new int[] {3}, new int[0],
				null, new float[0], true, false, 3, false);
		assertEquals("LowerLimites: \nUpperLimites: \nRealThresholds: \n", new String(Files.readAllBytes(
				new File(dir, "data/lowerLimites-upperLimites.txt").toPath())));
		String itemsets = new String(Files.readAllBytes(new File(dir, "data/frequent-Itemset.txt").toPath()));
		// The six planted genes share motifs 1, 4 and 7, which meets the support of 3.
		assertTrue(itemsets, itemsets.contains("Items: [3, 7, 11, 15, 19, 23] \nmotifSets: [1, 4, 7]"));
	}

	@Test
	public void binaryPvaluesThresholdTheRealValuedMotifFile() throws Exception {
		String initial = PlantedModule.mine(tmp.getRoot(), true, "binary pvalues:\t0.05");
		// About half the background cells pass the threshold, so random modules may rank higher.
		assertTrue(initial, initial.replaceAll("\\{\\d+\\}", "{n}").contains(PlantedModule.planted("n")));
	}

	@Test
	public void binaryThresholdsThresholdTheRealValuedMotifFileAtTheValueGiven() throws Exception {
		File dir = tmp.getRoot();
		String initial = PlantedModule.mine(dir, true, "binary thresholds:\t0.45");
		assertTrue(initial, initial.contains("];\n" + PlantedModule.planted("1") + "\n"));
		// Background ones lie in [0.5, 0.9) and zeros in [0, 0.4), so 0.45 gives the 0/1 file.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "data/binaryData")));
		// binaryData holds a serialized array of matrices; the motif file is the first and only
		// one.
		BinaryLabeled2DData mined = ((BinaryLabeled2DData[]) in.readObject())[0];
		in.close();
		File plain = tmp.newFolder();
		PlantedModule.writeData(plain, false);
		// The plain file uses the same seed and so the same cells, only written as 0/1.
		BinaryLabeled2DData expected = new BinaryLabeled2DData(
				new RealLabeled2DData(new File(plain, "motifs.txt")));
		assertTrue(Arrays.deepEquals(expected.getData(), mined.getData()));
	}

	@Test
	public void queryDrivenMiningWritesOnlyItemsetsWithAQueryGene() throws Exception {
		File dir = tmp.getRoot();
		PlantedModule.mine(dir, false, "query-driven gene:\t3");
		String itemsets = new String(Files.readAllBytes(new File(dir, "data/frequent-Itemset.txt").toPath()));
		int all = count(itemsets, "^Items");
		assertTrue(itemsets, all > 0);
		// Matches Items lines whose list starts with 3 or has ", 3" followed by "]" or ",", so 3
		// must be a whole element; every line must match.
		assertEquals(itemsets, all, count(itemsets, "^Items: \\[(3|.*, 3)[],]"));
	}
}
