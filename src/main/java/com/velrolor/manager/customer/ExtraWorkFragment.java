/*
 * Inflates the fragment_work_x layout and hands its root view to the hosting
 * CustomerServiceActivity through initAfterFrameLayoutCreated before returning it. It wires no
 * buttons itself.
 */
package com.velrolor.manager.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.manager.R;
import com.velrolor.manager.activity.CustomerServiceActivity;

public final class ExtraWorkFragment extends Fragment {

    public ExtraWorkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_work_x, container, false);
        CustomerServiceActivity serviceActivity = (CustomerServiceActivity) this.getActivity();
        // The host must be a CustomerServiceActivity, or the cast above throws.
        serviceActivity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }
}
