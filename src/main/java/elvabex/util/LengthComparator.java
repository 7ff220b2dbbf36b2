package elvabex.util;

import java.util.Comparator;

/**
 * Orders terms longest first, so a longer term is matched and stripped before a shorter term
 * that it contains.
 */
public class LengthComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b) {
		// Terms of equal length compare as 0, so a sorted set built on this comparator keeps only
		// one term per length.
		return Integer.compare(b.length(), a.length());
	}
}
