/*
 * Inflates the fourth work step layout and sends the clicks of its confirm and cancel buttons to
 * the hosting CustomerServiceActivity. The view is then handed to initAfterFrameLayoutCreated and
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

public final class FourthWorkFragment extends Fragment {

    public FourthWorkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_work_4, container, false);
        CustomerServiceActivity serviceActivity = (CustomerServiceActivity) this.getActivity();
        View btnOk = rootView.findViewById(R.id.work_btn_7);
        btnOk.setOnClickListener(serviceActivity);

        View btnCancel = rootView.findViewById(R.id.work_btn_8);
        btnCancel.setOnClickListener(serviceActivity);

        // Runs only after both buttons are wired, so the activity always gets a fully set-up view.
        serviceActivity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }
}
