package com.obsato.yifaexp.map.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.Config;

/**
 * Base of the tab fragments: the shared order draft, and tabs have no back arrow.
 */
public class BaseFragment extends Fragment {

    public Config config() {
        return Config.getInstance();
    }

    public void invisibleBack(View v) {
        View back = v.findViewById(R.id.imgvPoiTitleBack);
        if (back != null) {
            back.setVisibility(View.INVISIBLE);
        }
    }
}
