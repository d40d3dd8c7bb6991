/*
 * Holds one static boolean flag, initially true, shared across the whole process.
 */
package com.melvitix.rdmapp.utils;

public class SaveState {

    public static boolean isCollapse = true;
}
