// Stand-in for the app's fork of Matisse (zhihu image picker; not served): why an item can't be picked.
package com.obvovik.media.matisse.internal.entity;

/** The message shown when a filter refuses an item. */
public class IncapableCause {

    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
