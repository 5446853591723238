package com.fenvevia.windowmanages;

/**
 * Color IDs all share type byte 0x05, so entries differ only in their low 16 bits.
 */
public final class R$color {
    public static int accent = 0x7f050019;
    public static int black = 0x7f050022;
    public static int gray = 0x7f05005e;
    public static int primary = 0x7f0500b8;
    public static int primary_dark = 0x7f0500b9;
    public static int red = 0x7f0500c3;
    public static int white = 0x7f0500d4;
    private R$color() {}
}
