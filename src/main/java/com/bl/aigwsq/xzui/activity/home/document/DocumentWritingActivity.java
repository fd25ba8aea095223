/*
 * Lets a signed-in user type or pick a document-writing request and passes it on to a result
 * screen. initView fills the template list and applies any prefill from the intent. onViewClicked
 * handles every button. The start button copies the input into inputText, checks that it is not
 * blank, checks login, and then asks Utils.writeRequestHelp for permission. Only the onGranted
 * callback calls openResultPage, which reads inputText, so that field must be set before the
 * request is made.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.AppConfig;
import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.ExampleAdapter;
import com.bl.baseutils.message.MessageNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentWritingActivity extends BaseAILoadActivity {
    @BindView(R.id.et_input)
    ChineseNumberEditText etInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Created in initView. onItemClick and the tv_change handler both read it, so they depend on
     * initView having run first.
     */
    private ExampleAdapter templateAdapter;


    /**
     * Snapshot of the input taken when the start button passes validation. openResultPage sends
     * this value, so edits made while the permission check is pending are not sent.
     */
    private String inputText;

    /**
     * Replaces the whole input with the tapped template's content and discards whatever the user
     * had typed.
     */
    private void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        etInput.setText(templateAdapter.getItem(position).content);
    }


    /**
     * Builds a fresh list of three sample requests on each call. Each TextBean takes a title and
     * then the request text that onItemClick copies into the input.
     */
    private List<TextBean> createTemplates() {
        List<TextBean> templates = new ArrayList<>();
        templates.add(new TextBean("公文写作", "整理一下申报社会治安综合治理先进集体的实际材料，1000字左右"));
        templates.add(new TextBean("演讲文案", "来一篇领导在全市安全上产例会上的演讲方案稿，2000字左右"));
        templates.add(new TextBean("工作汇报", "关于我市优化营商环境的工作汇报，1000字左右"));
        return templates;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        applyDefaultImmersionBar();
        setTitleText("AI公文写作");

        // The tip line is shown only for the "oppo" build channel and is hidden for every other
        // channel.
        if (AppConfig.CHANNEL.equals("oppo")) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
        templateAdapter = new ExampleAdapter(this);
        templateAdapter.setItems(createTemplates());
        templateAdapter.setOnItemClickListener((parent, view, position) -> onItemClick(parent, view, position));
        recyclerView.setAdapter(templateAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A caller can prefill the input through the "input" extra. Without it, the field keeps
        // its layout default.
        if (getIntent().getStringExtra("input") != null) {
            etInput.setText(getIntent().getStringExtra("input"));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_writing;
    }


    @OnClick({R.id.iv_back, R.id.tv_paste, R.id.tv_clear, R.id.tv_start_create, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:
                // Rotating by -1 moves the first template to the end, so [A, B, C] becomes [B, C,
                // A] and each tap brings the next template to the top. The full redraw is needed
                // because rotate does not notify the adapter.
                Collections.rotate(templateAdapter.getItems(), -1);
                templateAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_clear:
                Utils.showTip(DocumentWritingActivity.this, "是否要清空文本？", "取消", "清空", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int i) {
                        // Only choice index 1 clears the text, and it also resets the hint to a
                        // sample request. Any other index leaves the text unchanged.
                        switch (i) {
                            case 1:
                                etInput.setHint("写一篇发展生态经济推动乡村振兴的汇报稿,2000字左右");
                                etInput.setText("");
                                break;
                        }
                    }
                });

                break;
            case R.id.tv_paste:
                ClipboardHelper.getInstance(this).readClipWithCallback(this, new ClipboardHelper.ClipTextCallback() {
                    @Override
                    public void onTextReady(String clipText) {
                        // An empty clipboard result is ignored, so the current input is kept
                        // rather than wiped.
                        if (StringUtil.isNotEmpty(clipText)) {
                            etInput.setText(clipText);
                        }
                    }
                });
                break;
            case R.id.tv_start_create:
                //开始创作
                inputText = etInput.getText().toString();
                // Input made only of whitespace counts as empty and stops here with a prompt.
                if (StringUtil.isEmptyTrim(inputText)) {
                    MessageNotifier.show(DocumentWritingActivity.this, "请输入您的文章需求!");
                } else {
                    //没有登录先走登录流程
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(DocumentWritingActivity.this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                            @Override
                            public void onItemsClick(int i) {
                                switch (i) {
                                    case 1:
                                        Utils.goLogin(DocumentWritingActivity.this);
                                        break;
                                }
                            }
                        });
                        // Returns without making the permission request. After logging in, the
                        // user must tap start again.
                        return;
                    }
                    // The permission callbacks decide what happens next. Nothing after this call
                    // opens the result page directly.
                    Utils.writeRequestHelp(this, 1, new WriteRequestListener() {
                        @Override
                        public void onDenied(int errorcode) {
                            // Code 5 shows a notice and opens the charge screen. Code 3 only shows
                            // a notice. Any other code is silently ignored.
                            switch (errorcode) {
                                case 5:
                                    showToast(R.string.trial_procedure);
                                    startActivity(new Intent(DocumentWritingActivity.this, ChargeActivity.class));
                                    break;
                                case 3:
                                    showToast(R.string.today_trial_procedure);


                                    break;
                            }
                        }

                        @Override
                        public void onGranted(int errorcode) {
                            openResultPage();
                        }
                    });
                }
                break;
        }
    }

    private void openResultPage() {


        // Sends the snapshot in inputText, not the live field, to the result screen together with
        // the fixed identifier "1012".
        ParamsInfos params = new ParamsInfos();
        params.content = inputText;
        FlowResultShowActivity.start(DocumentWritingActivity.this, "1012", params);

    }
}
