package app.image;

/**
 * A request slot with its id.
 */
public class RequestSlot {
    public final int id;

    public RequestSlot(int id) {
        this.id = id;
    }
}
