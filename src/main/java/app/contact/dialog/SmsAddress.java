/*
 * SMS contact address that carries a sender id alongside the address; equality, hash and text
 * cover both fields, in the manner of a Kotlin data class.
 */
package app.contact.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class SmsAddress extends ContactAddress {
    public final String address;
    public final String senderId;

    public SmsAddress(String address, String senderId) {
        this.address = address;
        this.senderId = senderId;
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
        // Different types never match, so an EmailAddress with the same address is unequal to this
        // one.
        if (!(obj instanceof SmsAddress)) {
            return false;
        }
        SmsAddress smsAddress = (SmsAddress) obj;
        return Intrinsics.areEqual(this.address, smsAddress.address) && Intrinsics.areEqual(this.senderId, smsAddress.senderId);
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the address hash plus the senderId hash, so hashes 2 and 5 give 67;
        // both fields must be non-null here.
        return this.senderId.hashCode() + (this.address.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as Sms(address=..., senderId=...).
        StringBuilder sb2 = new StringBuilder("Sms(address=");
        sb2.append(this.address);
        sb2.append(", senderId=");
        return sb2.append(this.senderId).append(')').toString();
    }
}
