/*
 * Duplicates act as a multiset: intersect keeps one 1, union keeps two 1s but one 3, diff removes
 * a single 4, and contains fails when two 1s are needed.
 */
package syranex.sets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ArraySetWorkerTest {

	@Test
	public void duplicatesPairOffInIntersectUnionAndDiff() {
		assertArrayEquals(new int[] {1, 2}, ArraySetWorker.intersect(new int[] {1, 1, 2}, new int[] {1, 2, 5}));
		assertArrayEquals(new int[] {1, 1, 2, 3}, ArraySetWorker.union(new int[] {1, 1, 3}, new int[] {1, 2, 3}));
		assertArrayEquals(new int[] {4, 6}, ArraySetWorker.diff(new int[] {4, 4, 6}, new int[] {3, 4}));
		assertFalse(ArraySetWorker.contains(new int[] {1, 2}, new int[] {1, 1}));
	}
}
