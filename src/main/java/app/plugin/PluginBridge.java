package app.plugin;

/** Maps a host class name to the class that a loaded plug-in puts in its place; with no plug-in loaded, the name itself. */
public class PluginBridge {
    private static final PluginBridge INSTANCE = new PluginBridge();

    public static PluginBridge getInstance() {
        return INSTANCE;
    }

    public String getLabel(String className) {
        return className;
    }
}
