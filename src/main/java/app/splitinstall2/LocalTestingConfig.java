/*
 * Holds an optional default error code and a map of error codes per module for local testing.
 * Instances are immutable and compare by value. Equality works against any TestingConfig through
 * its getters, and hashCode and toString use the same two fields. The token argument is accepted
 * but not stored.
 */
package app.splitinstall2;

import java.util.Map;

public final class LocalTestingConfig extends TestingConfig {
    public final Integer defaultErrorCode;
    public final Map errorCodeByModule;

    /**
     * errorCodeByModule must not be null, because equals and hashCode call methods on it directly.
     */
    public LocalTestingConfig(Integer defaultErrorCode, Map errorCodeByModule,
            LocalTestingConfigToken token) {
        this.defaultErrorCode = defaultErrorCode;
        this.errorCodeByModule = errorCodeByModule;
    }

    @Override
    public final Integer getDefaultErrorCode() {
        return this.defaultErrorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TestingConfig) {
            TestingConfig other = (TestingConfig) obj;
            Integer mine = this.defaultErrorCode;
            // Two null default codes count as equal. A null map on the other side makes the map
            // comparison false.
            if ((mine == null ? other.getDefaultErrorCode() == null
                    : mine.equals(other.getDefaultErrorCode()))
                    && this.errorCodeByModule.equals(other.getErrorCodeByModule())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer code = this.defaultErrorCode;
        // This follows the usual pattern of XOR-ing and multiplying by 1000003. A null code hashes
        // as 0, so it hashes like an Integer whose hashCode is 0.
        return ((code == null ? 0 : code.hashCode()) ^ 1000003) * 1000003
                ^ this.errorCodeByModule.hashCode();
    }

    @Override
    public final Map getErrorCodeByModule() {
        return this.errorCodeByModule;
    }

    @Override
    public final String toString() {
        Integer code = this.defaultErrorCode;
        String modules = String.valueOf(this.errorCodeByModule);
        // The capacity is only a starting size. StringBuilder grows if the text is longer.
        StringBuilder sb = new StringBuilder(69 + String.valueOf(modules).length());
        sb.append("LocalTestingConfig{defaultSplitInstallErrorCode=");
        sb.append(code);
        sb.append(", splitInstallErrorCodeByModule=");
        sb.append(modules);
        sb.append("}");
        return sb.toString();
    }
}
