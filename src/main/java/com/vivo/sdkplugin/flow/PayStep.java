package com.vivo.sdkplugin.flow;

/**
 * One step of the plug-in pay flow; it ends by calling proceed() on the context to run the next
 * step, or by failing the authentication.
 */
public interface PayStep {
    void process(PayContext context);

    interface PayContext {
        void proceed();
    }
}
