package com.galratix.app.store.activity.parts;

/**
 * Marker interface. The only listener used is a BaseActivityListener, and the casts elsewhere
 * fail for any other implementation.
 */
public interface SearchFullscreenView$OnViewListener {}
