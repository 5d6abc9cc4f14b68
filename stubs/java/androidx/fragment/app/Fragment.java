// Stand-in for androidx's Fragment: attached to its activity's FragmentManager, its view added into a
// container view there, it follows the activity's lifecycle and gets back the results it asked for.
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Fragment implements LifecycleOwner {
    FragmentManager manager;
    ViewGroup container;
    private final Registry lifecycle = new Registry(this);

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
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

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    void moveTo(Lifecycle.State target) {
        while (lifecycle.state.compareTo(target) < 0) {
            Lifecycle.Event e = Lifecycle.Event.upFrom(lifecycle.state);
            if (e == Lifecycle.Event.ON_CREATE) {
                onCreate(null);
                View v = onCreateView(LayoutInflater.from(container.getContext()), container, null);
                if (v != null) {
                    container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            lifecycle.handle(e);
        }
        while (lifecycle.state.compareTo(target) > 0) {
            Lifecycle.Event e = Lifecycle.Event.downFrom(lifecycle.state);
            lifecycle.handle(e);
            if (e == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
            }
        }
    }

    private static final class Registry extends Lifecycle {
        private final LifecycleOwner owner;
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        State state = State.INITIALIZED;

        Registry(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver o = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, o);
            for (State s = State.INITIALIZED; s.compareTo(state) < 0; s = Event.upFrom(s).getTargetState()) {
                o.onStateChanged(owner, Event.upFrom(s));
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handle(Event e) {
            state = e.getTargetState();
            for (LifecycleEventObserver o : new ArrayList<>(observers.values())) {
                o.onStateChanged(owner, e);
            }
        }
    }
}
