/*
 * Turns the deficit settings and the search-result table into a goal value for one ranking factor,
 * then reports whether a tracked value falls short, by how much, or what the goal is; it also
 * renders the settings as a readable label and a compact code. Every method reads shared static UI
 * state from CoraContext at call time: the selected newDeficitStrategy item, the Page 1 Average
 * and Shared Average checkboxes, and the rows of searchResultTable with their include and
 * competitor flags. newHasDeficit, newGetDeficit and newGetTarget each repeat the goal
 * calculation, so any change to it must be made in all three.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.SerpCell;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;

/**
 * Stateless static helpers; apart from method arguments, every input comes from CoraContext.
 */
public class DeficitUtil {

    /**
     * Builds a readable label such as "Maximum of 1, 2, and Page 1 Average, exclude 3:a.com". A
     * strategy item must be selected, because toString is called on the selection.
     */
    public static String newDescriptor() {
        String result = "";

        String mode = CoraContext.newDeficitStrategy.getSelectionModel().selectedItemProperty().getValue().toString();
        boolean useShared = CoraContext.includeSharedAverage.isSelected();
        boolean useP1A = (CoraContext.includePage1Average.isSelected());
        ObservableList<SerpCell> serpCells = CoraContext.searchResultTable.getItems();

        // Mode names match case-insensitively, and any unrecognized strategy text falls through to
        // Average, the same fallback the goal methods use.
        if ("Maximum".equalsIgnoreCase(mode)) {
            result += "Maximum of ";
        } else if ("1 STDEV".equalsIgnoreCase(mode)) {
            result += "1 STDEV of ";
        } else if ("1.5 STDEV".equalsIgnoreCase(mode)) {
            result += "1.5 STDEV of ";
        } else if ("2 STDEV".equalsIgnoreCase(mode)) {
            result += "2 STDEV of ";
        } else {
            result += "Average of ";
        }

        Double num = 0.0;
        Integer i = 0;

        // i is the 1-based row position in the whole table and also counts excluded rows, so the
        // numbers in the label are table positions.
        for (SerpCell sc : serpCells) {

            i++;
            // Only rows that are both included and marked as competitors are listed; these are the
            // same rows whose values feed max, average and the STDEV modes.
            if (sc.includeProperty().getValue() && sc.competitorProperty().getValue()) {

                result += i + ", ";
                num++;

            }

        }

        // These phrases are added even when no competitor positions were listed.
        if (useP1A) {
            result += "and Page 1 Average, ";
        }

        if (useShared) {
            result += "and Shared Average, ";
        }

        // The position counter restarts, so the exclude pass numbers rows the same way as the
        // first pass.
        i = 0;

        for (SerpCell sc : serpCells) {

            i++;
            if (!sc.includeProperty().getValue()) {

                String domain = "";
                // A malformed or missing URL throws inside this block, which leaves domain empty
                // and produces just "exclude 3".
                try {
                    String u = sc.urlProperty().getValue().toString();
                    URL url = new URL(u);
                    domain += ":" + url.getHost();

                } catch (Exception e) {

                }

                result += "exclude " + i + domain + ", ";

            }

        }

        // trim drops the final space and the regex removes one trailing comma, so "Average of 1,
        // 2, " becomes "Average of 1, 2"; with nothing selected the result is just "Average of".
        return result.trim().replaceAll(",$", "");

    }

    /**
     * Encodes the settings as a short code: a strategy code, the number of included competitor
     * rows, then P1A and S flags. For example, 2 STDEV with 8 competitors and both boxes checked
     * gives "2SD8P1AS".
     */
    public static String newFileNameCode() {

        String result = "";
        String mode = CoraContext.newDeficitStrategy.getSelectionModel().selectedItemProperty().getValue().toString();
        boolean useShared = CoraContext.includeSharedAverage.isSelected();
        boolean useP1A = (CoraContext.includePage1Average.isSelected());
        ObservableList<SerpCell> serpCells = CoraContext.searchResultTable.getItems();

        if ("Maximum".equalsIgnoreCase(mode)) {
            result += "M";
        } else if ("1 STDEV".equalsIgnoreCase(mode)) {
            result += "1SD";
        } else if ("1.5 STDEV".equalsIgnoreCase(mode)) {
            result += "15SD";
        } else if ("2 STDEV".equalsIgnoreCase(mode)) {
            result += "2SD";
        } else {
            result += "A";
        }

        Double num = 0.0;
        Integer i = 0;

        for (SerpCell sc : serpCells) {

            // num counts rows that are both included and competitors, the same comparison group
            // the goal methods use.
            if (sc.includeProperty().getValue()) {

                if (sc.competitorProperty().getValue()) {
                    num++;

                }

                i++;

            }

        }
        // intValue writes the count as digits such as "8"; appending the Double directly would add
        // "8.0".
        result += num.intValue();

        if (useP1A) {
            result += "P1A";
        }

        if (useShared) {
            result += "S";
        }

        return result;

    }

