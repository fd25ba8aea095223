/*
 * Shows the account tab: user name, ID, avatar, ban label and membership status, plus entry points
 * to the account-related screens. refreshUserView reads the UserManager, BanManager and
 * CommonSetting singletons and redraws every widget from them. RxBus "refresh" events do not
 * redraw directly: they post delayed messages to the handler, which shows or dismisses the login
 * dialog and then calls refreshUserView on the handler's thread. The fragment registers with RxBus
 * in onCreateView and unregisters in onDestroy, so events can reach it only between those two
 * calls. The final overrides only forward lifecycle and visibility changes to FragmentTrackHelper.
 */
package com.bl.aigwsq.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.account.BanManager;
import com.bl.aigwsq.account.ConfigStore;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.account.VipManager;
import com.bl.app.AppConstants;
import com.bl.aigwsq.manager.bean.BanInfo;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.BanBean;
import com.bl.aigwsq.net.api.UserActionApi;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.CountdownTimerWrapper;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.ImageUtil;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.xzui.activity.HistoryRecordsActivity;
import com.bl.aigwsq.xzui.activity.mine.AboutActivity;
import com.bl.aigwsq.xzui.activity.mine.BillsActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.activity.mine.FeedBackActivity;
import com.bl.aigwsq.xzui.activity.mine.FeedBackTypeActivity;
import com.bl.aigwsq.xzui.activity.mine.SetActivity;
import com.bl.aigwsq.xzui.activity.mine.UserInfoActivity;
import com.bl.aigwsq.xzui.activity.mine.WeChatServiceActivity;
import com.bl.aigwsq.xzui.dialog.LoadingDialog;
import com.bl.baseutils.util.DateFormatUtil;
import com.bl.baseutils.image.ImageLoader;
import com.bl.baseutils.widget.CircleImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.common.TrackerSdk;
import com.fenvero.common.config.SdkConfig;
import com.fenvero.jni.curl.utils.CryptographicUtils;

import java.io.File;

