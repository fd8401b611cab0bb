package core;

/** The shell's channel SDK state; its listener hears when the channel SDK is ready. */
public class SdkManager {
    public interface SdkListener {
        void O0Oooo();
    }
}
