/*
 * contains is a subset test: the empty set is always contained, and 6 missing from the set makes
 * the result false.
 */
package syranex.sets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemSetTest {

	@Test
	public void containsTheEmptySetAndNoSetWithAMissingItem() {
		ItemSet set = new ItemSet(new int[] {2, 5, 9});
		assertTrue(set.contains(new ItemSet(new int[0])));
		assertTrue(set.contains(new ItemSet(new int[] {5, 9})));
		assertFalse(set.contains(new ItemSet(new int[] {2, 6})));
	}
}
