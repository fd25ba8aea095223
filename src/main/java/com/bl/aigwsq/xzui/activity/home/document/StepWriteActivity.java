/*
 * Runs a four-step writing flow in a ViewPager2 whose pages are the type, summary, outline and
 * content fragments. Swiping is disabled, so pages change only through setCurrentItem calls such
 * as goToPreviousStep and goToNextStep. Each page change swaps the step indicator image. The
 * activity stays registered with RxBus for its lifetime and calls TypeFragment's static
 * clearSelectedKeywords on destroy.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.ui.adapter.FragmentListAdapter;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.ContentFragment;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.OutlineFragment;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.SummaryFragment;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.TypeFragment;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class StepWriteActivity extends BaseAILoadActivity {
    public static final String TAG = StepWriteActivity.class.getSimpleName();

    @BindView(R.id.iv_step)
    ImageView ivStep;
    @BindView(R.id.viewpager)
    ViewPager2 viewPager2;
    private DocumentInfoBean documentInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_write;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is matched by the unregister in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void initView() {
        setTitleText("AI写作");
        // Must be read before setupFragments, which passes it to the first step.
        documentInfo = getIntent().getParcelableExtra("bean");
        setupFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Static call, so the selected keywords are reset when this activity is destroyed.
        TypeFragment.clearSelectedKeywords();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Positions 0 to 3 map to the four step icons; any other position leaves the current icon in
     * place.
     */
    private void updateStepIcon(int position) {
        switch (position) {
            case 0:
                ivStep.setImageResource(R.mipmap.icon_step_write_1);
                break;
            case 1:
                ivStep.setImageResource(R.mipmap.icon_step_write_2);
                break;
            case 2:
                ivStep.setImageResource(R.mipmap.icon_step_write_3);
                break;
            case 3:
                ivStep.setImageResource(R.mipmap.icon_step_write_4);
                break;
            default:
                break;
        }
    }

    private void setupFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // List order is the step order, positions 0 to 3.
        fragments.add(TypeFragment.newInstance(documentInfo));
        fragments.add(SummaryFragment.newInstance("", ""));
        fragments.add(OutlineFragment.newInstance("", ""));
        fragments.add(ContentFragment.newInstance("", ""));

        // With the offscreen limit of 3 set below, every page within three of the current one is
        // kept, which covers all four pages, so earlier steps keep their views when the user moves
        // back.
        viewPager2.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        //监听页面切换，更新步骤图标
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateStepIcon(position);
            }
        });
        //设置ViewPager最大缓存的页面个数
        viewPager2.setOffscreenPageLimit(3);
        //禁止滑动
        viewPager2.setUserInputEnabled(false);
    }

    /**
     * ViewPager2 clamps the target to the valid range, so going back from step 0 or forward from
     * step 3 leaves the page unchanged.
     */
    public void goToPreviousStep(int currentStep) {
        viewPager2.setCurrentItem(currentStep - 1);
    }

    public void goToNextStep(int currentStep) {
        viewPager2.setCurrentItem(currentStep + 1);
    }

}
