package elvabex.util;

import java.util.AbstractMap;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Map entries ordered by value, as sets. Each entry is a snapshot of the map at the time of the
 * call, and entries with equal values are all kept, in the map's iteration order.
 */
public class SortUtil {

	public static <K, V extends Comparable<? super V>> SortedSet<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map) {
		return sorted(map, false);
	}

	public static <K, V extends Comparable<? super V>> SortedSet<Map.Entry<K, V>> entriesSortedByValuesDesc(Map<K, V> map) {
		return sorted(map, true);
	}

	private static <K, V extends Comparable<? super V>> SortedSet<Map.Entry<K, V>> sorted(Map<K, V> map, boolean desc) {
		Comparator<Map.Entry<K, V>> byValue = (e1, e2) -> {
			int r = desc ? e2.getValue().compareTo(e1.getValue()) : e1.getValue().compareTo(e2.getValue());
			// A tie falls back to the position in the map, so no entry is dropped as a duplicate.
			return (r != 0) ? r : Integer.compare(((Ranked<?, ?>) e1).rank, ((Ranked<?, ?>) e2).rank);
		};
		SortedSet<Map.Entry<K, V>> result = new TreeSet<Map.Entry<K, V>>(byValue);
		int rank = 0;
		for (Map.Entry<K, V> e : map.entrySet()) {
			// Rank is the iteration position: {a=2, b=1, c=2} sorted ascending gives b, a, c.
			result.add(new Ranked<K, V>(e, rank++));
		}
		return result;
	}

	/**
	 * Immutable, so setValue throws; equals and hashCode come from the key and value alone and
	 * ignore rank.
	 */
	private static final class Ranked<K, V> extends AbstractMap.SimpleImmutableEntry<K, V> {
		private static final long serialVersionUID = 1L;
		private final int rank;

		private Ranked(Map.Entry<K, V> e, int rank) {
			super(e);
			this.rank = rank;
		}
	}
}
