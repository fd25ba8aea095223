/*
 * Renders option rows with the BaseQuickAdapter library: each TextBean2 supplies a title, an icon
 * loaded through ImageLoader from imgId, and an optional tip text. convert runs for each bound row
 * and picks between showing the tip and showing an arrow. The selected index and the ChargeInfo
 * are held for callers through their setters and getter.
 */
package com.bl.aigwsq.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.manager.bean.ChargeInfo;
import com.bl.aigwsq.network.requests.bean.TextBean2;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.baseutils.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OptionAdapter extends BaseQuickAdapter<TextBean2, OptionAdapter.OptionViewHolder> {

    int selectedPosition = 0;
    private ChargeInfo chargeInfo;

    /**
     * Uses the default option row layout; the other constructor accepts any layout that has the
     * same view ids.
     */
    public OptionAdapter() {
        super(R.layout.item_mine_option);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public OptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull OptionViewHolder holder, TextBean2 item) {
        holder.titleView.setText(item.title);
        ImageLoader.with(getContext()).defaultOptions().load(item.imgId).into(holder.iconView);

        // Exactly one of tip and arrow is visible: a tip text hides the arrow, and no tip shows
        // the arrow. Both branches set both views because holders are reused across items.
        if (StringUtil.isEmpty(item.text)) {
            holder.tipView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
            holder.tipView.setText(item.text);
        }
    }


    static class OptionViewHolder extends BaseViewHolder {

        private final TextView titleView;
        private final ImageView iconView;
        private final TextView tipView;
        private final ImageView arrowView;

        public OptionViewHolder(@NonNull View view) {
            super(view);
            titleView = findView(R.id.tv);
            iconView = findView(R.id.iv);
            tipView = findView(R.id.tv_tip);
            arrowView = findView(R.id.m_arrow_iv);
        }
    }

    public void setChargeInfo(ChargeInfo bean) {
        this.chargeInfo = bean;
    }

    public ChargeInfo getChargeInfo() {
        return this.chargeInfo;
    }
}
