/*
 * Converts loosely typed values to int with 0 as the fallback for any parse failure, and draws
 * random whole numbers inside an exclusive range by retrying until one fits.
 */
package vn.obrimex.hdilib.utils;

public class NumberUtils {
    public static int getInt(String value) {
        try {
            // Trims first, so " 42 " gives 42; null, "4.2" or a value beyond int range all throw
            // inside the try and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }

    }

    public static int getIntValue(Object value) {
        try {
            // Parses toString() untrimmed, so Integer 7 gives 7 but the String " 7" gives 0, and
            // Double 7.0 gives 0 because its text is "7.0"; null also gives 0.
            return Integer.parseInt(value.toString());
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Draws a whole number from 1 to 100 and retries until it lies strictly between start and end.
     * A range that holds none of them throws IllegalArgumentException.
     */
    public static int getRandom(int start, int end) {
        // Both bounds are exclusive and candidates run to 100, so the lowest usable value
        // max(start,0)+1 must be below min(end,101); (5,7) passes with only 6 possible, while
        // (5,6) and (100,200) throw.
        if (Math.max(start, 0) + 1 >= Math.min(end, 101)) {
            throw new IllegalArgumentException("No whole number from 1 to 100 lies between " + start + " and " + end);
        }
        double randoom = Math.random() * 100;

        // Math.random() lies in [0,1), so 0.4231 becomes 42.31 and then 43.
        int rtn = (int) Math.ceil(randoom);
        if (rtn < end && rtn > start) {
            return rtn;
        } else {
            // Each miss retries by recursion; with (5,7) one draw in 100 hits, so about 100 calls
            // are expected.
            return getRandom(start, end);
        }

    }

    public static int getRandom(int start, int end, int[] col) {
        double randoom = Math.random() * 100;

        int rtn = (int) Math.ceil(randoom);
        if (rtn < end && rtn > start) {
            return rtn;

        } else {
            // A miss here continues in the two-argument version, so its range check applies only
            // from the second draw on.
            return getRandom(start, end);

        }


    }
}
