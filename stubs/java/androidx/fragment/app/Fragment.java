// Stand-in for androidx's Fragment: attached to its activity's FragmentManager, its view added into a
// container view there; it is created and destroyed with its activity and gets back the results it asked for.
// It keeps its arguments, and its child fragments (a pager's pages) are destroyed with it; they start no
// activity for a result.
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    FragmentManager manager;
    private Bundle arguments;
    private FragmentManager children;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentManager getChildFragmentManager() {
        if (children == null) {
            children = new FragmentManager(getActivity());
        }
        return children;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        for (int i = 0; children != null && i < children.fragments.size(); i++) {
            children.fragments.get(i).onDestroy();
        }
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public final Resources getResources() {
        return getActivity().getResources();
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    // The fragment's index rides in the upper 16 bits, so FragmentActivity can hand the result back.
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, ((manager.fragments.indexOf(this) + 1) << 16) + (requestCode & 0xffff));
    }

    // A LifecycleOwner only for Banner.addBannerLifecycleObserver, which ignores it: nothing observes it.
    @Override
    public Lifecycle getLifecycle() {
        return null;
    }
}
