/*
 * Home screen with three coupon figures and a paged XListView of service records. Whenever the
 * fragment resumes while visible, or is shown again after being hidden, it starts a HomeStatsTask
 * for the figures and calls onRefresh for the list. Pull-down and load-more both start a
 * ServiceInfoLoadTask, and a refresh first resets page to 1 and offset to 0. The figure views are
 * package-private because HomeStatsTask writes to them directly.
 */
package com.velrolor.manager.customer;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.CustomerServiceInfoAdapter;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.remote.HomeRepository;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class ServiceListFragment extends Fragment implements XListViewListener {
    private View rootView;// 缓存Fragment view

    TextView salesTodayText;
    TextView soldCouponText;
    TextView availableCouponText;
    XListView listView;
    TextView serviceCountText;

    /**
     * Paging state. In this class, the constructor sets page and loadedCount, and onRefresh resets
     * page and offset.
     */
    int page;
    int totalCount;
    int offset;
    int loadedCount;


    CustomerServiceInfoAdapter adapter;

    HomeRepository repository = new HomeRepository();

    // 完工事件数据
    List<CustomerServiceInfo> services = new ArrayList<CustomerServiceInfo>();

    public ServiceListFragment() {
        page = 1;
        loadedCount = 0;
    }

    /**
     * Both indicators are stopped because either gesture may have started one. The refresh time is
     * updated in both cases.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // 查找当日销售的。当日销售的，已销售的和可赠送的卡券的页面布局
        salesTodayText = (TextView) rootView.findViewById(R.id.home_amount_of_sales_today);
        soldCouponText = (TextView) rootView.findViewById(R.id.home_already_sold_coupon);
        availableCouponText = (TextView) rootView.findViewById(R.id.home_available_coupon);

        // 查找list的布局

        listView = (XListView) rootView.findViewById(R.id.home_customer_service_info_list);
        serviceCountText = (TextView) rootView.findViewById(R.id.customer_service_num_textview);

        adapter = new CustomerServiceInfoAdapter(getActivity(), services);

        listView.initView();

        listView.setLoadMoreEnabled(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        // 使用预设
        // 预设模式，不展示加载更多按钮
        listView.setLoadMoreEnabled(false);
        listView.setOnItemClickListener(new ServiceItemClickListener(this));

        return rootView;
    }

    @Override
    public final void onRefresh() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Paging is reset before the task starts, so a refresh fetches from the first page.
            page = 1;
            offset = 0;
            new ServiceInfoLoadTask(this).execute();
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hiding and showing a fragment does not go through onResume, so it is called here to
            // rerun the statistics load and the list refresh.
            onResume();
        }
    }

    // loadMore
    @Override
    public final void onLoadMore() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Unlike onRefresh, load-more keeps the current page and offset.
            new ServiceInfoLoadTask(this).execute();
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden or not yet added, so only a shown
        // fragment starts both loads.
        if (isVisible()) {// 刷新得到当日销售的，已销售的和可赠送的卡券
            new HomeStatsTask(this, getActivity()).execute();
            onRefresh();
        }
    }

}
