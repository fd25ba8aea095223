/*
 * Binds SendBottomBean items to an image and a title through BaseQuickAdapter, with the image
 * fetched by Glide.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.SendBottomBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, SendBottomAdapter.SendBottomViewHolder> {
    public SendBottomAdapter() {
        super(R.layout.adapter_send_bottom);
    }

    @Override
    protected void convert(@NonNull SendBottomViewHolder helper, SendBottomBean item) {

        ImageView advanceIcon = helper.getView(R.id.send_bottom_pic);
        TextView title = helper.getView(R.id.send_bottom_title);

        // Glide.with(view) ties the load to the view's lifecycle, and into replaces any earlier
        // request on a recycled view.
        Glide.with(advanceIcon).load(item.getSendBottomPic()).into(advanceIcon);
        title.setText(item.getSendBottomTitle());

    }

    static class SendBottomViewHolder extends BaseViewHolder {


        public SendBottomViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
