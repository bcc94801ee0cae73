/*
 * Answers isAdult with a value fixed at construction; getDomain uses that answer to choose between
 * the adult and general domain keys.
 */
package com.galratix.app.store.restriction;

public final class FixedSpecialRestrictionDelegate implements SpecialRestrictionDelegate {
    public final boolean isAdult;

    public FixedSpecialRestrictionDelegate(boolean isAdult) {
        this.isAdult = isAdult;
    }

    @Override
    public boolean isAdult() {
        return this.isAdult;
    }
}
