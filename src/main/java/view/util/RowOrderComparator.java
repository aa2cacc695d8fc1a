package view.util;

import java.util.Comparator;

/**
 * Compares two integer arrays by their first elements.
 */

public final class RowOrderComparator implements Comparator<int[]> {
	
	@Override
	public final int compare(int[] entry1, int[] entry2) {
		// Orders by element 0 only. An empty array throws ArrayIndexOutOfBoundsException.
		return entry1[0] - entry2[0];
	}
	
}
