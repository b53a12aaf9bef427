/*
 * Builds the "me" page. It shows the saved USER_NAME preference in the phone field and the current
 * staff name from AppContext's auth. Tapping the account, repository, settings or suggestion row
 * opens the matching screen. Views are looked up once in onCreateView and kept in fields. onClick
 * routes by view id, so each id wired there must match a case in the switch.
 */
package com.velrolor.manager.customer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.activity.AccountActivity;
import com.velrolor.manager.activity.RepositoryActivity;
import com.velrolor.manager.activity.SettingActivity;
import com.velrolor.manager.activity.SuggestionActivity;
import com.velrolor.manager.util.SharedPreferencesUtil;

/**
 * 我的页面
 */
public final class MeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    // 账号
    private TextView phoneText;
    // 用户名
    private TextView nameText;
    // 账号布局
    private View accountLayout;
    // 仓库布局
    private View repertoryLayout;
    // 设置布局
    private View settingLayout;
    // 意见中心布局
    private View suggestionLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);

        phoneText = (TextView) rootView.findViewById(R.id.me_user_phone_nbr);
        // An empty string is shown when the preference is missing; the value is read once, so
        // later changes appear only after the view is recreated.
        phoneText.setText(SharedPreferencesUtil.getStringValue("USER_NAME", ""));
        nameText = (TextView) rootView.findViewById(R.id.me_user_name);
        // AppContext.getAuth() must return an object here, or this dereference throws
        // NullPointerException.
        nameText.setText(AppContext.getAuth().getStaffName());
        accountLayout = rootView.findViewById(R.id.me_account_layout);
        repertoryLayout = rootView.findViewById(R.id.me_repertory_layout);
        settingLayout = rootView.findViewById(R.id.me_setting_layout);
        suggestionLayout = rootView.findViewById(R.id.me_suggestion_layout);

        // OnClickListener event
        accountLayout.setOnClickListener(this);
        repertoryLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        // Each case assigns the intent; an unknown id falls to default, leaves it null and starts
        // nothing.
        Intent intent = null;

        switch (view.getId()) {
            // 账号
            case R.id.me_account_layout:
                intent = new Intent(getActivity(), AccountActivity.class);
                // Started through the host Activity, so the fragment must be attached when
                // clicked; getActivity() returns null after detach.
                getActivity().startActivity(intent);
                break;
            // 仓库
            case R.id.me_repertory_layout:
                intent = new Intent(getActivity(), RepositoryActivity.class);
                getActivity().startActivity(intent);
                break;
            // 设置
            case R.id.me_setting_layout:
                intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            // 意见中心
            case R.id.me_suggestion_layout:
                intent = new Intent(getActivity(), SuggestionActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
