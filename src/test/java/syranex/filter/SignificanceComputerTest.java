/*
 * The corrected significances exceed the uncorrected ones by log10 of the search space: the ways
 * to choose the module's genes, motifs and box conditions out of the data's 30 genes, 10 motifs
 * and 10 conditions.
 */
package syranex.filter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syranex.PlantedModule;
import syranex.data.BinaryLabeled2DData;
import syranex.data.RealLabeled2DData;
import syranex.sets.BoxedTidSet;
import syranex.sets.TidSet;
import syranex.sets.TidSetSet;
import syranex.sets.TidSetSetItemSet;

public class SignificanceComputerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theCorrectionCountsTheConditionsOfTheBox() throws Exception {
		File dir = tmp.getRoot();
		PlantedModule.writeData(dir, false);
		// A cap of 1 for each of the 10 conditions.
		float[] caps = new float[10];
		Arrays.fill(caps, 1);
		SignificanceComputer sc = new SignificanceComputer(
				new BinaryLabeled2DData[] {new BinaryLabeled2DData(new RealLabeled2DData(new File(dir, "motifs.txt")))},
				new RealLabeled2DData[] {new RealLabeled2DData(new File(dir, "expression.txt"))},
				new float[][] {caps}, 4);
		TidSetSet tss = new TidSetSet();
		tss.appendTidSet(new TidSet(new int[] {1, 4}));
		// The box covers 4 conditions with all limits at zero, so its condition count, not its
		// widths, enters the correction.
		tss.appendBoxedTidSet(new BoxedTidSet(new int[] {0, 2, 5, 7}, new float[10], new float[10], caps));
		AnnotatedTidSetSetItemSet module = new AnnotatedTidSetSetItemSet(
				new TidSetSetItemSet(new int[] {3, 7, 11}, tss));
		// C(30,3) genes, C(10,2) motifs and C(10,4) conditions.
		double searchSpace = Math.log10(4060.0 * 45 * 210);
		assertEquals(searchSpace, sc.horizontalSignificanceCorrected(module) - sc.horizontalSignificance(module), 1e-3);
		assertEquals(searchSpace, sc.verticalSignificanceCorrected(module) - sc.verticalSignificance(module), 1e-3);
	}
}
