/*
 * Checks that settings parsing skips comment lines and lines without exactly one tab and trims
 * list values, and that itemsets written by mining read back with the planted module present and
 * duplicates dropped.
 */
package syranex.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syranex.PlantedModule;
import syranex.sets.TidSetSetItemSet;

public class InputReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void settingsSkipCommentsAndLinesWithoutOneTabAndTrimListValues() throws Exception {
		// Both fields are static, so they are cleared to show which lines set them.
		InputReader.binarySupports = null;
		InputReader.realSupports = null;
		// Lines starting with "%" are skipped, and "box supports" has two tabs, so only the last
		// line is parsed, with its spaces trimmed.
		InputReader.InitializeInputReader(PlantedModule.settings(tmp.newFile(),
				"%% binary supports:\t9",
				"%",
				"box supports:\t7\t8",
				"binary supports:\t 4, 5 "));
		assertArrayEquals(new int[] {4, 5}, InputReader.binarySupports);
		assertNull(InputReader.realSupports);
	}

	@Test
	public void frequentItemsetsAreReadBackAndARepeatedPatternIsDropped() throws Exception {
		File dir = tmp.getRoot();
		PlantedModule.mine(dir, false);
		File limits = new File(dir, "data/lowerLimites-upperLimites.txt");
		File written = new File(dir, "data/frequent-Itemset.txt");
		InputReader ir = new InputReader();
		// The limits file is read before the itemsets written beside it.
		ir.LimitesReader(limits);
		ir.FreqPatternsReader(written);
		boolean planted = false;
		for (Object o : ir.closedSets.values()) {
			TidSetSetItemSet set = (TidSetSetItemSet) o;
			planted |= Arrays.equals(new int[] {3, 7, 11, 15, 19, 23}, set.getItems())
					&& Arrays.equals(new int[] {1, 4, 7}, set.getTidSetSet().getTidSet(0).getTids())
					&& Arrays.equals(new int[] {0, 2, 5, 7, 8}, set.getTidSetSet().getBoxedTidSet(0).getTids());
		}
		assertTrue(planted);
		// The count after one read is the baseline for the repeated file.
		int stored = ir.closedSets.totalSize();

		String text = new String(Files.readAllBytes(written.toPath()));
		File twice = tmp.newFile();
		// The same text twice adds nothing, so each repeated pattern is stored only once.
		Files.write(twice.toPath(), (text + text).getBytes());
		ir.FreqPatternsReader(twice);
		assertEquals(stored, ir.closedSets.totalSize());
	}
}
