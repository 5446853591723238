/*
 * Wraps a StringBuilder with a fixed character cap: each append first asks ensureCapacity whether
 * the result would still fit, and throws IllegalStateException instead of appending, so text is
 * never cut in the middle of a piece.
 */
package com.ralralor.appcloner.classes.util;

public class BoundedStringBuilder {
    private final int mMaxLength;
    private final StringBuilder mBuilder;

    public BoundedStringBuilder(int maxLength) {
        if (maxLength <= 0) {
            throw new IllegalArgumentException("Maximum length must be greater than zero.");
        }
        mMaxLength = maxLength;
        mBuilder = new StringBuilder();
    }

    public BoundedStringBuilder append(String str) {
        if (str == null) {
            str = "null";
        }
        ensureCapacity(str.length());
        mBuilder.append(str);
        return this;
    }

    public BoundedStringBuilder append(char c) {
        ensureCapacity(1);
        mBuilder.append(c);
        return this;
    }

    public BoundedStringBuilder append(Object obj) {
        String str = String.valueOf(obj);
        ensureCapacity(str.length());
        mBuilder.append(str);
        return this;
    }

    public int length() {
        return mBuilder.length();
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }

    private void ensureCapacity(int additionalLength) {
        // The check runs before anything is written: with 8 of 10 characters used, appending "abc"
        // gives 11 > 10 and throws, and the 8 characters stay as they were.
        if (mBuilder.length() + additionalLength > mMaxLength) {
            throw new IllegalStateException("Appending this would exceed the maximum length of " + mMaxLength + " characters.");
        }
    }
}
