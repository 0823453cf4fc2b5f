/*
 * Enumerates three task kinds, NETWORK, IO and MAIN, with no extra data.
 */
package app.core;

public enum TaskType {
    NETWORK,
    IO,
    MAIN
}
