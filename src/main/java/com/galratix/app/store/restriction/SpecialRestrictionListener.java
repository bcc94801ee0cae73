/*
 * Supplies an Intent for a finishing activity and runs follow-up work after the restriction check.
 */
package com.galratix.app.store.restriction;

import android.content.Intent;

public interface SpecialRestrictionListener {
    Intent getIntentWhenActivityFinishing();

    void procAfterSpecialRestrictionChecking();
}
