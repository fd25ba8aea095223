/*
 * Lets the user pick TextBean rows, each showing a main entry and, when mTextBean is set, a paired
 * entry in a second column. onItemClick routes to selectSingle in mode 0 or to toggleItem
 * otherwise, with type 2 addressing the paired entry and any other type the main one. Selection
 * lives in the beans' selected flags rather than in the adapter, so getSelectedItems and
 * getSelectedNames rebuild the result by scanning every row. Each change ends in a full refresh so
 * both columns redraw.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功    能：文字选择列表，支持单选和多选
 */
public class TextSelectAdapter2 extends BaseListAdapter<TextBean> {

    /**
     * Any value other than 0 behaves as multi-select in onItemClick.
     */
    private int selectMode = 0;     //0,单选; 1,多选

    public TextSelectAdapter2(Context context) {
        super(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void toggleItem(int pos, int type) {
        // type 2 needs a non-null paired bean at pos.
        if (type == 2) {
            getItems().get(pos).mTextBean.toggleSelected();
        } else {
            getItems().get(pos).toggleSelected();
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectSingle(int pos, int type) {
        int size = getItems().size();
        // Clears main and paired flags on every row first, so exactly one entry is selected after
        // this call.
        for (int i = 0; i < size; i++) {
            getItems().get(i).selected = false;
            TextBean paired = getItems().get(i).mTextBean;
            if (paired != null) {
                paired.selected = false;
            }
        }
        if (type == 2) {
            getItems().get(pos).mTextBean.selected = true;
        } else {
            getItems().get(pos).selected = true;
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public String getSelectedNames() {
        StringBuilder sb = new StringBuilder();
        List<TextBean> list = getSelectedItems();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i).title);
            sb.append("、");
        }
        // Drops the one trailing separator: A and B give "A、B", and no selection gives "".
        return sb.length() == 0 ? "" : sb.deleteCharAt(sb.length() - 1).toString();
    }

    public void onItemClick(int pos, int type) {
        if (selectMode == 0) {
            selectSingle(pos, type);
        } else {
            toggleItem(pos, type);
        }
    }

    public List<TextBean> getSelectedItems() {
        List<TextBean> selectedList = new ArrayList<>();
        int size = getItems().size();
        for (int i = 0; i < size; i++) {
            // Order is row by row, main entry before its pair; in single mode the first selected
            // entry found is returned at once.
            TextBean item = getItems().get(i);
            if (item.selected) {
                selectedList.add(item);
                if (selectMode == 0) {
                    return selectedList;
                }
            }
            TextBean paired = item.mTextBean;
            if (paired != null && paired.selected) {
                selectedList.add(paired);
                if (selectMode == 0) {
                    return selectedList;
                }
            }
        }
        return selectedList;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextSelectAdapter2.TextSelectViewHolder();
    }

    private final class TextSelectViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView;
        private final TextView subTitleView;
        private final ImageView iconView;
        private final ImageView subIconView;

        private TextSelectViewHolder() {
            super(R.layout.item_text_select_double);
            titleView = findViewById(R.id.content_tv);
            subTitleView = findViewById(R.id.content_tv2);
            iconView = findViewById(R.id.iv);
            subIconView = findViewById(R.id.iv2);
        }

        @Override
        public void bind(final int pos) {
            TextBean item = getItem(pos);
            titleView.setText(item.title);
            // Only the main icon's selected state is set here, not its image.
            iconView.setSelected(item.selected);

            // The second column is hidden when no pair exists, so a recycled row does not show a
            // stale pair.
            if (item.mTextBean != null) {
                subTitleView.setVisibility(View.VISIBLE);
                subIconView.setVisibility(View.VISIBLE);

                subTitleView.setText(item.mTextBean.title);
                subIconView.setImageResource(item.mTextBean.imgId);
                subIconView.setSelected(item.mTextBean.selected);
            } else {
                subTitleView.setVisibility(View.GONE);
                subIconView.setVisibility(View.GONE);
            }
        }
    }
}
