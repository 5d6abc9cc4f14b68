// Stand-in for androidx's FragmentManager: the fragments of one activity, kept at the activity's state.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    // Creates the fragment and its view (inside container) at once, then brings it to the activity's state.
    void add(Fragment f, ViewGroup container) {
        f.manager = this;
        f.container = container;
        fragments.add(f);
        f.moveTo(state.isAtLeast(Lifecycle.State.CREATED) ? state : Lifecycle.State.CREATED);
    }

    void moveTo(Lifecycle.State s) {
        state = s;
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).moveTo(s);
        }
    }
}