    /**
     * Returns true when the goal is strictly above trackedValue, so an equal value is not a
     * deficit. In Average mode, competitor values 4, 6 and 8 give a goal of 6, so a tracked value
     * of 5 returns true and 6 returns false. Elements of values, and sharedFactorP1A when shared
     * is selected, are unboxed in comparisons and must not be null.
     */
    public static boolean newHasDeficit(Double trackedValue, Double[] values, Double sharedFactorP1A) {

        boolean result = false;

        String mode = CoraContext.newDeficitStrategy.getSelectionModel().selectedItemProperty().getValue().toString();
        boolean useShared = CoraContext.includeSharedAverage.isSelected();
        boolean useP1A = (CoraContext.includePage1Average.isSelected());
        ObservableList<SerpCell> serpCells = CoraContext.searchResultTable.getItems();

        // Raw Individual Ranking Factor Values
        Double max = 0.0;
        Double avg = 0.0;
        Double total = 0.0;
        Double total10 = 0.0;
        Double num = 0.0;
        List<Double> comps = new ArrayList<>();

        // Calculate averages
        Integer i = 0;
        // values is indexed in included-row order, not by table position: i advances only for
        // included rows, so values[0] belongs to the first included row. Included rows beyond
        // values.length contribute nothing.
        for (SerpCell sc : serpCells) {

            if (sc.includeProperty().getValue()) {

                if (i < values.length) {
                    Double v = values[i];

                    // Only competitor rows feed max, total and comps. Because max starts at 0.0,
                    // the Maximum goal is 0.0 when every competitor value is negative.
                    if (sc.competitorProperty().getValue()) {

                        comps.add(v);

                        if (v > max) {
                            max = v;
                        }
                        num++;
                        total = total + v;

                    }

                    // The first ten included rows count toward the page-1 sum whether or not they
                    // are competitors.
                    if (i < 10) {
                        total10 = total10 + v;
                    }

                }
                i++;

            }

        }
        // With no competitor rows, avg stays 0.0 instead of dividing by zero.
        if (num > 0) {

            avg = total / num;

        }

        // The divisor is always 10, even with fewer included rows: five rows summing to 50 give a
        // p1a of 5.0, not 10.0.
        Double p1a = (total10) / 10.0;

        Double goal = 0.0;

        // The strategy picks the base goal. The STDEV branches use the mean plus 1, 1.5 or 2
        // standard deviations of the competitor values, computed by StatisticsUtil.
        if ("Maximum".equalsIgnoreCase(mode)) {
            goal = max;
        } else if ("1 STDEV".equalsIgnoreCase(mode)) {

            // comps is copied into an array because StatisticsUtil is called with Double[].
            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev + mean;

        } else if ("1.5 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev * 1.5 + mean;

        } else if ("2 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev * 2 + mean;

        } else {
            goal = avg;
        }

        // The page-1 and shared averages can only raise the goal, never lower it; e.g. a goal of 6
        // with a p1a of 7.5 becomes 7.5.
        if (useP1A) {

            if (p1a > goal) {
                goal = p1a;
            }

        }

        if (useShared) {

            if (sharedFactorP1A > goal) {
                goal = sharedFactorP1A;
            }

        }

        result = (goal > trackedValue);

        return result;

    }

