/*
 * Empty abstract base type that declares no members for subclasses.
 */
package app.automation.triggers;

public abstract class ScheduleBase {
}