import sdk.logging.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineNewFragment  extends Fragment {
    /**
     * Handler message codes; onRefresh posts them and handleMessage dispatches on them.
     */
    private static final int MSG_REFRESH_USER = 2;
    private static final int MSG_SHOW_LOGIN_DIALOG = 4;
    private static final int MSG_DISMISS_DIALOG = 5;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.tv_rest_num)
    TextView tvRestNum;
    @BindView(R.id.tv_rest)
    TextView tvRestTitle;

    @BindView(R.id.m_vip_iv)
    ImageView mVipIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;

    @BindView(R.id.tv_refresh_vip)
    TextView tvRefreshVip;
    /**
     * Created on the first refresh-VIP click and reused by later clicks.
     */
    CountdownTimerWrapper refreshVipTimer; //倒计时
    /**
     * Last status read from CommonSetting; "1" means an active membership to refreshUserView, and
     * any other non-empty value is shown as non-member.
     */
    String vipStatus;


    LoadingDialog loadingDialog;
    /**
     * Set when the login dialog is shown and cleared only when a showing dialog is dismissed.
     */
    private boolean loggingIn = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so UI
     * work in handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case MSG_REFRESH_USER:
                    Utils.createDirectory();
                    refreshUserView();
                    break;
                case MSG_SHOW_LOGIN_DIALOG:
                {
                    // The dialog is created lazily and reused until a dismiss clears it, so
                    // repeated "logining" events show one dialog.
                    loggingIn = true;
                    if (loadingDialog==null){
                        loadingDialog = new LoadingDialog(getActivity(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.show();
                }
                    break;
                case MSG_DISMISS_DIALOG:
                {
                    // Dismiss is skipped when no dialog is showing, but the view is still redrawn,
                    // so a "login_complete" without an earlier "logining" just refreshes.
                    if (null != loadingDialog && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        loggingIn = false;
                        loadingDialog = null;
                    }
                    refreshUserView();
                }
                    break;
            }
        }
    };

    /**
     * Redraws the screen from the current singletons; each branch sets every widget it owns, so
     * calling it again after any state change is enough.
     */
    private void refreshUserView(){
        String wysdId = "";
        // Tracker setup failures are only logged so that the screen redraw below still runs.
        try {
            SdkConfig config = TrackerSdk.getInstance().getConfig();
            wysdId = UserManager.getInstance().userId;
            config.setUserId(wysdId);
        } catch (Exception e){
            LogUtils.error(e.getMessage());
        }

        JSONObject object = new JSONObject();
        try {
            object.put("userid", UserManager.getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logged-in branch starts by clearing the VIP badge and count so stale values from a
        // previous account do not stay while the status is read.
        if (UserManager.getInstance().isLogin()) {
            mVipIv.setVisibility(View.GONE);
            tvRestNum.setText("");
            tvRefreshVip.setVisibility(View.VISIBLE);
            CryptographicUtils cryptographicUtils=new CryptographicUtils();
            // The device id prefers the stored value and falls back to Utils.getDeviceId when the
            // stored one is empty.
            if (StringUtil.isEmpty(UserManager.getInstance().deviceId)){
                cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));

            }else {
                cryptographicUtils.setDeviceId(UserManager.getInstance().deviceId);
            }

            // Name fallback order: nickname (unless empty or the literal text "null"), then
            // userName, then account. If all are empty, the previous text stays.
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickname) && !UserManager.getInstance().nickname.equals("null")) {
                    mNameTv.setText(UserManager.getInstance().nickname);
            }else if (StringUtil.isNotEmpty(UserManager.getInstance().userName)){
                    mNameTv.setText(UserManager.getInstance().userName);
            }else if (StringUtil.isNotEmpty(UserManager.getInstance().account)){
                mNameTv.setText(UserManager.getInstance().account);
            }
            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(String.format("ID：%s", UserManager.getInstance().userId));

            // Ban state is only checked when BanManager reports a ban; otherwise
            // AppConstants.banned and the ban label keep their previous values.
            if (BanManager.getInstance().isBanned()){
                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo!=null){
                    // Only state "1" counts as banned; any other state, or no BanInfo for this
                    // user, clears the flag and hides the label.
                    if (banInfo.state.equals("1")){
                        AppConstants.banned = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    }else {
                        AppConstants.banned = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                }else {
                    AppConstants.banned = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }
            // The face image is written once: it is built and saved only when no file exists at
            // this path under the external storage root, so later ID changes do not redraw it.
            String sdPath = Environment.getExternalStorageDirectory()+ "/wyc_face";
           if (!new File(sdPath).exists()) {
               Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.face);
               Bitmap bitmapWithId = ImageUtil.drawTextToLeftTop(getActivity(), bitmap, "ID:" + UserManager.getInstance().userId, 4, Color.parseColor("#000000"), 3, 3);
               Utils.saveBitmapFile(bitmapWithId, sdPath);
           }

            String avatarUrl = UserManager.getInstance().avatarUrl;
            // A missing, empty or literal "null" avatar URL leaves the current head image in
            // place.
            if (avatarUrl != null && !avatarUrl.isEmpty() && !avatarUrl.equals("null")) {
                ImageLoader.with(getActivity()).asDrawable()
                        .load(avatarUrl)
                        .into(mHeadIv);
            }

            vipStatus = CommonSetting.instance().getVipStatus();
            if (StringUtil.isEmpty(vipStatus)) {
                mVipIv.setVisibility(View.GONE);
                tvRestNum.setText("");
            } else {
                if (vipStatus.equals("1")) {
                    String endTime = CommonSetting.instance().getVipEndTime();

                    // With an active status but no end time, the method returns here and the title
                    // and count keep what was set earlier.
                    if (StringUtil.isEmpty(endTime))
                        return;
                    // The end time must have at least ten characters, since the first ten are
                    // shown and the first four are parsed as the year; shorter values show no
                    // date.
                    if (endTime.length()>9) {
                        // Current time is passed to DateFormatUtil in seconds and formatted as a
                        // year, so year is the whole-year gap between expiry and now, for example
                        // an expiry 31 years ahead gives 31.
                        int year = Integer.parseInt(endTime.substring(0, 4)) - Integer.parseInt(DateFormatUtil.format(System.currentTimeMillis() / 1000 + "", "yyyy"));
                        // 到期年份比今年晚 30 年以上视为终身会员
                        if (year > 30) {
                            // 终身会员
                            tvRestTitle.setText("终身会员");
                            mVipIv.setVisibility(View.VISIBLE);
                            tvRestNum.setText("");
                        } else {
                            // 普通会员
                            tvRestTitle.setText("会员到期时间");
                            mVipIv.setVisibility(View.VISIBLE);
                            tvRestNum.setTextSize(16f);
                            tvRestNum.setText(endTime.substring(0, 10));
                        }
                    }
                } else {
                    tvRestTitle.setText("会员权益");
                    mVipIv.setVisibility(View.GONE);
                    tvRestNum.setText("");
                }
            }
        }else {
            // Logged out: the screen resets to the default title, "please log in" name and default
            // head icon, and the refresh-VIP button is hidden.
            tvRestTitle.setText("会员权益");
            mVipIv.setVisibility(View.GONE);
            tvRestNum.setText("");
            mNameTv.setText("请登录");
            mUserinfoTv.setVisibility(View.GONE);
            tvRefreshVip.setVisibility(View.GONE);

            CryptographicUtils cryptographicUtils=new CryptographicUtils();
            cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            mHeadIv.setImageResource(R.mipmap.icon_head);
        }
    }


    //刷新会员状态
    private void refreshVipState() {
        if (!VipManager.getInstance().isVip()) {
            tvRestTitle.setText("会员权益");
            mVipIv.setVisibility(View.GONE);
            // The larger text size is used when no date is shown; the member branch shrinks it to
            // fit the date.
            tvRestNum.setTextSize(40f);
            tvRestNum.setText("");
        }else {
            tvRestTitle.setText("会员到期时间");
            mVipIv.setVisibility(View.VISIBLE);
            tvRestNum.setTextSize(16f);
            tvRestNum.setText(CommonSetting.instance().getVipEndTime());
        }

        refreshUserView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife must bind before anything
        // touches the annotated views.
        View rootView = inflater.inflate(R.layout.fragment_mine_new, null);
        ButterKnife.bind(this, rootView);

        // Registration comes before the first redraw so that refresh events fired from here on are
        // received.
        RxBus.get().register(this);
        refreshVipState();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops RxBus from holding the fragment after it is destroyed.
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if (type.equals("userinfo")){
            // User info changes post both a dismiss, which already redraws, and a plain redraw, so
            // the view is refreshed twice.
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1000);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_USER, 1000);
        }else if (type.equals("logining")){
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOGIN_DIALOG, 1000);
        }
        else if (type.equals("login_complete")){
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1000);
        }
    }

    @OnClick({R.id.iv_charge, R.id.tv_refresh_vip, R.id.tv_xfjl, R.id.tv_fkjb, R.id.m_head_iv, R.id.m_name_tv, R.id.tv_gywm, R.id.m_charge_iv, R.id.iv_setting,R.id.tv_lxkf,R.id.iv_my_create})
    public void onViewClicked(View view) {
        // One Intent is shared by the branches that only need a target class; some branches build
        // their own instead.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_my_create:
                // Viewing created records needs a login; the prompt's second button (position 1)
                // opens login and the first just closes it.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireActivity(), "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position==1){
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), HistoryRecordsActivity.class));
                }
                break;
            case R.id.iv_setting:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.m_head_iv:
            case R.id.m_name_tv:
                // Head and name both lead to the profile when logged in, otherwise straight to
                // login without a prompt.
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_charge_iv:
            case R.id.iv_charge:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_xfjl:
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_gywm:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fkjb:
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireActivity(), "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position==1){
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                } else {
                    // Either an active VIP or the stored "isHasSvip" flag leads to the feedback
                    // type chooser; other logged-in users go straight to the feedback form.
                    if (VipManager.getInstance().isVip()||(Boolean) SPUtils.get("isHasSvip",false)) {
                        intent.setClass(requireContext(), FeedBackTypeActivity.class);
                    }else {
                        intent.setClass(requireContext(), FeedBackActivity.class);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tv_lxkf:
                // When the config service switch is on, the service screen opens for anyone;
                // otherwise a login is needed for the WeChat service screen.
                if (ConfigStore.getInstance().isServiceEnabled()) {
                    Utils.goService(0,requireActivity());
                } else {
                    if (UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                    } else {
                        Utils.goLogin(requireActivity());
                    }
                }
                break;
            case R.id.tv_refresh_vip:
                // The button stays unclickable until the countdown ends, which limits refreshes to
                // one per ten seconds.
                tvRefreshVip.setClickable(false);

                if(refreshVipTimer == null) {
                    // Ten-second countdown with one-second ticks, tagged "refresh_vip".
                    refreshVipTimer = new CountdownTimerWrapper(10 * 1000, 1000);
                }
                refreshVipTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                            @Override
                            public void onCountdownEnd() {
                                tvRefreshVip.setText("刷新会员");
                                tvRefreshVip.setClickable(true);
                            }

                            @Override
                            public void onProgress(long millisUntilFinished) {
                                // Remaining time is cut to whole seconds by integer division, so
                                // 7400 ms shows as 7s.
                                tvRefreshVip.setText("已刷新(" + (millisUntilFinished/1000 )+ "s" + ")");
                            }
                        }, "refresh_vip");
                // The refreshed user info arrives later; the screen redraws only when a "userinfo"
                // refresh event comes back through onRefresh.
                DataStore.getInstance(requireActivity()).refreshUserInfo("", null);

                // Only a banned user asks the server about access; a reply whose first user has
                // status "0" lifts the local ban for this user id.
                if (BanManager.getInstance().isBanned()){
                    new UserActionApi().checkAccess(json -> {
                        BanBean bean = GsonUtils.jsonToBean(json,BanBean.class);
                        BanBean.UsersDTO usersDTO = bean.getUsers().get(0);
                        if ("0".equals(usersDTO.getStatus())){
                            BanManager.getInstance().unbanUser(UserManager.userId);
                        }
                    });

                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first, then reports the same event to
        // FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
