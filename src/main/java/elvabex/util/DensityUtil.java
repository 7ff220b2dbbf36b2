/*
 * Counts how often single words and multi-word terms occur in page text and ranks them by
 * frequency. getWordCountsMap lowercases and cleans the HTML, splits it into words, and adds the
 * two- and three-word terms from LsiUtil. It tallies each term longer than one character, drops
 * stop words and phrases that start with one, and stores the tally taken before filtering under
 * __meta_total. The getTop methods sort that map by count, highest first, and copy a fixed number
 * of leading entries into an unordered map.
 */
package elvabex.util;

import elvabex.CoraContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DensityUtil {

    public final static Map<String, Integer> getWordCountsMap(String html) {
        // Null is treated as empty text rather than failing.
        if (html == null)
            html = "";
        Map<String, Integer> map = new ConcurrentHashMap<>();
        html = html.toLowerCase();
        html = WebPageUtil.cleanHtml(html);
        // Any run of characters other than letters, digits, the listed accented letters, hyphens
        // and apostrophes separates words, so pieces such as "don't" and "e-mail" stay whole.
        String[] words = html.split("[^A-Za-z0-9ÇüéâäàåçêëèïîìÄÅÉæÆôöòûùÿÖÜøáíóúñÑªºÁÂÀ\\-\\']+");
        List<String> dw = LsiUtil.getDoubleTerms(html);
        List<String> tw = LsiUtil.getTripleTerms(html);
        List<String> all = new CopyOnWriteArrayList<>();
        for (String w : dw) {
            all.add(w);
        }
        for (String w : tw) {
            all.add(w);
        }
        for (String w : words) {
            all.add(w);
        }
        int wordCount = 0;
        // Example: for the terms ["red car", "red", "car", "red", "a"] the map gets red=2, red
        // car=1 and car=1, and wordCount becomes 4; "a" is too short to count.
        for (String word : all) {
            if (!word.isEmpty() && word.length() > 1) {
                if (map.containsKey(word)) {
                    map.put(word, map.get(word) + 1);
                    wordCount++;
                } else {
                    map.put(word, 1);
                    wordCount++;
                }
            }
        }
        for (String sw : CoraContext.myStopWords) {
            map.remove(sw);
        }
        // Removing keys inside this loop works because ConcurrentHashMap key-set iterators are
        // weakly consistent and never throw ConcurrentModificationException. Phrases that only end
        // with a stop word are kept.
        for (String w : map.keySet()) {
            for (String sw : CoraContext.myStopWords) {
                if (w.startsWith(sw + " ")) {
                    map.remove(w);
                }
            }
        }
        // This is added after filtering, so it is never removed. It counts kept and removed terms
        // alike, so it is at least as large as any single count and ranks first or tied for first
        // in every top list.
        map.put("__meta_total", wordCount);
        return map;
    }

    /**
     * Each getTop method re-counts the text from scratch and keeps the leading sorted entries up
     * to its loop bound. Here that is indexes 0 to 30, so at most 31 entries including
     * __meta_total. The result is a ConcurrentHashMap, so rank order is lost.
     */
    public static Map<String, Integer> getTop30(String html) {
        Map<String, Integer> map = new ConcurrentHashMap<>();
        List<Map.Entry<String, Integer>> list = entriesSortedByValues(getWordCountsMap(html));
        for (int i = 0; i < 31; i++) {
            if (list.size() > i) {
                Map.Entry<String, Integer> e = list.get(i);
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    public static Map<String, Integer> getTop10(String html) {
        Map<String, Integer> map = new ConcurrentHashMap<>();
        List<Map.Entry<String, Integer>> list = entriesSortedByValues(getWordCountsMap(html));
        // Keeps indexes 0 to 10, at most 11 entries; a shorter list is copied whole.
        for (int i = 0; i < 11; i++) {
            if (list.size() > i) {
                Map.Entry<String, Integer> e = list.get(i);
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    public static Map<String, Integer> getTop5(String html) {
        Map<String, Integer> map = new ConcurrentHashMap<>();
        List<Map.Entry<String, Integer>> list = entriesSortedByValues(getWordCountsMap(html));
        // Keeps indexes 0 to 5, at most 6 entries.
        for (int i = 0; i < 6; i++) {
            if (list.size() > i) {
                Map.Entry<String, Integer> e = list.get(i);
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    public static Map<String, Integer> getTop3(String html) {
        Map<String, Integer> map = new ConcurrentHashMap<>();
        List<Map.Entry<String, Integer>> list = entriesSortedByValues(getWordCountsMap(html));
        // Keeps indexes 0 to 3, at most 4 entries.
        for (int i = 0; i < 4; i++) {
            if (list.size() > i) {
                Map.Entry<String, Integer> e = list.get(i);
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    public static Map<String, Integer> getTop1(String html) {
        Map<String, Integer> map = new ConcurrentHashMap<>();
        List<Map.Entry<String, Integer>> list = entriesSortedByValues(getWordCountsMap(html));
        // Keeps indexes 0 and 1, so __meta_total plus at most one term.
        for (int i = 0; i < 2; i++) {
            if (list.size() > i) {
                Map.Entry<String, Integer> e = list.get(i);
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    /**
     * Copies the entries into a new list and sorts them by value in descending order.
     * Collections.sort is stable, so equal counts keep the map's entry-set iteration order; the
     * input map itself is not reordered.
     */
    static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map) {

        List<Map.Entry<K, V>> sortedEntries = new CopyOnWriteArrayList<>(map.entrySet());

        Collections.sort(sortedEntries,
                new Comparator<Map.Entry<K, V>>() {
                    @Override
                    public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
                        return (e2.getValue().compareTo(e1.getValue()));
                    }
                }
        );

        return sortedEntries;
    }
}