    /**
     * Returns how far trackedValue is below the goal, clamped at zero: a goal of 6 with a tracked
     * value of 5 gives 1.0, and a tracked value of 9 gives 0.0. For the same inputs and settings,
     * the result is positive exactly when newHasDeficit returns true.
     */
    public static Double newGetDeficit(Double trackedValue, Double[] values, Double sharedFactorP1A) {

        Double result = 0.0;

        String mode = CoraContext.newDeficitStrategy.getSelectionModel().selectedItemProperty().getValue().toString();
        boolean useShared = CoraContext.includeSharedAverage.isSelected();
        boolean useP1A = (CoraContext.includePage1Average.isSelected());
        ObservableList<SerpCell> serpCells = CoraContext.searchResultTable.getItems();

        // Raw Individual Ranking Factor Values
        Double max = 0.0;
        Double avg = 0.0;
        Double total = 0.0;
        Double total10 = 0.0;
        Double num = 0.0;
        List<Double> comps = new ArrayList<>();

        // Calculate averages
        Integer i = 0;
        // Same row walk as newHasDeficit: values follows included-row order, competitor rows form
        // the comparison group, and the first ten included rows feed the page-1 sum.
        for (SerpCell sc : serpCells) {

            if (sc.includeProperty().getValue()) {

                if (i < values.length) {
                    Double v = values[i];

                    if (sc.competitorProperty().getValue()) {

                        if (v > max) {
                            max = v;
                        }
                        num++;
                        total = total + v;
                        comps.add(v);
                    }

                    if (i < 10) {
                        total10 = total10 + v;
                    }

                }
                i++;

            }

        }
        if (num > 0) {

            avg = total / num;

        }

        // Fixed divisor of 10, as in newHasDeficit.
        Double p1a = (total10) / 10.0;

        Double goal = 0.0;

        if ("Maximum".equalsIgnoreCase(mode)) {
            goal = max;
        } else if ("1 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev + mean;

        } else if ("1.5 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev * 1.5 + mean;

        } else if ("2 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev * 2 + mean;

        } else {
            goal = avg;
        }

        // Page-1 and shared averages only raise the goal.
        if (useP1A) {

            if (p1a > goal) {
                goal = p1a;
            }

        }

        if (useShared) {

            if (sharedFactorP1A > goal) {
                goal = sharedFactorP1A;
            }

        }

        result = goal - trackedValue;

        // Clamping makes a tracked value above the goal report no deficit instead of a negative
        // one.
        if (result < 0.0) {
            result = 0.0;
        }

        return result;

    }

    /**
     * Returns the goal itself, floored at 0.0, using the same calculation as newGetDeficit; for
     * example, a 2 STDEV goal of -1.3 from negative values comes back as 0.0.
     */
    public static Double newGetTarget(Double trackedValue, Double[] values, Double sharedFactorP1A) {

        Double result = 0.0;

        String mode = CoraContext.newDeficitStrategy.getSelectionModel().selectedItemProperty().getValue().toString();
        boolean useShared = CoraContext.includeSharedAverage.isSelected();
        boolean useP1A = (CoraContext.includePage1Average.isSelected());
        ObservableList<SerpCell> serpCells = CoraContext.searchResultTable.getItems();

        // A table with fewer than 20 rows only logs an error; the calculation still runs on
        // whatever rows exist.
        if (serpCells.size() < 20) {

            LogUtil.error(">>> searchResultTable SERP Cell Access Fault <<<");

        }

        // Raw Individual Ranking Factor Values
        Double max = 0.0;
        Double avg = 0.0;
        Double total = 0.0;
        Double total10 = 0.0;
        Double num = 0.0;
        List<Double> comps = new ArrayList<>();

        // Calculate averages
        Integer i = 0;
        // Same row walk as the other goal methods; see newHasDeficit for how values lines up with
        // included rows.
        for (SerpCell sc : serpCells) {

            if (sc.includeProperty().getValue()) {

                if (i < values.length) {
                    Double v = values[i];

                    if (sc.competitorProperty().getValue()) {

                        if (v > max) {
                            max = v;
                        }
                        num++;
                        total = total + v;
                        comps.add(v);
                    }
                    if (i < 10) {
                        total10 = total10 + v;
                    }

                }
                i++;

            }

        }
        if (num > 0) {

            avg = total / num;

        }

        // Fixed divisor of 10 here too.
        Double p1a = (total10) / 10.0;

        Double goal = 0.0;

        if ("Maximum".equalsIgnoreCase(mode)) {
            goal = max;
        } else if ("1 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev + mean;

        } else if ("1.5 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev * 1.5 + mean;

        } else if ("2 STDEV".equalsIgnoreCase(mode)) {

            Double d[] = new Double[comps.size()];
            int x = 0;
            for (Double dx : comps) {
                d[x] = dx;
                x++;
            }

            Double mean = StatisticsUtil.getMean(d);
            Double stdev = StatisticsUtil.getStdDev(d);
            goal = stdev * 2 + mean;

        } else {
            goal = avg;
        }

        // Page-1 and shared averages only raise the goal.
        if (useP1A) {

            if (p1a > goal) {
                goal = p1a;
            }

        }

        if (useShared) {

            if (sharedFactorP1A > goal) {
                goal = sharedFactorP1A;
            }

        }

        result = goal;

        // Floors a negative goal at zero.
        if (result < 0.0) {
            result = 0.0;
        }

        return result;

    }

}
