/*
 * Builds a new SessionState by laying a set of override values over an existing state. Every boxed
 * or list field that is null means "keep the original value", and every non-null field replaces
 * it. The int version fields have no null form, so they always replace the original. applyTo is
 * the only behaviour; the constructor just stores the values it is given.
 */
package app.splitinstall2;

import app.splitinstall.SessionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are immutable holders, so one override can be applied to many states.
 */
public final class ConfigOverrides implements ConfigOverride {
    public final Integer defaultErrorCode;
    public final int minVersion;
    public final int maxVersion;
    public final Long startTime;
    public final Long endTime;
    public final List requestedModules;
    public final List requestedLanguages;

    /**
     * The lists are stored by reference, not copied, so later changes by the caller show up in the
     * states built from them.
     */
    public ConfigOverrides(Integer defaultErrorCode, int minVersion,
            int maxVersion, Long startTime, Long endTime, List requestedModules,
            List requestedLanguages) {
        this.defaultErrorCode = defaultErrorCode;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.startTime = startTime;
        this.endTime = endTime;
        this.requestedModules = requestedModules;
        this.requestedLanguages = requestedLanguages;
    }

    @Override
    public final SessionState applyTo(SessionState original) {
        Integer defaultErrorCode = this.defaultErrorCode;
        int minVersion = this.minVersion;
        int maxVersion = this.maxVersion;
        Long startTime = this.startTime;
        Long endTime = this.endTime;
        List requestedModules = this.requestedModules;
        List requestedLanguages = this.requestedLanguages;
        int offset = InstallHelper.defaultValue;
        // With no original state, overrides are applied to an all-zero state with empty lists, so
        // a null override field yields 0 or an empty list.
        if (original == null) {
            original = SessionState.create(0, 0, 0, 0L, 0L, new ArrayList(), new ArrayList());
        }

        // Example: a defaultErrorCode of null with an original code of 5 keeps 5, while a value of
        // 7 gives 7.
        int newDefaultErrorCode =
                defaultErrorCode == null ? original.getDefaultErrorCode() : defaultErrorCode;
        long newStartTime = startTime == null ? original.getStartTime() : startTime;
        long newEndTime = endTime == null ? original.getEndTime() : endTime;
        List newRequestedModules =
                requestedModules == null ? original.getRequestedModules() : requestedModules;
        List newRequestedLanguages =
                requestedLanguages == null ? original.getRequestedLanguages() : requestedLanguages;
        // minVersion and maxVersion are passed as stored, with no fallback to the original.
        return SessionState.create(newDefaultErrorCode, minVersion, maxVersion, newStartTime,
                newEndTime, newRequestedModules, newRequestedLanguages);
    }
}
