/*
 * Interface of three calls, taking a Context, an Application and a CompletionListener in turn.
 */
package loader;

import android.app.Application;
import android.content.Context;

import listener.CompletionListener;

public interface AdLoaderType {
    void O0Oooo(Context context);

    void ooOooo0(Application app);

    void Ooooooo(CompletionListener listener);
}
