/*
 * Picks a grid span count from an item count, and packs an item mode and an item type into one
 * int. ItemTypeSpec keeps the mode in the top 8 bits and the type in the low 24 bits, so
 * makeItemTypeSpec joins them, getMode and getSize split them again, and toString prints both
 * parts.
 */
package com.fenralia.app.newsmodule.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动态计算spanCount
 */
public class GridLayoutSpanCountUtils {
    /**
     * Maps 0 or 1 to one column, 2 or 4 to two, and every other value, including 3, 5 and above
     * and negatives, to three.
     */
    public static int calculateSpanCount(int modeCount) {
        int spanCount;
        switch (modeCount) {
            case 0:
            case 1: {
                spanCount = 1;
                break;
            }

            case 2:
            case 4: {
                spanCount = 2;
                break;
            }

            default:
                spanCount = 3;
        }

        return spanCount;
    }

    public static class ItemTypeSpec {

        /**
         * Source-retention marker with no members; it does not exist at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ItemTypeSpecMode {
        }

        /**
         * 30 - 6 = 24, so modes occupy bits 24 to 31 and the type bits 0 to 23.
         */
        public static final int MODE_SHIFT = 30 - 6;

        public static final int MODEL_NO_ONE = 0 << MODE_SHIFT;

        public static final int MODEL_ONE = 1 << MODE_SHIFT;

        public static final int MODEL_TWO = 2 << MODE_SHIFT;

        public static final int MODEL_THREE = 3 << MODE_SHIFT;

        public static final int MODEL_FOUR = 4 << MODE_SHIFT;

        public static final int MODEL_FIVE = 5 << MODE_SHIFT;

        public static final int MODEL_SIX = 6 << MODE_SHIFT;

        public static final int MODEL_SEVEN = 7 << MODE_SHIFT;

        public static final int MODEL_EIGHT = 8 << MODE_SHIFT;

        public static final int MODEL_NINE = 9 << MODE_SHIFT;

        public static final int MODEL_10 = 10 << MODE_SHIFT;

        public static final int MODEL_11 = 11 << MODE_SHIFT;

        public static final int MODEL_12 = 12 << MODE_SHIFT;

        public static final int MODEL_13 = 13 << MODE_SHIFT;

        public static final int MODEL_14 = 14 << MODE_SHIFT;

        public static final int MODEL_15 = 15 << MODE_SHIFT;

        /**
         * -1 << 24 is 0xFF000000; its complement 0x00FFFFFF selects the type bits.
         */
        private static final int MODE_MASK = -1 << MODE_SHIFT;

        /**
         * Shifts the raw model number into the high byte and keeps only the low 24 bits of the
         * type, e.g. makeItemTypeSpec(2, 5) gives 0x02000005, which getMode reads as MODEL_TWO and
         * getSize as 5; type values at or above 2^24 lose their high bits.
         */
        public static int makeItemTypeSpec(int itemModel, int itemType) {
            return (itemModel << MODE_SHIFT) & MODE_MASK | (itemType & ~MODE_MASK);
        }

        public static int getSize(int itemTypeSpec) {
            return (itemTypeSpec & ~MODE_MASK);
        }

        /**
         * Returns the mode still shifted, so compare it with the MODEL_ constants, not with plain
         * 0 to 15.
         */
        public static int getMode(int itemTypeSpec) {
            return (itemTypeSpec & MODE_MASK);
        }

        /**
         * Prints the name of a recognised mode constant, then the shifted mode value and the size,
         * e.g. makeItemTypeSpec(1, 3) gives "MeasureSpec: MODEL_ONE 16777216 size is 3".
         */
        public static String toString(int itemTypeSpec) {

            StringBuilder result = new StringBuilder();
            int mode = getMode(itemTypeSpec);
            int size = getSize(itemTypeSpec);
            result.append("MeasureSpec: ");

            if (mode == MODEL_NO_ONE)
                result.append("MODEL_NO_ONE ");
            else if (mode == MODEL_ONE)
                result.append("MODEL_ONE ");
            else if (mode == MODEL_THREE)
                result.append("MODEL_THREE ");
            else if (mode == MODEL_FOUR)
                result.append("MODEL_FOUR ");
            else if (mode == MODEL_FIVE)
                result.append("MODEL_FIVE ");
            else if (mode == MODEL_SIX)
                result.append("MODEL_SIX ");
            else if (mode == MODEL_SEVEN)
                result.append("MODEL_SEVEN ");
            else if (mode == MODEL_EIGHT)
                result.append("MODEL_EIGHT ");
            else if (mode == MODEL_NINE)
                result.append("MODEL_NINE ");
            else if (mode == MODEL_10)
                result.append("MODEL_10 ");
            else if (mode == MODEL_11)
                result.append("MODEL_11 ");
            else if (mode == MODEL_12)
                result.append("MODEL_12 ");
            else if (mode == MODEL_13)
                result.append("MODEL_13 ");
            else if (mode == MODEL_14)
                result.append("MODEL_14 ");
            else if (mode == MODEL_15)
                result.append("MODEL_15 ");

            result.append(mode);
            result.append(" size is ");
            result.append(size);
            return result.toString();
        }
    }
}
