package com.velvelor.android.ui.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for a string of only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True when the string is one or more digits 0-9.
     */
    public static boolean isNumber(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * True when the string is one or more ASCII letters or digits.
     */
    public static boolean isNumberLetter(String str) {
        return str.matches("[0-9a-zA-Z]+");
    }

    /**
     * The first length characters, or the whole string when it is shorter.
     */
    public static String cutString(String str, int length) {
        return str.length() <= length ? str : str.substring(0, length);
    }

    /**
     * Length in which a Chinese character counts two, any other character one.
     */
    public static int strLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            length += c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
        }
        return length;
    }

    /**
     * A mainland mobile number: eleven digits starting with 1.
     */
    public static boolean isMobileNo(String mobiles) {
        return mobiles != null && mobiles.matches("1[0-9]{10}");
    }
}
