/*
 * Forwards each price and date helper to MyStringUtil unchanged, so both classes give identical
 * results for every input. A change made in MyStringUtil shows up here too.
 */
package com.obsato.yifaexp.utils;

/**
 * Price and date text, with the same rules as MyStringUtil.
 */
public class StringUtil {

    public static double getTwoPointNums(double a) {
        return MyStringUtil.getTwoPointNums(a);
    }

    public static String dateAddDays(int num) {
        return MyStringUtil.dateAddDays(num);
    }

    public static String getPriceFormat(double x) {
        return MyStringUtil.getPriceFormat(x);
    }

    public static String getReallyPriceFormat(double x) {
        return MyStringUtil.getReallyPriceFormat(x);
    }
}
