/*
 * Shows the personal-information menu as three short lists and turns a tap on any row into a
 * numeric type for Personal2Activity. Each ListView gets its own PersonalAdapter fed with its
 * title array. The item-click handlers map list and row onto one shared numbering: 0 for the
 * basic-info row, 1 and 2 for the two usage rows, 3 for the device row.
 */
package com.bl.aigwsq.xzui.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bl.app.R;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.ui.adapter.PersonalAdapter;

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_personal_lv)
    ListView mPersonalLv;
    @BindView(R.id.m_use_lv)
    ListView mUseLv;
    @BindView(R.id.m_device_lv)
    ListView mDeviceLv;

    /**
     * One adapter per ListView, since each list shows its own title array.
     */
    PersonalAdapter personalAdapter, useAdapter, deviceAdapter;
    String[] personalTitles = {"用户基本信息"};
    String[] useTitles = {"使用记录", "设备内容读取"};
    String[] deviceTitles = {"设备属性信息"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("个人信息收集清单");
        setTitleText("个人信息收集清单");

        personalAdapter = new PersonalAdapter(this);
        personalAdapter.setData(personalTitles);
        personalAdapter.setMode(1);
        mPersonalLv.setAdapter(personalAdapter);

        useAdapter = new PersonalAdapter(this);
        useAdapter.setData(useTitles);
        useAdapter.setMode(1);
        mUseLv.setAdapter(useAdapter);

        deviceAdapter = new PersonalAdapter(this);
        deviceAdapter.setData(deviceTitles);
        deviceAdapter.setMode(1);
        mDeviceLv.setAdapter(deviceAdapter);
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    @OnItemClick(R.id.m_device_lv)
    public void OnDeviceItemClick(int position) {
        // Device rows come after types 0 to 2, so row 0 opens type 3.
        openDetail(position + 3);
    }

    @OnItemClick(R.id.m_personal_lv)
    public void OnPersonalItemClick(int position) {
        // The personal list has a single row, so the position is ignored and type 0 is always
        // sent.
        openDetail(0);
    }

    @OnItemClick(R.id.m_use_lv)
    public void OnUseItemClick(int position) {
        // Shifted one past the personal row: position 0 gives type 1, position 1 (the
        // device-content row) gives type 2.
        openDetail(position + 1);
    }

    /**
     * Starts Personal2Activity with the number under the "type" extra; adding a row to any list
     * means moving the offsets above so the types stay distinct.
     */
    private void openDetail(int type) {
        Intent intent = new Intent(this, Personal2Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
