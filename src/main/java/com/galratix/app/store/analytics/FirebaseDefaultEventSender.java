/*
 * Logs a view_search_results analytics event that carries the search word as its search_term
 * parameter.
 */
package com.galratix.app.store.analytics;

public abstract class FirebaseDefaultEventSender {

    public static void viewSearchResults(String word) {
        FirebaseEvent newBuilder = FirebaseEvent.create("view_search_results");
        newBuilder.setString("search_term", word);
        newBuilder.send();
    }
}
