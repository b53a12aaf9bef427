/*
 * List adapter that renders sales rows from maps keyed by QueryParam keys, choosing the columns by
 * the display type fixed at construction. Day rows show plate, fee and staff; month and year rows
 * show the day or month, the fee and an order count. Rows are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.velrolor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.param.QueryParam;
import com.velrolor.manager.util.DataUtils;

import java.util.List;
import java.util.Map;

public final class SalesInfoAdapter extends BaseAdapter {

	private Context context;

	private List<Map<String, Object>> items;
	
	private QueryParam displayType; 
	
	public SalesInfoAdapter(Context context, List<Map<String, Object>> items, QueryParam displayType) {
		this.context = context;
		this.items = items;
		this.displayType = displayType;
	}
	
	/**
	 * Appends to the same list passed to the constructor; no change notification is sent here.
	 */
	public final void addItems(List<Map<String, Object>> items) {
		this.items.addAll(items);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		//如果缓存convertView为空，则需要创建View
		LinearLayout view = null;
		ViewHolder holder = null;
		
		Map<String, Object> item = items.get(position);
		if (convertView != null) {
			view = (LinearLayout) convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			// Inflated with a null parent. The holder is created only in this branch and stored as
			// the tag, so every recycled view already carries one.
			view = (LinearLayout) View.inflate(context, R.layout.sales_info_list_item, null);
			holder = new ViewHolder(this);
			holder.carNoView = (TextView) view.findViewById(R.id.carNo);
			holder.salesView = (TextView) view.findViewById(R.id.sales);
			holder.staffView = (TextView) view.findViewById(R.id.staff);
			view.setTag(holder);
		}
		
		// Any other display type leaves the row's text as it was, whether it came from the layout
		// or from a recycled row.
		switch (this.displayType) {
			case day:
				holder.carNoView.setText(String.valueOf(item.get(QueryParam.carNo.getKey())));
				holder.salesView.setText(DataUtils.object2String(item.get(QueryParam.fee.getKey())) + "元");
				holder.staffView.setText(String.valueOf(item.get(QueryParam.staff.getKey())));
				break;
			case month:
				holder.carNoView.setText(String.valueOf(item.get(QueryParam.day.getKey())));
				holder.salesView.setText(DataUtils.object2String(item.get(QueryParam.fee.getKey())) + "元");
				holder.staffView.setText("共" + DataUtils.object2String(item.get(QueryParam.count.getKey())) + "单");
				break;
			case year:
				holder.carNoView.setText(String.valueOf(item.get(QueryParam.month.getKey())));
				holder.salesView.setText(DataUtils.object2String(item.get(QueryParam.fee.getKey())) + "元");
				holder.staffView.setText("共" + DataUtils.object2String(item.get(QueryParam.count.getKey())) + "单");
				break;
			default:
				break;
		}
		return view;
	}

}
