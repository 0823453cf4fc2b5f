package app.core;

/**
 * Type token: an anonymous subclass keeps T in its class signature.
 */
public abstract class ResultType<T> {
}
