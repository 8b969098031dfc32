/*
 * Stand-in for com.lapism.searchview, which no registry serves: the members the app calls.
 */
package com.lapism.searchview;

/**
 * One searched text.
 */
public class SearchItem {
    private final CharSequence text;

    public SearchItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
