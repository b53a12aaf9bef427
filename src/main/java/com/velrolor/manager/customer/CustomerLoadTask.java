/*
 * Loads one page of customers off the main thread for CustomerListFragment and merges it into the
 * list. loadCustomers resets the fragment's page to 1 for a refresh and asks CustomerApi for that
 * page using PageParam.pageSize. It returns the "result" list, or null on a null response or an
 * exception. onPostExecute stops the indicator, then replaces or appends adapter items, enables
 * load-more only after a full page, and advances page after any non-null result.
 */
package com.velrolor.manager.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.CustomerInfo;
import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.util.LogUtil;

import java.util.List;
import java.util.Map;

final class CustomerLoadTask extends AsyncTask {
    
    final CustomerListFragment fragment;
    private boolean refresh;

    public CustomerLoadTask(CustomerListFragment customerListFragment, boolean refresh) {
        this.fragment = customerListFragment;
        this.refresh = refresh;
    }

    /**
     * 加载数据主方法
     * 
     * @return 加载返回的客户列表数据
     */
    private List<CustomerInfo> loadCustomers() {
        try {
            if (refresh) {
                // The page is reset here in the background step, so the query below asks for page
                // 1.
                fragment.page = 1;
            }

            Map<String, Object> response = fragment.customerApi.queryCustomers(fragment.page, PageParam.pageSize.getSize());
            if (response != null) {
                return (List<CustomerInfo>) response.get(PageParam.result.getKey());
            }
        } catch (Exception e) {
            LogUtil.e(CustomerListFragment.TAG, e.getMessage());
        }
        // null covers both a null response and any exception, and onPostExecute reports both as a
        // load failure.
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return loadCustomers();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<CustomerInfo> resultList = (List<CustomerInfo>) result;
        super.onPostExecute(resultList);
        // 加载完毕后的回调处理
        fragment.finishLoad(refresh);
        if (resultList == null) {
            // 注意数据为空"null"的情况和没有返回的情况。
            Toast.makeText(fragment.getActivity(), R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
        } else {
            // 若是刷新则清空数据
            if (refresh) {
                // The adapter is cleared only after a successful load, so a failed refresh keeps
                // the old rows.
                fragment.adapter.clear();
            }
            // 把返回的刷新或者加载的数据放置进去
            fragment.adapter.addItems(resultList);

            // 数据增加后，检测是否需要更多
            int size = resultList.size();
            // With pageSize 10, a reply of 10 items enables load-more and a reply of 7 disables
            // it, treating a short page as the last.
            if (size < PageParam.pageSize.getSize()) {
                // 不需要加载更多
                fragment.listView.setLoadMoreEnabled(false);
            } else {
                // 需要加载更多
                fragment.listView.setLoadMoreEnabled(true);
            }

            // 若返回了0条数据
            if (size == 0) {
                // An empty page still reaches the page increment below. A refresh that returns
                // zero items has already cleared the adapter, so the list ends up empty.
                Toast.makeText(fragment.getActivity(), R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
            }

            // 当前页自增1
            fragment.page++;
        }
    }
    
    
    
}
