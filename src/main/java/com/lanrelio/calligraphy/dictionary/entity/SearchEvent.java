/*
 * Immutable carrier of the new search text, one instance per change, holding whatever text the
 * sender passed.
 */
package com.lanrelio.calligraphy.dictionary.entity;

/**
 * Posted when the search text changes, so every result tab shows the new text.
 */
public class SearchEvent {
    private final String searchContent;

    public SearchEvent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
