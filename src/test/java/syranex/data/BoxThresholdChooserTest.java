/*
 * Checks that when no sampled p-value equals the requested one, the chooser reports an obtained
 * range whose ends bracket the request.
 */
package syranex.data;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syranex.PlantedModule;

public class BoxThresholdChooserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void obtainedPvalueRangeBracketsTheRequiredOne() throws Exception {
		PlantedModule.writeData(tmp.getRoot(), false);
		// These are static, so their values stay set for any later test in the same run.
		BoxThresholdChooser.ITEMSETSIZE = 4;
		BoxThresholdChooser.NRRAND = 10000;
		BoxThresholdChooser btc = new BoxThresholdChooser(
				new RealLabeled2DData(new File(tmp.getRoot(), "expression.txt")), 4);
		// The range is only printed, so standard output is captured and then restored in finally,
		// even if the chooser throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// No p-value of 10000 samples equals this one, so the not-found branch runs.
			btc.chooseBoxThresholds(0.04995f);
		} finally {
			System.setOut(stdout);
		}
		Matcher m = Pattern.compile("Obtained p-value range: (\\S+) - (\\S+)").matcher(printed.toString());
		assertTrue(printed.toString(), m.find());
		// The lower bound must not exceed 0.04995 and the upper must not fall below it.
		assertTrue(m.group(), Float.parseFloat(m.group(1)) <= 0.04995f);
		assertTrue(m.group(), Float.parseFloat(m.group(2)) >= 0.04995f);
	}
}
