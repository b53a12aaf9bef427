/*
 * Runs the service page: a collapsible menu of order and info entries with unread-count badges,
 * and a pull-to-refresh list of customer service records. onCreateView wires the views and hides
 * the fault, maintenance and customer sections unless the F_AGENT_SERVICE function is true. It
 * registers RefreshReceiver for fault and maintenance push actions, then loads the first page and
 * the badge counts. Paging state lives in pageNo, pageSize, loadedCount and totalCount, which
 * WeekListLoadTask reads and updates. onRefresh resets it to page one, while onLoadMore continues
 * from the current page.
 */
package com.velrolor.manager.customer;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.activity.OrderActivity;
import com.velrolor.manager.activity.ServiceInfoActivity;
import com.velrolor.manager.adapter.CustomerServiceInfoAdapter;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.receiver.push.cache.PushCache;
import com.velrolor.manager.receiver.push.cache.PushMessage;
import com.velrolor.manager.receiver.push.cache.PushType;
import com.velrolor.manager.util.AnimationUtil;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页面
 */
public class ServiceFragment extends Fragment implements View.OnClickListener, XListViewListener {

    // 我的根View
    private View rootView;
    // 故障单统计数量
    private TextView faultCountText;
    // 保养信息数量
    private TextView maintainCountText;
    // 客户服务信息
    private TextView customerCountText;

    // 已完成工单项布局
    private LinearLayout finishedLayout;
    // 未完成工单项布局
    private LinearLayout unfinishedLayout;
    // 故障信息单项所在的布局
    private LinearLayout faultLayout;
    // 保养信息项所在的布局
    private LinearLayout maintainLayout;
    // 客户服务信息项所在的布局
    private LinearLayout customerInfoTitleLayout;
    // 客户服务信息展示列表
    XListView listView;
    // 客户服务适配器
    CustomerServiceInfoAdapter adapter;
    // 刷新日期
    int loadedCount;
    /**
     * totalCount is overwritten from the server on each load and loadedCount sums the rows
     * received since the last refresh; load-more is turned off when they are equal. With
     * totalCount 45 and pageSize 20, pages one and two give loadedCount 40 and load-more stays on;
     * page three adds 5, reaches 45 and turns it off.
     */
    int totalCount;

    // 隐藏功能菜单的图片
    private ImageView hideButtonImage;
    // 显示功能菜单的图片
    private ImageView showButtonImage;
    // 功能菜单项所在的layout布局
    private LinearLayout menuLayout;

    // 本地广播
    private LocalBroadcastManager localBroadcastManager;
    // 刷新广播接收器
    private RefreshReceiver refreshReceiver;


    /**
     * Backing list handed to the adapter; WeekListLoadTask clears it on page one and adds new rows
     * through the adapter.
     */
    List<CustomerServiceInfo> items = new ArrayList<CustomerServiceInfo>();

    /**
     * The next page to request, starting at 1; WeekListLoadTask advances it after each successful
     * load.
     */
    int pageNo = 1;
    int pageSize = 20;

