/*
 * Immutable pair; the no-argument constructor delegates with an empty name and zero time.
 */
package app.core;

/**
 * A named time value; SentinelValues keeps the empty one.
 */
public class Entry {
    public final String name;
    public final long time;

    public Entry() {
        this("", 0L);
    }

    public Entry(String name, long time) {
        this.name = name;
        this.time = time;
    }
}
