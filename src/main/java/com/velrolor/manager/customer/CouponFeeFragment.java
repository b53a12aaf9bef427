/*
 * Shows the coupon payment screen, where the cash still owed is recomputed from the total fee and
 * the coupon amount after every edit of either field. The hosting CustomerServiceActivity receives
 * the confirm button's clicks and is handed the inflated view. A shared ZeroFocusListener rewrites
 * both fee fields when they gain or lose focus.
 */
package com.velrolor.manager.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.input.ZeroFocusListener;
import com.velrolor.manager.util.DataUtils;

/**
 * 使用赠券
 */
public final class CouponFeeFragment extends Fragment implements TextWatcher {

    private EditText totalFeeEdit;
    private EditText couponPayFeeEdit;
    private TextView cashText;

    public CouponFeeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_work_2, container, false);
        // The cast throws a ClassCastException if the fragment is hosted by any other activity.
        CustomerServiceActivity serviceActivity = (CustomerServiceActivity) this.getActivity();
        View btnOk = rootView.findViewById(R.id.work_btn_4);
        btnOk.setOnClickListener(serviceActivity);
        this.totalFeeEdit = (EditText) rootView.findViewById(R.id.totalFee);
        this.couponPayFeeEdit = (EditText) rootView.findViewById(R.id.couponPayFee);
        this.cashText = (TextView) rootView.findViewById(R.id.cash);

        this.totalFeeEdit.addTextChangedListener(this);
        this.couponPayFeeEdit.addTextChangedListener(this);

        // One listener instance serves both fields, since it keeps no state of its own.
        ZeroFocusListener focusListener = new ZeroFocusListener();
        this.totalFeeEdit.setOnFocusChangeListener(focusListener);
        this.couponPayFeeEdit.setOnFocusChangeListener(focusListener);

        serviceActivity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int totalFee = DataUtils.toInt(this.totalFeeEdit.getText(), 0);
        int couponPayFee = DataUtils.toInt(this.couponPayFeeEdit.getText(), 0);
        // The cash shown is clamped at zero: total 100 with coupon 150 gives max(-50, 0) = 0, and
        // the coupon field is flagged with an error below.
        int cash = Math.max((totalFee - couponPayFee), 0);

        // Runs on every change to either field, so the check always compares the current pair of
        // values.
        if (totalFee < couponPayFee) {
            this.couponPayFeeEdit.setError(this.getResources().getString(R.string.customer_service_error_3));
        }

        this.cashText.setText("" + cash);
    }

}
