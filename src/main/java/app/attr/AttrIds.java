/*
 * Holds three public int arrays of attribute ids, each listed in ascending order; several ids
 * appear in more than one array.
 */
package app.attr;

/**
 * Attribute id arrays.
 */
public final class AttrIds {
    public static final int[] dialogAttrs = {
            2130968878,
            2130968879,
            2130968880,
            2130968881,
            2130968884,
            2130969313,
            2130969344
    };

    public static final int[] toolbarAttrs = {
            2130968846,
            2130968878,
            2130968879,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
            2130969399
    };

    /**
     * Every value here also appears in toolbarAttrs, which adds one id before these six and one
     * after them.
     */
    public static final int[] buttonAttrs = {
            2130968878,
            2130968879,
            2130968880,
            2130968881,
            2130968882,
            2130968883
    };


}
