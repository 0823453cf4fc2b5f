package app.core;

/**
 * Options a report is built from; the reporter's set-up supplies the implementation.
 */
public interface EventOptions {
}
