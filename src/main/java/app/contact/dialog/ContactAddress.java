/*
 * Abstract base for contact addresses, exposing only the address string.
 */
package app.contact.dialog;

public abstract class ContactAddress {
    public abstract String getAddress();
}
