package render;

import app.material.Expression;

/**
 * How an ad spec is rendered: its type and whether it plays by itself.
 */
public class RenderSpec {
    public final int typeId;
    public final boolean autoPlay;

    public RenderSpec(int typeId, boolean autoPlay) {
        this.typeId = typeId;
        this.autoPlay = autoPlay;
    }

    public static RenderSpec from(Expression adSpec) {
        return new RenderSpec(adSpec.getTypeId(), adSpec.isAutoPlay());
    }
}
