/*
 * Hosts a chat screen. It styles the title bar and places a single tagged ChatFragment into the
 * content area, built from the title and tool data in the launching intent. It wires the
 * right-hand reset label to clear that fragment's chat. It also takes media-picker results and
 * sends the first picked file's path on to the crop screen.
 */
package com.bl.aigwsq.xzui.activity.creater;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.ToolsBean;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.activity.CropActivity;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.aigwsq.xzui.fragment.ChatFragment;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 创建对话
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    private ChatFragment chatFragment;
    ArrayList<Media> selectedMedia;
    String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // Uses the root layout as the title bar and resize keyboard mode, so the soft keyboard
        // shrinks the content instead of covering the lower part of the layout.
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        mRightTv.setText("重置");
        Utils.setLeftDrawable(this, mRightTv, R.mipmap.ic_reset, ScreenUtils.dp2px(this, 17.0F), ScreenUtils.dp2px(this, 17.0F));

        Intent intent = getIntent();
        String activityName = intent.getStringExtra("TITLE");
        ToolsBean toolsBean = intent.getParcelableExtra("TEXT");

        initBackButton();
        setTitle(activityName);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag first reuses a fragment the fragment manager restored after
        // recreation, so a new instance is built only when none exists. The same tag is passed to
        // replace so this lookup keeps matching.
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");
        if (null == chatFragment) {
            chatFragment = ChatFragment.newInstance(activityName,toolsBean);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl, chatFragment, "ChatFragment");
        fragmentTransaction.commit();

        mRightTv.setOnClickListener(v -> onResetClick(v));
    }

    private void onResetClick(View v) {
        // Reset is delegated to the fragment, and the click is then reported to the tracking
        // helper.
        if (chatFragment != null)
            chatFragment.resetChat();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选择相册响应
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the image-pick request is handled. A null data intent shows an error toast, and an
        // empty selection does nothing.
        if (requestCode == DialogUtil.REQUEST_PICK_IMAGE) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    // The path of the first item is forwarded as the "imagePath" extra.
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

}
