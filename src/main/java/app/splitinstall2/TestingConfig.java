package app.splitinstall2;

import java.util.Map;

/**
 * Error codes that testing sessions fail with: one for all modules, or one per module.
 */
public abstract class TestingConfig {
    public abstract Integer getDefaultErrorCode();

    public abstract Map getErrorCodeByModule();
}
