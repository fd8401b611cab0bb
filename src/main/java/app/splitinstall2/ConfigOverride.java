package app.splitinstall2;

import app.splitinstall.SessionState;

/**
 * Changes a session state into the next one.
 */
public interface ConfigOverride {
    SessionState applyTo(SessionState original);
}
