/*
 * Declares one operation, clear, with no arguments or result.
 */
package unnamed;

/**
 * A load that RequestTracker can let go of.
 */
public interface Request {
    void clear();
}
