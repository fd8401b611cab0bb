// Stand-in for androidx.fragment's FragmentActivity (an AAR-only library, not on Maven's class
// path): the plain Activity that the app's screens extend; no fragments are managed.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
