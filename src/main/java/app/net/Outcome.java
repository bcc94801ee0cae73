/*
 * Empty base type extended by Success and Retry, so either fits one result type.
 */
package app.net;

public abstract class Outcome {
}
