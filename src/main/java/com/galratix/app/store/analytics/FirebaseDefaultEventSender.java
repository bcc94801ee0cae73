package com.galratix.app.store.analytics;

import androidx.work.impl.OperationImpl;

public abstract class FirebaseDefaultEventSender {

    /**
     * Sends a view_search_results event that carries the given word as search_term.
     */
    public static void viewSearchResults(String word) {
        OperationImpl newBuilder = OperationImpl.create("view_search_results");
        newBuilder.setString("search_term", word);
        newBuilder.send();
    }
}
