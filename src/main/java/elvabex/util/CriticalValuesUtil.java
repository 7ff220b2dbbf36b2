/*
 * Maps a sample size (cell count) to a critical value for Spearman's or Pearson's correlation,
 * each taken from a fixed lookup table. From that value it also derives a lower "interesting"
 * threshold. Each threshold method calls the matching critical-value method and scales its result,
 * so changing a table entry moves both the critical value and its threshold. No state is kept, and
 * every method is static. Counts 0 to 5 for Spearman and 0 to 3 for Pearson, negative counts, and
 * counts past 105 get fixed fallback values rather than their own entries.
 */
package elvabex.util;

/**
 * In both tables the value never rises as the count grows from 0 upward, so a larger sample gets
 * an equal or lower critical value and threshold.
 */
public class CriticalValuesUtil {

    // Threshold at 90% of the critical value
    public static double getSpearmansInterestingAt(int cellCount) {
        // For example, 10 cells give a critical value of 0.649 and a threshold of 0.649 - 0.0649 =
        // 0.5841. Counts of 5 or fewer, and negative counts, give 1 and so 0.9.
        double crit = getSpearmansCriticalValue(cellCount);
        // Written as a subtraction, this equals crit * 0.9 up to floating-point rounding.
        return crit - crit * 0.1;
    }
    
    
    /**
     * Same scaling as the Spearman threshold, but over the Pearson table: 4 cells give 0.951 -
     * 0.0951 = 0.8559, while 3 or fewer cells give 0.9.
     */
    public static double getPearsonsInterestingAt(int cellCount) {
        double crit = getPearsonsCriticalValue(cellCount);    
        return crit - crit * 0.1;
    }

    
    // Table lookup by sample size; sizes above 105 use the last entry
    public static double getSpearmansCriticalValue(int cellCount) {
        // This starting 1 is always replaced, because every count reaches either a case or the
        // default.
        double val = 1;
        switch (cellCount) {
            // Counts 0 through 5 all map to 1, the largest value in the table, so their threshold
            // is 0.9.
            case 0: val=1; break; 
            case 1: val=1; break;
            case 2: val=1; break;
            case 3: val=1; break;
            case 4: val=1; break;
            case 5: val=1; break;
            // From 6 cells on, each count up to 105 has its own entry; 6 gives 0.886, and its
            // threshold is 0.7974.
            case 6: val=0.886; break;
            case 7: val=0.786; break;
            case 8: val=0.738; break;
            case 9: val=0.700; break;
            case 10: val=0.649; break;
            case 11: val=0.618; break;
            case 12: val=0.587; break;
            case 13: val=0.560; break;
            case 14: val=0.538; break;
            case 15: val=0.521; break;
            case 16: val=0.503; break;
            case 17: val=0.485; break;
            case 18: val=0.472; break;
            case 19: val=0.460; break;
            case 20: val=0.447; break;
            case 21: val=0.435; break;
            case 22: val=0.425; break;
            case 23: val=0.415; break;
            case 24: val=0.406; break;
            case 25: val=0.398; break;
            case 26: val=0.390; break;
            case 27: val=0.382; break;
            case 28: val=0.375; break;
            case 29: val=0.368; break;
            case 30: val=0.362; break;
            case 31: val=0.356; break;
            case 32: val=0.350; break;
            case 33: val=0.345; break;
            case 34: val=0.340; break;
            case 35: val=0.335; break;
            case 36: val=0.330; break;
            case 37: val=0.325; break;
            case 38: val=0.321; break;
            case 39: val=0.317; break;
            case 40: val=0.313; break;
            case 41: val=0.309; break;
            case 42: val=0.305; break;
            case 43: val=0.301; break;
            case 44: val=0.298; break;
            case 45: val=0.294; break;
            case 46: val=0.291; break;
            case 47: val=0.288; break;
            case 48: val=0.285; break;
            case 49: val=0.282; break;
            case 50: val=0.279; break;
            case 51: val=0.276; break;
            case 52: val=0.274; break;
            case 53: val=0.271; break;
            case 54: val=0.268; break;
            case 55: val=0.266; break;
            case 56: val=0.264; break;
            case 57: val=0.261; break;
            case 58: val=0.259; break;
            case 59: val=0.257; break;
            case 60: val=0.255; break;
            case 61: val=0.252; break;
            case 62: val=0.250; break;
            case 63: val=0.248; break;
            case 64: val=0.246; break;
            case 65: val=0.244; break;
            case 66: val=0.243; break;
            case 67: val=0.241; break;
            case 68: val=0.239; break;
            case 69: val=0.237; break;
            case 70: val=0.235; break;
            case 71: val=0.234; break;
            case 72: val=0.232; break;
            case 73: val=0.230; break;
            case 74: val=0.229; break;
            case 75: val=0.227; break;
            case 76: val=0.226; break;
            case 77: val=0.224; break;
            case 78: val=0.223; break;
            case 79: val=0.221; break;
            case 80: val=0.220; break;
            case 81: val=0.219; break;
            case 82: val=0.217; break;
            case 83: val=0.216; break;
            case 84: val=0.215; break;
            case 85: val=0.213; break;
            case 86: val=0.212; break;
            case 87: val=0.211; break;
            case 88: val=0.210; break;
            case 89: val=0.209; break;
            case 90: val=0.207; break;
            case 91: val=0.206; break;
            case 92: val=0.205; break;
            case 93: val=0.204; break;
            case 94: val=0.203; break;
            case 95: val=0.202; break;
            case 96: val=0.201; break;
            case 97: val=0.200; break;
            case 98: val=0.199; break;
            case 99: val=0.198; break;
            case 100: val=0.197; break;
            case 101: val=0.196; break;
            case 102: val=0.195; break;
            case 103: val=0.194; break;
            case 104: val=0.193; break;
            case 105: val=0.192; break;        
            // Negative counts and counts above 105 both land here. Negative counts keep 1, while
            // larger counts are corrected by the check below.
            default: val=1;
        }
        // This check must run after the switch, because the default branch has just set 1 for
        // these counts; for example, 200 first gets 1 and then 0.192.
        if (cellCount>105) {
            val = 0.192;
        }
        return val;
    }
    
    
    /**
     * Works like the Spearman lookup but uses its own table, which drops below 1 already at four
     * cells and ends at 0.191 rather than 0.192.
     */
    public static double getPearsonsCriticalValue(int cellCount) {
        double val = 1;
        switch (cellCount) {
            // Only counts 0 to 3 map to 1 here, two fewer counts than in the Spearman table.
            case 0: val=1; break; 
            case 1: val=1; break;
            case 2: val=1; break;
            case 3: val=1; break;
            // Four cells give 0.951 and five give 0.878; from here on, each count up to 105 has
            // its own entry.
            case 4: val=0.951; break;
            case 5: val=0.878; break;
            case 6: val=0.811; break;
            case 7: val=0.754; break;
            case 8: val=0.707; break;
            case 9: val=0.666; break;
            case 10: val=0.632; break;
            case 11: val=0.602; break;
            case 12: val=0.576; break;
            case 13: val=0.553; break;
            case 14: val=0.532; break;
            case 15: val=0.514; break;
            case 16: val=0.497; break;
            case 17: val=0.482; break;
            case 18: val=0.468; break;
            case 19: val=0.456; break;
            case 20: val=0.444; break;
            case 21: val=0.433; break;
            case 22: val=0.423; break;
            case 23: val=0.413; break;
            case 24: val=0.404; break;
            case 25: val=0.396; break;
            case 26: val=0.388; break;
            case 27: val=0.381; break;
            case 28: val=0.374; break;
            case 29: val=0.367; break;
            case 30: val=0.361; break;
            case 31: val=0.356; break;
            case 32: val=0.350; break;
            case 33: val=0.343; break;
            case 34: val=0.338; break;
            case 35: val=0.334; break;
            case 36: val=0.330; break;
            case 37: val=0.325; break;
            case 38: val=0.320; break;
            case 39: val=0.316; break;
            case 40: val=0.312; break;
            case 41: val=0.308; break;
            case 42: val=0.302; break;
            case 43: val=0.298; break;
            case 44: val=0.296; break;
            case 45: val=0.294; break;
            case 46: val=0.290; break;
            case 47: val=0.288; break;
            case 48: val=0.284; break;
            case 49: val=0.281; break;
            case 50: val=0.279; break;
            case 51: val=0.277; break;
            case 52: val=0.275; break;
            case 53: val=0.273; break;
            case 54: val=0.271; break;
            case 55: val=0.269; break;
            case 56: val=0.267; break;
            case 57: val=0.265; break;
            case 58: val=0.263; break;
            case 59: val=0.261; break;
            case 60: val=0.254; break;
            case 61: val=0.252; break;
            case 62: val=0.250; break;
            case 63: val=0.248; break;
            case 64: val=0.246; break;
            case 65: val=0.244; break;
            case 66: val=0.242; break;
            case 67: val=0.240; break;
            case 68: val=0.238; break;
            case 69: val=0.236; break;
            case 70: val=0.235; break;
            case 71: val=0.233; break;
            case 72: val=0.231; break;
            case 73: val=0.230; break;
            case 74: val=0.228; break;
            case 75: val=0.226; break;
            case 76: val=0.224; break;
            case 77: val=0.223; break;
            case 78: val=0.222; break;
            case 79: val=0.221; break;
            case 80: val=0.220; break;
            case 81: val=0.218; break;
            case 82: val=0.217; break;
            case 83: val=0.215; break;
            case 84: val=0.214; break;
            case 85: val=0.212; break;
            case 86: val=0.211; break;
            case 87: val=0.210; break;
            case 88: val=0.209; break;
            case 89: val=0.208; break;
            case 90: val=0.207; break;
            case 91: val=0.206; break;
            case 92: val=0.205; break;
            case 93: val=0.204; break;
            case 94: val=0.203; break;
            case 95: val=0.202; break;
            case 96: val=0.201; break;
            case 97: val=0.200; break;
            case 98: val=0.199; break;
            case 99: val=0.198; break;
            case 100: val=0.197; break;
            case 101: val=0.196; break;
            case 102: val=0.195; break;
            case 103: val=0.194; break;
            case 104: val=0.193; break;
            case 105: val=0.191; break;        
            // As in the Spearman lookup, the 1 set here for counts above 105 is overwritten just
            // below, while negative counts keep it.
            default: val=1;
        }
        // For example, 150 takes the default 1 and leaves with 0.191, the same value as 105.
        if (cellCount>105) {
            val = 0.191;
        }
        return val;
    }
    
}
