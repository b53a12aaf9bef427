/*
 * Shows one customer's vehicle details inside the hosting CustomerServiceActivity, whose current
 * work item supplies the VIN. onCreateView inflates the layout, injects the annotated views, and
 * hands a button and the root view to the activity. It then starts CustomerInfoTask to fill the
 * fields and wires the row clicks. Tapping the customer row asks whether to call the phone number
 * on screen. The fault and maintenance rows open detail screens with vin, plateNbr and carBrand as
 * they stand at tap time. loadFaultCounts starts a separate CustomerCountTask for a given
 * fragment.
 */
package com.velrolor.manager.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.activity.CarMaintenanceInfoActivity;
import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.activity.Fault201Activity;
import com.velrolor.manager.activity.Fault202Activity;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.FragmentInjector;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.widget.AlertDialog;

import org.apache.commons.lang3.StringUtils;

public class CustomerInfoFragment extends Fragment implements View.OnClickListener {
    static final String TAG = CustomerInfoFragment.class.getSimpleName();

    // 客户布局
    @InjectView(R.id.customer_info_layout)
    private LinearLayout customerInfoLayout;

    @InjectView(R.id.phone_textview)
    TextView phoneText;
    @InjectView(R.id.username_textview)
    TextView userNameText;
    @InjectView(R.id.user_regdate_textview)
    TextView userRegDateText;
    @InjectView(R.id.car_regdate_textview)
    TextView carRegDateText;

    // 201故障布局
    @InjectView(R.id.fault_201_layout)
    private LinearLayout fault201Layout;

    @InjectView(R.id.fault_201_total)
    TextView fault201Total;

    // 202故障布局
    @InjectView(R.id.fault_202_layout)
    private LinearLayout fault202Layout;

    @InjectView(R.id.fault_202_total)
    TextView fault202Total;

    // 保养信息布局
    @InjectView(R.id.maintenance_info_layout)
    private LinearLayout maintenanceInfoLayout;

    String vin;

    /**
     * plateNbr and carBrand get no value in this class, so the fault screens receive null unless
     * they are set from outside.
     */
    String plateNbr;

    String carBrand;

    CustomerApi customerApi = new CustomerApi();

    /**
     * Each call builds a fresh CustomerCountTask, because an AsyncTask instance can be executed
     * only once.
     */
    static void loadFaultCounts(CustomerInfoFragment fragment) {
        new CustomerCountTask(fragment).execute(new Void[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_info_layout:
                // The number comes from what the TextView currently shows, so before
                // CustomerInfoTask fills it the text is blank and the tap does nothing.
                String mobile = phoneText.getText().toString();

                if (StringUtils.isNotBlank(mobile)) {
                    AlertDialog dialog = new AlertDialog(getActivity());
                    dialog.setTitleText("");
                    dialog.setContent("是否拨打电话：" + mobile);
                    dialog.setPositiveText("");
                    dialog.setNegativeText("");
                    // CallConfirmListener receives this fragment, the dialog and the number; what
                    // happens on confirm is decided there.
                    dialog.setOnDialogListener(new CallConfirmListener(this, dialog, mobile));
                    dialog.show();
                }
                break;

            // 201故障
            case R.id.fault_201_layout:
                // The 201 screen also receives carBrand, while the 202 screen gets only the plate
                // and VIN.
                Fault201Activity.launch(getActivity(), plateNbr, vin, carBrand);
                break;

            // 202故障
            case R.id.fault_202_layout:
                Fault202Activity.launch(getActivity(), plateNbr, vin);
                break;

            // 保养信息
            case R.id.maintenance_info_layout:
                CarMaintenanceInfoActivity.start(getActivity(), vin);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_0, container, false);

        // The host must be a CustomerServiceActivity or this cast throws ClassCastException; the
        // same activity also handles clicks on work_btn_1.
        CustomerServiceActivity activity = (CustomerServiceActivity) getActivity();
        vin = activity.getWorkItem().getVin();

        // 注入View
        FragmentInjector.get(this, rootView).inject();

        rootView.findViewById(R.id.work_btn_1).setOnClickListener(activity);

        activity.initAfterFrameLayoutCreated(rootView);

        // The task is given the VIN read from the work item above.
        new CustomerInfoTask(this, getActivity(), vin).execute(new Void[0]);

        // OnClickListener event
        customerInfoLayout.setOnClickListener(this);
        // The layout fields are assigned in this class only through the FragmentInjector call
        // above, so this wiring must stay after inject() or it throws NullPointerException.
        fault202Layout.setOnClickListener(this);
        fault201Layout.setOnClickListener(this);
        maintenanceInfoLayout.setOnClickListener(this);
        return rootView;
    }
}
