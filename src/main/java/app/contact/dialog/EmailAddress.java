/*
 * Email contact address with value equality on the address string, in the manner of a Kotlin data
 * class.
 */
package app.contact.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class EmailAddress extends ContactAddress {
    public final String address;

    public EmailAddress(String address) {
        this.address = address;
    }

    @Override // app.contact.dialog.ContactAddress
    public final String getAddress() {
        return this.address;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The type check comes first, so an SmsAddress with the same address is never equal to
        // this one.
        if (!(obj instanceof EmailAddress)) {
            return false;
        }
        return Intrinsics.areEqual(this.address, ((EmailAddress) obj).address);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: instances with equal addresses hash alike, and the address must
        // be non-null here.
        return this.address.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Email(address=").append(this.address).append(')').toString();
    }
}
