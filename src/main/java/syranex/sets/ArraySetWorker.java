package syranex.sets;

public class ArraySetWorker {
	
	/**
	 * True when every entry of b is matched by an entry of a. An empty b always gives true. With
	 * duplicates, a needs at least as many copies: a=[1,2] and b=[1,1] gives false.
	 */
	public static boolean contains(int[] a, int[] b) {
		if (intersect(a,b).length == b.length) {
			return true;
		}
		return false;
	}

	/**
	 * Intersects two sorted integer arrays
	 * @param a sorted integer array
	 * @param b sorted integer array
	 * @return the intersection of a and b
	 */
	public static int[] intersect(int[] a, int b[]) {
		int i = 0, j = 0;
		// The result can't be longer than the shorter input, so a buffer of the longer length
		// always fits. It is trimmed to size at the end.
		int[] outLarge = new int[Math.max(a.length, b.length)];
		int index = 0;
		// Two-pointer merge over sorted inputs: the smaller side is advanced because its value
		// cannot appear later in the other array. Once either array runs out, nothing else can
		// match.
		while (i < a.length && j < b.length) {
			// A match uses up one entry from each side, so duplicates pair off: [1,1,2] and [1,2]
			// give [1,2].
			if (a[i] == b[j]) {
				outLarge[index] = a[i];
				i++;
				j++;
				index++;
			} else if (a[i] < b[j]) {
				i++;
			} else {
				j++;
			}
		}
		int[] out = new int[index];
		System.arraycopy(outLarge, 0, out, 0, index);
		return out;
	}

	/**
	 * Intersects two sorted integer arrays, keeps index info,
	 * used for Boxed TidSet Intersections
	 * @param a sorted integer array
	 * @param b sorted integer array
	 * @return int[3][] where int[0][] contains the tids of the intersection
	 * int[1][] contains the indices of the intersection in a (!)
	 * and int[2][] contains the indices of the intersection in b
	 */
	public static int[][] intersectWithInfo(int[] a, int b[]) {
		int i = 0, j = 0;
		int[] outLargeInt = new int[Math.max(a.length, b.length)];
		int[] outLargeInda = new int[Math.max(a.length, b.length)];
		int[] outLargeIndb = new int[Math.max(a.length, b.length)];
		int index = 0;
		while (i < a.length && j < b.length) {
			if (a[i] == b[j]) {
				outLargeInt[index] = a[i];
				// Indices are positions in a and b as passed, so callers can read data stored
				// parallel to them. [2,5,7] and [5,7,9] give {[5,7],[1,2],[0,1]}.
				outLargeInda[index] = i;
				outLargeIndb[index] = j;
				i++;
				j++;
				index++;
			} else if (a[i] < b[j]) {
				i++;
			} else {
				j++;
			}
		}
		int[] outInt = new int[index];
		int[] outInda = new int[index];
		int[] outIndb = new int[index];
		System.arraycopy(outLargeInt, 0, outInt, 0, index);
		System.arraycopy(outLargeInda, 0, outInda, 0, index);
		System.arraycopy(outLargeIndb, 0, outIndb, 0, index);
		int[][] out = new int[3][];
		out[0] = outInt;
		out[1] = outInda;
		out[2] = outIndb;
		return out;
	}

	/**
	 * Unites two sorted integer arrays
	 * @param a sorted integer array
	 * @param b sorted integer array
	 * @return the union of a and b
	 */
	public static int[] union(int[] a, int b[]) {
		int i = 0, j = 0;
		// When the inputs share no values, every entry is kept, so the buffer needs room for both
		// lengths.
		int[] outLarge = new int[a.length+b.length];
		int index = 0;
		while (i < a.length && j < b.length) {
			// A common value is written once; [1,3] and [2,3] give [1,2,3].
			if (a[i] == b[j]) {
				outLarge[index] = a[i];
				i++;
				j++;
				index++;
			} else if (a[i] < b[j]) {
				outLarge[index] = a[i];
				i++;
				index++;
			} else {
				outLarge[index] = b[j];
				j++;
				index++;
			}
		}
		// After the merge loop at most one input has entries left, so only one of these two loops
		// runs.
		for ( ; i < a.length; i++) {
			outLarge[index] = a[i];
			index++;
		}
		for ( ; j < b.length; j++) {
			outLarge[index] = b[j];
			index++;
		}
		int[] out = new int[index];
		System.arraycopy(outLarge, 0, out, 0, index);
		return out;
	}

	/**
	 * Difference between two sorted integer arrays a and b:
	 * a \ b
	 * @param a a sorted integer array
	 * @param b a sorted integer array
	 * @return a \ b
	 */
	public static int[] diff(int[] a, int b[]) {
		int i = 0, j = 0;
		int[] outLarge = new int[a.length];
		int index = 0;
		while (i<a.length) {
			if (j < b.length) {
				// Each b entry removes only one matching a entry: [4,4] minus [4] gives [4].
				if (a[i] == b[j]) {
					i++;
					j++;
				} else if (a[i] < b[j]) {
					outLarge[index] = a[i];
					index++;
					i++;
				} else {
					j++;
				}
			} else {
				// Once b is used up, every remaining entry of a is kept.
				outLarge[index] = a[i];
				index++;
				i++;
			}
		}
		int[] out = new int[index];
		System.arraycopy(outLarge, 0, out, 0, index);
		return out;
	}

}
