package com.galratix.app.store.activity.parts;

/**
 * Listener type of SearchView's users (SearchFullscreenItemListener); it declares no methods.
 */
public interface SearchView$OnSearchListner {
}
