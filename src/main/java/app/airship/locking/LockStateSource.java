/*
 * Declares adding and removing Z7.e_2 listeners, plus asFlow returning an rb.r0_2.
 */
package app.airship.locking;

import rb.r0_2;

public interface LockStateSource {
    void addListener(Z7.e_2 listener);

    r0_2 asFlow();

    void removeListener(Z7.e_2 listener);
}
