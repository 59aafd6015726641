/*
 * Intersecting boxed condition sets widens each shared condition's box to cover both inputs, drops
 * conditions whose widths exceed the caps, and reports which input's box contains the other.
 */
package syranex.sets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class BoxedTidSetTest {

	/**
	 * Caps in ascending order, matched against the sorted widths.
	 */
	private static final float[] CAPS = {1, 2, 3};

	private static BoxedTidSet box(int[] tids, float low, float up) {
		float[] lower = new float[tids.length];
		float[] upper = new float[tids.length];
		Arrays.fill(lower, low);
		Arrays.fill(upper, up);
		return new BoxedTidSet(tids, lower, upper, CAPS);
	}

	@Test
	public void intersectDropsWidthsBeyondTheirCaps() {
		BoxedTidSet a = new BoxedTidSet(new int[] {0, 1, 2}, new float[3], new float[3], CAPS);
		// Per condition the joint widths are 0.5, 5 and 0.
		BoxedTidSet b = new BoxedTidSet(new int[] {0, 1, 2}, new float[] {0.5f, 5, 0},
				new float[] {0.5f, 5, 0}, CAPS);
		// Sorted widths 0, 0.5 and 5: the third passes no cap of 3, so condition 1 is dropped.
		BoxedTidSet out = BoxedTidSet.intersect(a, b);
		assertArrayEquals(new int[] {0, 2}, out.getTids());
		assertArrayEquals(new float[] {0, 0}, out.getLowerLimits(), 0);
		assertArrayEquals(new float[] {0.5f, 0}, out.getUpperLimits(), 0);
		assertEquals(TidSet.INDEFINITE, out.getCharmProperty());
	}

	@Test
	public void intersectReportsSubsetAndSupersetByWhichBoxIsWider() {
		// The wide box spans [0, 1] on two conditions, the narrow one [0.2, 0.8] on three.
		BoxedTidSet wide = box(new int[] {0, 1}, 0, 1);
		BoxedTidSet narrow = box(new int[] {0, 1, 2}, 0.2f, 0.8f);
		assertEquals(TidSet.SUBSET, BoxedTidSet.intersect(wide, narrow).getCharmProperty());
		assertEquals(TidSet.SUPERSET, BoxedTidSet.intersect(narrow, wide).getCharmProperty());
		// Boxes that cross, [0.2, 1] against [0, 0.8], contain neither one another.
		assertEquals(TidSet.INDEFINITE, BoxedTidSet.intersect(box(new int[] {0, 1}, 0.2f, 1),
				box(new int[] {0, 1}, 0, 0.8f)).getCharmProperty());
	}
}
