/*
 * Exposes one boolean query, isAdult, for restriction checks.
 */
package com.galratix.app.store.restriction;

public interface SpecialRestrictionDelegate {
    boolean isAdult();
}
