/*
 * Hosts four bottom tabs that each swap a fragment into the main content area, with the title bar
 * and a right-hand image changing per tab. onCreate injects views, registers two local broadcast
 * receivers for push and forced-offline actions, starts the push library and opens the service
 * tab; onDestroy unregisters the same receivers. Each tab's fragment is created on its first
 * selection and then kept, and switchFragment hides and shows them while tracking the visible one
 * in currentFragment. A dot on the service tab reflects unread fault and maintenance pushes for
 * the current agent and is recounted on each resume.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.customer.CustomerListFragment;
import com.velrolor.manager.customer.MeFragment;
import com.velrolor.manager.customer.ServiceFragment;
import com.velrolor.manager.customer.ServiceListFragment;
import com.velrolor.manager.receiver.ForceOfflineBroadCastReceiver;
import com.velrolor.manager.receiver.push.cache.PushCache;
import com.velrolor.manager.receiver.push.cache.PushMessage;
import com.velrolor.manager.receiver.push.cache.PushType;
import com.velrolor.manager.util.ActivityCollector;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;

import java.util.Timer;

/**
 * 首页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Static, so the value is shared by every instance of this activity and outlives any one of
	 * them; onBackPressed sets it on the first press, and resetting it is left to the task
	 * scheduled there.
	 */
	static Boolean backPressedOnce = false;

	// 底部的四个菜单
	@InjectView(R.id.home_layout)
	private RelativeLayout homeLayout;
	@InjectView(R.id.service_layout)
	private RelativeLayout serviceLayout;
	@InjectView(R.id.customer_layout)
	private RelativeLayout customerLayout;
	@InjectView(R.id.me_layout)
	private RelativeLayout meLayout;
	
	@InjectView(R.id.home_image)
	private ImageView homeImage;
	@InjectView(R.id.service_image)
	private ImageView serviceImage;
	@InjectView(R.id.customer_image)
	private ImageView customerImage;
	@InjectView(R.id.me_image)
	private ImageView meImage;
	
	@InjectView(R.id.service_dott_tip)
	private ImageView serviceDotTip;
	
	// 头部
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.common_right_image)
	private ImageView rightImage;
		
	// 视图
	private Fragment homeFragment;
	private Fragment serviceFragment;
	private Fragment customerFragment;
	private Fragment meFragment;
	/**
	 * The fragment now shown in main_content; null until the first switchFragment call, which is
	 * why that call adds without hiding anything.
	 */
	private Fragment currentFragment;
	
	// 接收器
	private MainPushReceiver pushReceiver;
	private ForceOfflineBroadCastReceiver forceOfflineReceiver;
	private LocalBroadcastManager localBroadcastManager; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that ActivityCollector.finishAll in onBackPressed can close this activity;
		// removed again in onDestroy.
		ActivityCollector.addActivity(this);
		// Window features must be requested before setContentView, so this call cannot move below
		// the next line.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The @InjectView fields name ids in the layout just set, so injection follows
		// setContentView and comes before any of those fields is used below.
		Injector.get(this).inject();
		
		localBroadcastManager = LocalBroadcastManager.getInstance(this); 
		
		// 注册消息推送的广播
		pushReceiver = new MainPushReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PushType.FAULT.getAction());
		intentFilter.addAction(PushType.MAINTAIN.getAction());
		localBroadcastManager.registerReceiver(pushReceiver, intentFilter);
		
		// 注册异地登录的广播
		IntentFilter forceOfflineFilter = new IntentFilter();
		forceOfflineFilter.addAction(PushType.OFFLINE.getAction());
		forceOfflineReceiver = new ForceOfflineBroadCastReceiver();
		localBroadcastManager.registerReceiver(forceOfflineReceiver, forceOfflineFilter);
        
        // 百度push
        PushManager.startWork(this, 
        		0, 
        		AppContext.getInstance().getMetaData("api_key")
        );
        
		
		homeLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		customerLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		// Calling onClick directly with the service tab's layout selects that tab at launch,
		// running the same icon, fragment and title steps as a tap.
		onClick(serviceLayout);
	}
	
    /**
     * The first call only adds the fragment. A request for the fragment already shown returns
     * before committing anything. Otherwise the current fragment is hidden, not removed, and the
     * target is added the first time or shown after that, so each tab's fragment keeps its views
     * and state across switches.
     */
    private void switchFragment(Fragment fragment) {
    	final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    	if(currentFragment == null){
			transaction.add(R.id.main_content, fragment).commit();
    	} else if(currentFragment == fragment) {
    		return;
    	} else {
    		if(!fragment.isAdded()) {
				transaction.hide(currentFragment).add(R.id.main_content, fragment).commit();
			} else {
				transaction.hide(currentFragment).show(fragment).commit();
			}
    	} 
    	// The early return skips this line, so currentFragment changes only after a commit.
    	currentFragment = fragment; 
    }
	
	/**
	 * 设置菜单的图片为非选中状态
	 */
	private void resetTabImages(){
		homeImage.setImageResource(R.drawable.home_normal);
		serviceImage.setImageResource(R.drawable.service_normal);
		customerImage.setImageResource(R.drawable.customer_normal);
		meImage.setImageResource(R.drawable.me_normal);
		// The right image belongs to the customer tab alone, so it is hidden here, and a tab that
		// wants it must show it again after this reset.
		rightImage.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
			case R.id.home_layout:
				
				resetTabImages();
				homeImage.setImageResource(R.drawable.home_press);
				
				if(homeFragment == null){
					// The home tab is served by a ServiceListFragment instance. Each fragment
					// field is filled once and reused on later clicks.
					homeFragment = new ServiceListFragment();
				}
				this.switchFragment(homeFragment);
				titleText.setText(getResources().getString(R.string.app_name));
				
				break;
			case R.id.service_layout:
				
				resetTabImages();
				serviceImage.setImageResource(R.drawable.service_press);
				
				if(serviceFragment == null){
					serviceFragment = new ServiceFragment();
				}
				this.switchFragment(serviceFragment);
				titleText.setText(R.string.content_menu_service_title);
				
				break;
				
			case R.id.customer_layout:
				
				resetTabImages();
				customerImage.setImageResource(R.drawable.customer_press);
				
				if(customerFragment == null){
					customerFragment = new CustomerListFragment();
				}
				this.switchFragment(customerFragment);
				titleText.setText(R.string.content_menu_customer_title);
				rightImage.setImageResource(R.drawable.activate);
				// The drawable id is kept as the view's tag so the right-image click can tell
				// which action the image currently stands for.
				rightImage.setTag(R.drawable.activate);
				rightImage.setVisibility(View.VISIBLE);
				
				break;
				
			case R.id.me_layout:
				
				resetTabImages();
				meImage.setImageResource(R.drawable.me_press);
				
				if(meFragment == null){
					meFragment = new MeFragment();
				}
				this.switchFragment(meFragment);
				titleText.setText(R.string.content_menu_me_title);
				
				break;
				
				
				
			case R.id.common_right_image:
				// Only the activate image, whose id the customer branch stores as the tag, leads
				// anywhere; the tag is unboxed from Integer to compare it with the resource id.
				if(R.drawable.activate == (Integer) rightImage.getTag()) {
					startActivity(new Intent(this, ActivateActivity.class));
				}
				break;
		}
	}
	
	/**
	 * Package-private and final, so other classes in this package can ask for a recount. One cache
	 * key is built per push type from the logged-in agent's id, so each agent has separate counts.
	 * For example, 2 unread faults and 0 unread maintenance messages sum to 2, which is non-zero,
	 * so the dot appears; 0 and 0 hide it with GONE, which frees its space.
	 */
	final void refreshServiceTip() {
		String agentId = AppContext.getAuth().getAgentId();
		String faultKey = PushCache.buildKey(agentId, PushType.FAULT);
		String maintainKey = PushCache.buildKey(agentId, PushType.MAINTAIN);
		PushCache<PushMessage> faultCache = new PushCache<PushMessage>(faultKey, PushMessage.class);
		PushCache<PushMessage> maintainCache = new PushCache<PushMessage>(maintainKey, PushMessage.class);
		if(faultCache.countUnread() + maintainCache.countUnread() != 0) {
			serviceDotTip.setVisibility(View.VISIBLE);
		} else {
			serviceDotTip.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recounting on every resume picks up messages read or received while another screen was
		// in front.
		refreshServiceTip();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除推送广播
		localBroadcastManager.unregisterReceiver(forceOfflineReceiver);
		localBroadcastManager.unregisterReceiver(pushReceiver);
		
		ActivityCollector.removeActivity(this);
	}
	
	/**
	 * 两秒内连续按两次返回键时退出程序
	 */
	@Override
	public void onBackPressed() {
		// On the first press the flag is set, a prompt is shown, and MainFlagResetTask is
		// scheduled for 2000 ms later. A press while the flag is still true closes every collected
		// activity and ends the process.
		if(!backPressedOnce) {
			backPressedOnce = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new java.util.Timer().schedule(new MainFlagResetTask(this), 2000);
		} else {
			ActivityCollector.finishAll();
			System.exit(0);
		}
	}

}
