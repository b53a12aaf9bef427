/*
 * Shows a paged list of customers in an XListView. Pull-to-refresh and load-more each start a
 * CustomerLoadTask. The task reads and advances the shared page counter, fills the adapter, and
 * calls finishLoad to stop the matching indicator. Without a network no task starts and the
 * indicator is stopped at once. The first refresh runs from onCreateView when a network is
 * available, and tapping a row opens that customer's details.
 */
package com.velrolor.manager.customer;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.CustomerInfoAdapter;
import com.velrolor.manager.entity.CustomerInfo;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends Fragment implements XListViewListener {
    /**
     * Log tag that CustomerLoadTask also uses for its errors.
     */
    static final String TAG = CustomerListFragment.class.getSimpleName();

    private View rootView;
    XListView listView;
    CustomerInfoAdapter adapter;
    private List<CustomerInfo> customers = new ArrayList<CustomerInfo>();
    CustomerApi customerApi = new CustomerApi();
    
    // 初始化页码为1
    int page = 1;

    /**
     * With refresh true it stops the pull-down header and records the refresh time. With false it
     * stops only the load-more footer. It is called after every task result and also here when
     * there is no network, so the indicator the user started always ends.
     */
    void finishLoad(boolean refresh) {
        if (refresh) {
            listView.stopRefresh();
            listView.updateRefreshTime();
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_customer, container, false);
        listView = (XListView) rootView.findViewById(R.id.customer_info_list);
        // 预设模式，不展示加载更多按钮
        listView.setLoadMoreEnabled(false);
        // 转换数据到适配器
        adapter = new CustomerInfoAdapter(getActivity(), customers);
        // 绑定适配器
        listView.setAdapter(adapter);
        // 设置监听事件
        listView.setXListViewListener(this);
        // 为列表项添加点击监听事件
        listView.setOnItemClickListener(new CustomerItemClickListener(this));
        // 检测网络
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // 第一次加载，自动开始加载事件
            onRefresh();
        } else {
            // 弹出提示
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public final void onRefresh() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // true marks a refresh, which makes the task reset page to 1 and clear the adapter
            // once data arrives. Each gesture builds a new task because an AsyncTask instance runs
            // only once.
            new CustomerLoadTask(this, true).execute();
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishLoad(true);
        }
    }

    @Override
    public final void onLoadMore() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // false fetches the page the counter currently holds and appends the result to the
            // existing rows.
            new CustomerLoadTask(this, false).execute();
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishLoad(false);
        }
    }
    
    
}
