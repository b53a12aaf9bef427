/*
 * Shows the product list with pull-to-refresh only, a cart button that opens ProductBuyActivity
 * and a back button that closes the screen. Both list callbacks run ProductLoadTask against the
 * products list, which the adapter also displays; refresh empties the list first. The first load
 * is a refresh started from onCreate.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.ProductListAdapter;
import com.velrolor.manager.entity.Product;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class RepositoryActivity extends BaseActivity implements View.OnClickListener,XListViewListener {
	
	//商品列表
	@InjectView(R.id.repository_product_list)
	private XListView productListView;
	@InjectView(R.id.shopping_bus_btn)
	private Button cartButton;
	
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	//返回按钮
	@InjectView(R.id.common_back_layout)
	private LinearLayout backLayout;
	ProductListAdapter adapter;
	
	
	private List<Product> products = new ArrayList<Product>();
	
	final void finishLoading(){
		
		this.productListView.stopRefresh();
		this.productListView.stopLoadMore();
		this.productListView.updateRefreshTime();
	}
	
	@Override
	public final void onRefresh() {
		if(NetWorkUtil.isNetworkAvailable(RepositoryActivity.this)){
			// Emptying the list before the task runs makes the reload replace the rows rather than
			// add to them. There is no page counter to reset here.
			products.clear();
			new ProductLoadTask(RepositoryActivity.this, this).execute();
		}else{
			Toast.makeText(RepositoryActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}

	@Override
	public final void onLoadMore() {
		if(NetWorkUtil.isNetworkAvailable(RepositoryActivity.this)){
			// Unlike onRefresh, this does not clear the list before the task runs.
			new ProductLoadTask(RepositoryActivity.this, this).execute();
		}else{
			Toast.makeText(RepositoryActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
			case R.id.common_back_layout:
				finish();
				break;
				
			case R.id.shopping_bus_btn:
				Intent intent = new Intent(this, ProductBuyActivity.class);
				
				startActivity(intent);
				break;
		
			default:
				break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repository);
		Injector.get(this).inject();
		
		titleText.setText("");
		
		adapter = new ProductListAdapter(this, products);
		// Only pull-to-refresh is offered, and each refresh clears and reloads the whole list.
		productListView.setLoadMoreEnabled(false); 
		productListView.setXListViewListener(this);
		productListView.setAdapter(adapter);
		
		cartButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		// The initial load goes through onRefresh, so it also checks the network and clears the
		// list.
		onRefresh();
	}

}
