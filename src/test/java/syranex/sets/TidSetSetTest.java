/*
 * intersectFast stops early when an intersection falls below its support, and completes when the
 * size equals the support exactly.
 */
package syranex.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TidSetSetTest {

	private static final float[] CAPS = {1, 1, 1};

	private static TidSetSet tss(int[] motifs, int[] conditions) {
		TidSetSet tss = new TidSetSet();
		tss.appendTidSet(new TidSet(motifs));
		tss.appendBoxedTidSet(new BoxedTidSet(conditions, new float[conditions.length],
				new float[conditions.length], CAPS));
		return tss;
	}

	@Test
	public void intersectFastStopsBelowASupportAndGoesOnAtIt() {
		TidSetSet a = tss(new int[] {1, 2, 3}, new int[] {0, 1, 2});
		TidSetSet b = tss(new int[] {2, 3, 4}, new int[] {1, 2});

		// The motif intersection {2, 3} has size 2, below the support of 3, so the result is
		// incomplete, not frequent, has no box and has an indefinite property.
		TidSetSet stopped = TidSetSet.intersectFast(a, b, new int[] {3}, new int[] {1});
		assertFalse(stopped.isComplete());
		assertFalse(stopped.isFrequent(new int[] {0}, new int[] {0}));
		assertNull(stopped.getBoxedTidSet(0));
		assertEquals(TidSet.INDEFINITE, stopped.getCharmProperty());

		// With supports 2 and 2, motifs {2, 3} and conditions {1, 2} each reach exactly 2 and
		// pass.
		TidSetSet atSupport = TidSetSet.intersectFast(a, b, new int[] {2}, new int[] {2});
		assertTrue(atSupport.isFrequent(new int[] {2}, new int[] {2}));
		assertEquals(2, atSupport.getBoxedTidSet(0).getFrequency());
	}
}
