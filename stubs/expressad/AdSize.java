// Stand-in for outside code (the express ad network SDK, package expressad): not rebuilt; lets the adapter run.
// The requested size of an express ad's view (-1 fills the parent, -2 wraps its content).
package expressad;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
