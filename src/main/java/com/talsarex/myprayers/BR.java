/*
 * Gives each property name used by the bindings a fixed integer id from 0 to 9; the mapper's
 * reverse table turns these ids back into names.
 */
package com.talsarex.myprayers;

public class BR {
    public static final int _all = 0;

    public static final int azkarChapter = 1;

    public static final int azkarItem = 2;

    public static final int index = 3;

    public static final int isSelected = 4;

    public static final int language = 5;

    public static final int listener = 6;

    public static final int moreItem = 7;

    public static final int nameOfAllah = 8;

    public static final int prayer = 9;
}
