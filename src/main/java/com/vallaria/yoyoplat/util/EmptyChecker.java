/*
 * True for null or zero-length strings; whitespace-only strings count as content.
 */
package com.vallaria.yoyoplat.util;

public class EmptyChecker {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
