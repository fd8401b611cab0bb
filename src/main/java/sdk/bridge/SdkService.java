/*
 * A @ServiceImpl implementation of AdLoaderType. Its three overrides, taking a Context, an
 * Application and a CompletionListener, are all native, and loading the class first calls
 * classes3Init0 with 196.
 */
package sdk.bridge;

import android.app.Application;
import android.content.Context;
import android.support.util.zKCHeYP;

import com.razerdp.annotations.modules.ServiceImpl;

import listener.CompletionListener;

import loader.AdLoaderType;

@ServiceImpl
public class SdkService implements AdLoaderType {
    static {
        zKCHeYP.classes3Init0(196);
    }

    @Override
    public native void O0Oooo(Context context);

    @Override
    public native void ooOooo0(Application app);

    @Override
    public native void Ooooooo(CompletionListener listener);
}
