/*
 * An empty interface with no methods, usable only as a type.
 */
package app.messagecenter.ui;

public interface MessageCallback {}
