/*
 * Marker interface with no methods, taken by ToggleableScrollView.setOnToggleListener.
 */
package com.galratix.app.store.view;

public interface ToggleableScrollView$OnToggleListener {
}
