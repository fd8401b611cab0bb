package app.material;

import format.AdFormat;

/**
 * An ad spec with a display format.
 */
public class TypedExpression extends Expression {
    public AdFormat format;

    public AdFormat getFormat() {
        return format;
    }
}
