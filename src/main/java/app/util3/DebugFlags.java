/*
 * Holds one static AtomicBoolean, set to false when the class loads, that any thread can read and
 * update atomically.
 */
package app.util3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class DebugFlags {
    public static final AtomicBoolean initialized;

    static {
        Logger.getLogger(DebugFlags.class.getName());
        initialized = new AtomicBoolean(false);
    }
}
