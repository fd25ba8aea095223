/*
 * Builds a form from a list of field descriptions passed in the intent, adding a free-text input
 * row or a selectable option grid for each field, and submits the collected answers. Every row
 * writes into the shared answers list at its field's promptIndex, so that list is sized to the
 * field count before any row is built. On the create button the screen checks login, then visible
 * custom-text boxes, then starred fields. It then asks a permission helper and, when granted,
 * hands the answers to the flow result screen. A message handler shows results or content warnings
 * by message code.
 */
package com.bl.aigwsq.xzui.activity.creater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.CreaterInfo;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.aigwsq.xzui.activity.ResultShowActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.TableAdapter;
import com.bl.baseutils.message.MessageNotifier;
import com.bl.baseutils.widget.GridViewForScrollView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创作
 */
public class CreaterActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.layout)
    LinearLayout layout;

    String pageTitle;
    List<CreaterInfo> creaters;
    String promptId;

    List<String> answers = new ArrayList<>();

    /**
     * Runs on the main thread and ignores messages once the activity is finishing. Code 1000
     * carries result text: empty text shows a content warning, otherwise the text is kept in
     * result and opened in the result screen. Code 2500 shows the carried failure text. Code 3000
     * quotes the flagged text, and text over 15 characters is cut to its first and last six, so a
     * 20-character string shows characters 1–6, an ellipsis and 15–20.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) return false;
            if (1000 == msg.what) {//创作结果
                String result = (String) msg.obj;
                dismissLoading();
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    CreaterActivity.this.result = result;
                    Intent intent = new Intent();
                    intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                    intent.putExtra("result", CreaterActivity.this.result);
                    startActivity(intent);
                }
            } else if (2500 == msg.what) {//创作失败
                String content = (String) msg.obj;
                Utils.showTip(CreaterActivity.this, content, "取消", "知道了", null);
                dismissLoading();
            } else if (3000 == msg.what) {//内容违规
                String flaggedText = (String) msg.obj;
                if (flaggedText.length() > 15) {
                    Utils.showTip(CreaterActivity.this, "'" + flaggedText.substring(0, 6) + "..." + flaggedText.substring(flaggedText.length() - 6, flaggedText.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(CreaterActivity.this, "'" + flaggedText + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }
            return false;
        }
    });
    String result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater2;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        pageTitle = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        mTitleTv.setText(pageTitle);
        setTitleText(pageTitle);

        // Fills answers with one null per field so later set calls at a promptIndex succeed. Set
        // does not grow a list, so each promptIndex must lie between 0 and the field count minus
        // one.
        answers.addAll(Arrays.asList(new String[creaters.size()]));

        for (int i = 0; i < creaters.size(); i++) {
            // Type 1 fields become option grids and every other type becomes a text input. The
            // index i only decides whether the top spacer is shown.
            if (creaters.get(i).type == 1) {//表格
                addTableItem(i, creaters.get(i));
            } else {
                addInputItem(i, creaters.get(i));
            }
        }


    }

    /**
     * Inflates one text-input row for a field and appends it to the form container. Its listeners
     * all write the current text into answers at the field's promptIndex.
     */
    private void addInputItem(int i, CreaterInfo info) {
        View view = LayoutInflater.from(CreaterActivity.this).inflate(R.layout.layout_input, null);
        View space = view.findViewById(R.id.space);
        TextView m_name_tv = view.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = view.findViewById(R.id.m_star_iv);
        ChineseNumberEditText m_input_et = view.findViewById(R.id.m_input_et);
        TextView m_size_tv = view.findViewById(R.id.m_size_tv);
        LinearLayout m_delete_ll = view.findViewById(R.id.m_delete_ll);
        if (i == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        m_name_tv.setText(info.title);
        if (info.isShowStar) {
            m_star_iv.setVisibility(View.VISIBLE);
        } else {
            m_star_iv.setVisibility(View.GONE);
        }
        m_input_et.setHint(info.hintStr);

        // The counter appears only for length-limited fields. A limit of zero or less still shows
        // the counter but applies no length filter.
        if (info.isLimitNumber) {
            m_size_tv.setVisibility(View.VISIBLE);
            m_size_tv.setText("0/" + info.limit);
            if (info.limit > 0) {
                m_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.limit)});
            }
        } else {
            m_size_tv.setVisibility(View.GONE);
        }

        m_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For numeric fields with a positive limit, a value above the limit is replaced by
                // the limit and the cursor moved to the end, e.g. limit 50 and typed 75 gives 50.
                // That setText re-enters this callback, where 50 is no longer above the limit.
                // Empty or unparsable text throws inside parseInt and is only logged.
                if (info.isNumber && info.limit > 0) {
                    try {
                        int number = Integer.parseInt(s.toString());
                        if (number > info.limit) {
                            m_input_et.setText(info.limit + "");
                            m_input_et.setSelection(m_input_et.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (info.isLimitNumber) {
                    m_size_tv.setText(s.length() + "/" + info.limit);
                }

                answers.set(info.promptIndex, m_input_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The edit text's own length callback also refreshes the counter and the answer, so both
        // follow the changes it reports.
        m_input_et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int len) {
                if (info.isLimitNumber) {
                    m_size_tv.setText(len + "/" + info.limit);
                }
                answers.set(info.promptIndex, m_input_et.getText().toString());
            }
        });

        // Numeric fields get a number keyboard and hide the clear button.
        if (info.isNumber) {
            m_input_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            m_delete_ll.setVisibility(View.GONE);
        }

        // Heights 0 and 100 keep the layout's default height, and any other value becomes a
        // minimum height in dp. This runs after the numeric branch, so a field taller than 140
        // shows the clear button even when numeric.
        if (info.inputHeight != 0 && info.inputHeight != 100) {
            m_input_et.setMinHeight(Utils.dip2px(CreaterActivity.this, info.inputHeight));
            if (info.inputHeight > 140) {
                m_delete_ll.setVisibility(View.VISIBLE);
                m_delete_ll.setOnClickListener(v ->  confirmClearText(info, m_input_et,v));
            }
        }

        m_input_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text can scroll vertically, the parent is asked not to intercept
                // touches, so drags scroll the text rather than the page; the request is released
                // on finger up. Returning false lets the edit text handle the event as usual.
                if (Utils.canVerticalScroll(m_input_et)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });


        layout.addView(view);
    }


    /**
     * Inflates an option-grid row and stores the first option as the default answer, so infos
     * needs at least one entry.
     */
    private void addTableItem(int i, CreaterInfo info) {
        View view = LayoutInflater.from(CreaterActivity.this).inflate(R.layout.layout_table, null);
        View space = view.findViewById(R.id.space);
        TextView m_name_tv = view.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = view.findViewById(R.id.m_star_iv);
        GridViewForScrollView m_table_gv = view.findViewById(R.id.m_table_gv);
        ConstraintLayout custom_cl = view.findViewById(R.id.custom_cl);
        ChineseNumberEditText m_input_et = view.findViewById(R.id.m_input_et);
        TextView m_size_tv = view.findViewById(R.id.m_size_tv);
        if (i == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        m_name_tv.setText(info.title);
        if (info.isShowStar) {
            m_star_iv.setVisibility(View.VISIBLE);
        } else {
            m_star_iv.setVisibility(View.GONE);
        }

        answers.set(info.promptIndex, info.infos[0]);

        TableAdapter tableAdapter = new TableAdapter(CreaterActivity.this);
        tableAdapter.setData(info.infos);
        m_table_gv.setAdapter(tableAdapter);
        // Holds custom text per grid position, so switching away from the custom option and back
        // restores what was typed. Starting with empty strings keeps the length reads from being
        // null.
        String[] inputStrs = new String[info.infos.length];
        Arrays.fill(inputStrs, "");
        m_table_gv.setOnItemClickListener((parent, itemView, position, id)
                -> onTableItemClick(tableAdapter, info,
                custom_cl, m_input_et, inputStrs, m_size_tv, parent, itemView, position, id));

        layout.addView(view);
    }

    private void onTableItemClick(TableAdapter tableAdapter, CreaterInfo info,
                                  ConstraintLayout custom_cl, ChineseNumberEditText m_input_et,
                                  String[] inputStrs, TextView m_size_tv,
                                  AdapterView<?> parent, View itemView, int position, long id) {
        // Marks the tapped position selected, redrawing the grid only when the selection changed.
        if (tableAdapter.selectedPosition != position) {
            tableAdapter.selectedPosition = position;
            tableAdapter.notifyDataSetChanged();
        }


        String option = info.infos[position];
        // The custom option opens the text box with the cached text and a counter capped at the
        // field limit, or at 20 when the limit is zero or less. Selecting it does not change
        // answers by itself: the edit listener updates the answer as text is reported, and submit
        // requires the visible box to be non-blank. Any other option hides the box and becomes the
        // answer.
        if ("自定义".equals(option)) {
            custom_cl.setVisibility(View.VISIBLE);
            m_input_et.setText(inputStrs[position]);
            m_input_et.setSelection(m_input_et.getText().length());
            if (info.limit > 0) {
                m_size_tv.setText(inputStrs[position].length() + "/" + info.limit);
            } else {
                m_size_tv.setText(inputStrs[position].length() + "/" + 20);
            }
            // The listener is replaced on each tap so it captures the current position.
            m_input_et.setOnEditListener(len -> onCustomTextChanged(info, m_size_tv, inputStrs, position, m_input_et, len));
        } else {
            custom_cl.setVisibility(View.GONE);
            answers.set(info.promptIndex, option);
        }
        GravityEngineAutoTrackHelper.trackListView(parent, itemView, position);
    }

    private void confirmClearText(CreaterInfo info, ChineseNumberEditText m_input_et,View v) {
        Utils.showTip(CreaterActivity.this, "是否要清空\"" + info.title + "\"文本？", "取消", "清空", new OnItemsClickListener() {
            @Override
            public void onItemsClick(int index) {
                // Index 1 is the second, clearing button, so only it empties the field. The
                // cleared text then reaches answers through the text watcher.
                if (index == 1) {
                    m_input_et.setText("");
                }
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Refreshes the counter, caches the text for this grid position and stores it as the field's
     * answer.
     */
    private void onCustomTextChanged(CreaterInfo info, TextView m_size_tv, String[] inputStrs, int position, ChineseNumberEditText m_input_et, int len) {
        if (info.limit > 0) {
            m_size_tv.setText(len + "/" + info.limit);
        } else {
            m_size_tv.setText(len + "/" + 20);
        }
        String inputStr = m_input_et.getText().toString();

        inputStrs[position] = inputStr;

        answers.set(info.promptIndex, inputStr);
    }

    private void submitCreate() {
        ParamsInfos info = new ParamsInfos();
        info.content = "";
        info.promptId = promptId;
        // conditions gets the answers list itself: one entry per field in promptIndex order, with
        // null where a text field never got a value.
        info.conditions = answers;

        FlowResultShowActivity.start(this,"1038",info);
    }


    @OnClick({R.id.m_back_iv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // A user who is not logged in gets a prompt whose second button opens login, and
                // nothing is submitted.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(CreaterActivity.this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });
                    return;
                }

                //检验自定义输入框必填
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    EditText m_input_et = child.findViewById(R.id.m_input_et);
                    View custom_cl = child.findViewById(R.id.custom_cl);
                    // Only option-grid rows contain custom_cl, so input rows are skipped here. A
                    // grid row whose custom box is visible must hold non-blank text.
                    if (custom_cl != null && m_input_et != null && custom_cl.getVisibility() == View.VISIBLE) {
                        String customText = m_input_et.getText().toString().trim();
                        if (StringUtil.isEmptyTrim(customText)) {
                            MessageNotifier.showMessage(CreaterActivity.this, "请输入自定义内容！");
                            return;
                        }
                    }
                }

                //检验必填
                for (int i = 0; i < creaters.size(); i++) {
                    CreaterInfo info = creaters.get(i);
                    // Starred fields are checked through answers by promptIndex. A blank or null
                    // answer stops submission with a message naming the field.
                    if (info.isShowStar) {
                        if (StringUtil.isEmptyTrim(answers.get(info.promptIndex))) {
                            MessageNotifier.showMessage(CreaterActivity.this, "请输入" + info.title);
                            return;
                        }
                    }
                }

                // Submission goes through the permission helper. Restrict 3 only shows a message,
                // 5 also opens the charge screen, and other denied codes do nothing.
                Utils.writeRequestHelp(this, 1, new WriteRequestListener() {
                    @Override
                    public void onDenied(int restrict) {
                        switch (restrict) {
                            case 3:
                                MessageNotifier.showMessageResId(CreaterActivity.this, R.string.today_trial_procedure);
                                break;
                            case 5:
                                MessageNotifier.showMessageResId(CreaterActivity.this, R.string.trial_procedure);
                                startActivity(new Intent(CreaterActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onGranted(int restrict) {
                        submitCreate();
                    }
                });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so the handler does not act on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
