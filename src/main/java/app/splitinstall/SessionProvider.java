package app.splitinstall;

import java.util.List;

/**
 * Names the modules that a new session installs.
 */
public interface SessionProvider {
    List getModules();
}
