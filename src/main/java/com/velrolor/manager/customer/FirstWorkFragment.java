/*
 * Inflates the first work step layout and routes the clicks of its start and cancel buttons to the
 * hosting CustomerServiceActivity. The root view is then passed to initAfterFrameLayoutCreated and
 * returned.
 */
package com.velrolor.manager.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.manager.R;
import com.velrolor.manager.activity.CustomerServiceActivity;

public final class FirstWorkFragment extends Fragment {

    public FirstWorkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_work_1, container, false);
        CustomerServiceActivity serviceActivity = (CustomerServiceActivity) this.getActivity();
        View btnStart = rootView.findViewById(R.id.work_btn_2);
        btnStart.setOnClickListener(serviceActivity);
        View btnCancel = rootView.findViewById(R.id.work_btn_3);
        btnCancel.setOnClickListener(serviceActivity);
        // Called after both listeners are set, so the activity receives a view whose buttons are
        // already wired.
        serviceActivity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }
}
