// Stand-in for androidx.core.app.ShareCompat (served only as an AAR with a large tree): the called
// members of its IntentBuilder, handing on to a platform ACTION_SEND chooser.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareCompat {
    public static class IntentBuilder {
        private final Activity activity;
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public IntentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IntentBuilder setType(String type) {
            intent.setType(type);
            return this;
        }

        public IntentBuilder setStream(Uri uri) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return this;
        }

        public void startChooser() {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
