package event;

/**
 * An event of an ad delegate: its type id and its parameters in order.
 */
public class AdEvent {
    public final int type;
    public final Object[] params;

    public AdEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public <T> T getParam(Class<T> cls) {
        return getParamAt(0, cls);
    }

    // The parameter at the index if it is of the class, else null.
    public <T> T getParamAt(int index, Class<T> cls) {
        if (params == null || index < 0 || index >= params.length || !cls.isInstance(params[index])) {
            return null;
        }
        return cls.cast(params[index]);
    }
}
