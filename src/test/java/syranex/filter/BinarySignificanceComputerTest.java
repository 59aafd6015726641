/*
 * fixBlock marks a block's motif cells as already explained, so they stop adding to the
 * probability of any block that overlaps them.
 */
package syranex.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syranex.PlantedModule;
import syranex.data.BinaryLabeled2DData;
import syranex.data.RealLabeled2DData;
import syranex.sets.ItemSet;
import syranex.sets.TidSet;

public class BinarySignificanceComputerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BinarySignificanceComputer computer() throws Exception {
		return new BinarySignificanceComputer(new BinaryLabeled2DData(
				new RealLabeled2DData(new File(tmp.getRoot(), "motifs.txt"))));
	}

	@Test
	public void aFixedBlockNoLongerAddsToAnOverlappingBlock() throws Exception {
		PlantedModule.writeData(tmp.getRoot(), false);
		BinarySignificanceComputer bsc = computer();
		TidSet motifs = new TidSet(new int[] {1, 4, 7});
		ItemSet fixed = new ItemSet(new int[] {3, 7, 11});
		ItemSet overlapping = new ItemSet(new int[] {3, 7, 11, 15});
		ItemSet rest = new ItemSet(new int[] {15});
		// Before any fixing, the four-gene block scores lower than gene 15 alone with the same
		// motifs.
		float before = bsc.verticalProbability(overlapping, motifs);
		assertTrue(before < bsc.verticalProbability(rest, motifs));

		bsc.fixBlock(fixed, motifs);
		// A block whose cells are all fixed scores exactly 0 in both directions.
		assertEquals(0, bsc.verticalProbability(fixed, motifs), 0);
		assertEquals(0, bsc.horizontalProbability(fixed, motifs), 0);
		float after = bsc.verticalProbability(overlapping, motifs);
		// After fixing genes 3, 7 and 11, the four-gene block scores like gene 15 alone, since
		// only its unfixed row still counts.
		assertTrue(before < after && after < 0);
		assertEquals(bsc.verticalProbability(rest, motifs), after, 1e-5);

		// Cells fixed before are not counted again: this ends as if only the larger block was fixed.
		bsc.fixBlock(overlapping, motifs);
		bsc.fixBlock(fixed, motifs);
		// A fresh computer with only the larger block fixed is the reference; genes 19 and 23 must
		// score identically under both.
		BinarySignificanceComputer once = computer();
		once.fixBlock(overlapping, motifs);
		ItemSet others = new ItemSet(new int[] {19, 23});
		assertEquals(once.verticalProbability(others, motifs), bsc.verticalProbability(others, motifs), 0);
	}
}
