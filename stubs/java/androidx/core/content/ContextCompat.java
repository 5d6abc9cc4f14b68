// Stand-in for androidx's ContextCompat: hands the call to the framework.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ContextCompat {
    public static final int RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED;

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Needs the framework method from API 26; androidx's version also works on older API
        // levels.
        return context.registerReceiver(receiver, filter, flags);
    }
}
