// Stand-in for androidx's FragmentManager: the fragments of one activity.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    // Creates the fragment and its view (inside container) at once.
    void add(Fragment f, ViewGroup container) {
        f.manager = this;
        fragments.add(f);
        f.onCreate(null);
        View v = f.onCreateView(LayoutInflater.from(container.getContext()), container, null);
        if (v != null) {
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
