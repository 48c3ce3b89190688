/*
 * Static helpers that make random UUID strings and strip trailing blanks from a string.
 */
package com.cysavo.common.tools;

import java.util.UUID;

public class Tools {

    private static Tools instance = new Tools();

    public static Tools getInstance() {
        return instance;
    }

    public static String getID() {
        return UUID.randomUUID().toString();
    }

    public static String trimStringTrailingSpace(String s) {
        if (s == null) {
            return null;
        }
        char[] val = s.toCharArray();
        int st = 0;
        int len = s.length();

        // Any char up to a space, such as a tab or newline, counts as trailing blank. For "ab \t"
        // len drops from 4 to 2, giving "ab", and an all-blank string gives "".
        while ((st < len) && (val[len - 1] <= ' ')) {
            len--;
        }

        return s.substring(0, len);
    }

}