    /**
     * 刷新故障数量
     */
    final void refreshFaultCounts() {
        // Both cache keys are built from the current agent id and a push type, so the counts
        // belong to the signed-in agent.
        String agentId = AppContext.getAuth().getAgentId();
        String faultKey = PushCache.buildKey(agentId, PushType.FAULT);
        String maintainKey = PushCache.buildKey(agentId, PushType.MAINTAIN);

        // Fresh cache objects are built on every call, so the counts reflect what is stored at
        // that moment.
        PushCache<PushMessage> faultCache = new PushCache(faultKey, PushMessage.class);
        PushCache<PushMessage> maintainCache = new PushCache(maintainKey, PushMessage.class);

        int faultCount = faultCache.countUnread();
        int maintainCount = maintainCache.countUnread();

        // A zero count clears and hides the badge; any other count is shown as text, for example 3
        // shows as "3".
        if (faultCount == 0) {
            faultCountText.setText("");
            faultCountText.setVisibility(View.GONE);
        } else {
            faultCountText.setText(faultCount + "");
            faultCountText.setVisibility(View.VISIBLE);
        }

        if (maintainCount == 0) {
            maintainCountText.setText("");
            maintainCountText.setVisibility(View.GONE);
        } else {
            maintainCountText.setText(maintainCount + "");
            maintainCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops both the pull-refresh and the load-more indicator, whichever was running, and stamps
     * the refresh time; it is called after success and after failure.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service, container, false);

        // 初始化并處理故障信息单服务单项
        faultCountText = (TextView) rootView.findViewById(R.id.gzxxd_textview);
        // 初始化并處理保养信息服务单项
        maintainCountText = (TextView) rootView.findViewById(R.id.byxx_textview);
        // 初始化并處理客户服务信息服务单项
        customerCountText = (TextView) rootView.findViewById(R.id.khfwxx_textview);

        // 初始化信息提示消息数量
        faultCountText.setVisibility(View.GONE);
        maintainCountText.setVisibility(View.GONE);
        customerCountText.setVisibility(View.GONE);

        // 已完成工单layout
        finishedLayout = (LinearLayout) rootView.findViewById(R.id.ywcgd_layout);
        // 未完成工单layout
        unfinishedLayout = (LinearLayout) rootView.findViewById(R.id.wwcgd_layout);
        // 故障信息单layout
        faultLayout = (LinearLayout) rootView.findViewById(R.id.gz_layout);
        // 保养信息layout
        maintainLayout = (LinearLayout) rootView.findViewById(R.id.by_layout);
        // 客户服务信息layout
        customerInfoTitleLayout = (LinearLayout) rootView
                .findViewById(R.id.couster_info_title);
        // 客户服务信息列表
        listView = (XListView) rootView.findViewById(R.id.service_customer_service_info_list);

        // 如果没有客户服务信息查询权限，隐藏相关项
        if (AppContext.getAuth().getFunctions().get("F_AGENT_SERVICE") == null
                || !(Boolean) AppContext.getAuth().getFunctions().get("F_AGENT_SERVICE")) {
            // Reached when F_AGENT_SERVICE is absent or false; a value that is not a Boolean would
            // throw ClassCastException at the cast above.
            faultLayout.setVisibility(View.GONE);
            maintainLayout.setVisibility(View.GONE);
            customerInfoTitleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

        // 显示工单、查询的功能图片
        showButtonImage = (ImageView) rootView.findViewById(R.id.showBtnImages);
        // 隐藏功能图片
        hideButtonImage = (ImageView) rootView.findViewById(R.id.hideBtnImages);
        // 菜单
        menuLayout = (LinearLayout) rootView.findViewById(R.id.menu_linearlayout);

        // Adapter
        adapter = new CustomerServiceInfoAdapter(getActivity(), items);

        // OnItemClickListener event
        listView.enablePullRefresh();
        // Load-more starts off; WeekListLoadTask turns it on once a page leaves rows still
        // unloaded.
        listView.setLoadMoreEnabled(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CustomerServiceItemClickListener(this));

        // OnClickListener event
        finishedLayout.setOnClickListener(this);
        unfinishedLayout.setOnClickListener(this);
        faultLayout.setOnClickListener(this);
        maintainLayout.setOnClickListener(this);
        // 隐藏菜单
        hideButtonImage.setOnClickListener(this);
        // 显示菜单
        showButtonImage.setOnClickListener(this);
        // 客户服务信息
        customerInfoTitleLayout.setOnClickListener(this);

        // 本地广播，监听故障单和保养单的push事件
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 刷新广播接收器
        refreshReceiver = new RefreshReceiver(this);

        // Only the fault and maintenance push actions reach RefreshReceiver; it is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushType.FAULT.getAction());
        filter.addAction(PushType.MAINTAIN.getAction());

        localBroadcastManager.registerReceiver(refreshReceiver, filter);

        // 刷新
        onRefresh();

        // 显示故障等信息
        refreshFaultCounts();

        return rootView;
    }

    @Override
    public void onRefresh() {
        // When offline, a toast is shown and finishRefresh closes the indicators, so the list does
        // not stay stuck in its refreshing state.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Resetting pageNo to 1 makes the task replace the list instead of appending, and
            // resetting loadedCount restarts the row count used for the load-more check.
            pageNo = 1;
            loadedCount = 0;

            // 获取客户服务信息
            new WeekListLoadTask(this).execute(new String[0]);
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, the paging state is kept, so this requests pageNo, which the previous
        // successful load already advanced.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // 获取客户服务信息
            new WeekListLoadTask(this).execute(new String[0]);
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    /**
     * Types 0 and 1 open OrderActivity and types 2 and above open ServiceInfoActivity with the
     * type under "typ"; the number is passed as a string, so 3 becomes "3".
     */
    private void openOrderList(int orderType) {
        Bundle bundles = new Bundle();
        Intent intent;

        if (orderType < 2) {
            intent = new Intent(getActivity(), OrderActivity.class);
            bundles.putString("", orderType + "");
        } else {
            intent = new Intent(getActivity(), ServiceInfoActivity.class);
            bundles.putString("typ", orderType + "");
        }

        intent.putExtras(bundles);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 已完成工单
            case R.id.ywcgd_layout:
                openOrderList(0);
                break;
            // 未完成工单
            case R.id.wwcgd_layout:
                openOrderList(1);
                break;
            // 故障信息
            case R.id.gz_layout:
                openOrderList(2);
                break;
            // 保养信息
            case R.id.by_layout:
                openOrderList(3);
                break;
            // 客户服务信息
            case R.id.couster_info_title:

                // 如果显示状态时,点击客户服务信息，隐藏下面的功能菜单
                if (showButtonImage.isShown()) {
                    // The toggle reuses the arrow buttons' own click handling: if the show arrow
                    // is on screen the menu opens, otherwise it closes.
                    showButtonImage.callOnClick();
                } else {
                    hideButtonImage.callOnClick();
                }

                break;

            // 隐藏
            case R.id.hideBtnImages:
                // Swaps which arrow is visible, hides the menu and attaches the hide animation.
                hideButtonImage.setVisibility(View.GONE);
                showButtonImage.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                menuLayout.setAnimation(AnimationUtil.hide());
                break;

            // 显示
            case R.id.showBtnImages:
                // Mirror of the hide case: the show arrow is hidden, the hide arrow and the menu
                // become visible, and the show animation is attached.
                hideButtonImage.setVisibility(View.VISIBLE);
                showButtonImage.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
                menuLayout.setAnimation(AnimationUtil.show());
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list and badges are reloaded on return only when isVisible() is true, meaning the
        // fragment is added, not hidden, and its view is attached to a window.
        if (isVisible()) {
            onRefresh();
            refreshFaultCounts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // localBroadcastManager and refreshReceiver are set in onCreateView, so this relies on
        // that method having run.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }
}
