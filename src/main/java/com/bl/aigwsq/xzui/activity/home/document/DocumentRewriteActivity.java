/*
 * Screen where the user enters text, picks one of three rewrite styles and an intensity, then
 * starts a rewrite. A submit click runs a chain: submitRewrite checks login, empty text and
 * minimum length, checkWriteQuota asks for a usage grant, checkSensitiveThenRewrite screens the
 * text, and startRewriteFlow builds the request and opens the result screen. The fields intensity,
 * changeType and inputText are shared state: the seek bar and +/- buttons set intensity, the style
 * grid sets changeType, and submitRewrite stores the text snapshot used later in the chain. Any
 * failed step stops the chain with a dialog, toast or screen change.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.OriginalExtraInfo;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.utils.SensitivityCheckUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.SensitivityCallback;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.OriginalExtraInfoAdapter;
import com.bl.baseutils.message.MessageNotifier;

import java.util.ArrayList;
import java.util.List;

public class DocumentRewriteActivity extends BaseAILoadActivity {

       @BindView(R.id.et_input)
       ChineseNumberEditText etInput;
       @BindView(R.id.recyclerView)
       RecyclerView recyclerView;
       @BindView(R.id.tv_minus)
       TextView tvMinus;
       @BindView(R.id.tv_add)
       TextView tvAdd;
       @BindView(R.id.tv_limit)
       TextView tvLimit;
       @BindView(R.id.seekBar)
       SeekBar seekBar;
       @BindView(R.id.tv_rewrite)
       TextView tvRewrite;

       /**
        * Zero-based seek bar progress. The +/- buttons keep it between 0 and maxIntensity, and the
        * request sends it plus one, so the default 1 is shown as "2" and sent as 2.
        */
       private int intensity = 1;
       /**
        * Text shorter than this triggers a dialog that offers to switch to the writing screen
        * instead of rewriting.
        */
       private static final int MIN_TEXT_LENGTH = 50;
       private OriginalExtraInfoAdapter styleAdapter;

       public static int maxIntensity = 4;

       /**
        * Snapshot of the input taken in submitRewrite; the sensitivity check and the non-secondary
        * request both use it.
        */
       private String inputText = "";

       /**
        * Starts as "2" to match the second style, which addStyleOptions creates already selected.
        */
       private String changeType = "2";

       /**
        * The adapter displays this same list, and onStyleSelected changes its selection flags in
        * place before refreshing.
        */
       List<OriginalExtraInfo> styleList = new ArrayList<>();


       /**
        * Selection matches on the item's text, so every item with the tapped text is selected.
        * changeType comes from the position, not from the item: tapping the third item sets "3",
        * so the list order in addStyleOptions defines the codes.
        */
       private void onStyleSelected(RecyclerView recyclerView, View itemView, int position) {
              for (OriginalExtraInfo item : styleList) {
                     // 切换选中状态
                     if (item.getExtraText().equals(styleList.get(position).getExtraText())) {
                            item.setSelect(true);

                            //1-润色改写 2- 仅改写 3- 创意改写

                            changeType = "" + (position + 1);
                     } else {
                            item.setSelect(false);
                     }
              }
              styleAdapter.notifyDataSetChanged();
       }

       /**
        * Checks inputText, the snapshot from submitRewrite, so edits made while a dialog was open
        * are not screened.
        */
       private void checkSensitiveThenRewrite(boolean isSecProduce) {
              // Codes 1 and 2 reject the text, as in the other callers of the check, and the
              // flagged words are marked in the input.
              SensitivityCheckUtils.sensitivityCheck(this, inputText, new SensitivityCallback() {
                     @Override
                     public void checkText(int code, List<String> words, String message) {
                            if (code == 1 || code == 2) {
                                   Utils.illegalMessageCode(words, etInput, inputText);
                                   Utils.showTip(DocumentRewriteActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                                   return;
                            }
                            // Any other code counts as a pass, and the flag is passed on
                            // unchanged.
                            startRewriteFlow(isSecProduce);
                     }
              });
       }

       /**
        * The count comes from the edit text's listener; the "/5000" limit here is display text
        * only.
        */
       private void updateCharCount(int count) {
              tvLimit.setText(count + "/5000");
       }

       private void updateIntensityText(String text) {
              // Looked up on each call because this label has no bound field.
              TextView label = findViewById(R.id.tv_intensity);
              label.setText(text);
       }

       /**
        * Denial code 3 only shows the daily-trial toast, and code 5 also opens the charge screen.
        * Any other denial just dismisses the tip.
        */
       private void checkWriteQuota(boolean isSecProduce) {
              Utils.writeRequestHelp(this, 3, new WriteRequestListener() {
                     @Override
                     public void onGranted(int flag) {
                            checkSensitiveThenRewrite(isSecProduce);
                     }
                     @Override
                     public void onDenied(int code) {
                            dismissTip();
                            if (code == 3) {
                                   showToastResId(R.string.today_trial_procedure);
                            } else if (code == 5) {
                                   showToastResId(R.string.trial_procedure);
                                   startActivity(new Intent(DocumentRewriteActivity.this, ChargeActivity.class));
                            }
                     }
              });
       }

       /**
        * The checks run in order: login, then text that is empty after trimming, then length.
        * Length counts every character, spaces included, so 49 characters of text fall into the
        * short-text dialog.
        */
       private void submitRewrite(boolean isSecProduce) {
              inputText = etInput.getText().toString();
              if (!UserManager.getInstance().isLogin()) {
                     Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                   if (position == 1) {
                                          Utils.goLogin(DocumentRewriteActivity.this);
                                   }
                            }
                     });
              } else if (StringUtil.isEmptyTrim(inputText)) {
                     MessageNotifier.show(this, "请输入文案!");
              } else if (inputText.length() < MIN_TEXT_LENGTH) {
                     Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案","创作文案", new OnItemsClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                   // Position 1 is the second button, "创作文案": it hands the current
                                   // text to the writing screen and closes this one. The first
                                   // button continues with the rewrite.
                                   if (position == 1) {
                                          Intent intent = new Intent();
                                          intent.setClass(DocumentRewriteActivity.this,DocumentWritingActivity.class);
                                          intent.putExtra("input",etInput.getText().toString());
                                          startActivity(intent);
                                          finish();
                                   } else {
                                          checkWriteQuota(isSecProduce);
                                   }
                            }
                     });
              } else {
                     checkWriteQuota(isSecProduce);
              }
       }

       /**
        * Each item's number equals its position plus one, the same rule onStyleSelected uses for
        * changeType.
        */
       private void addStyleOptions() {
              styleList.add(new OriginalExtraInfo("润色", 1,false));
              styleList.add(new OriginalExtraInfo("改写", 2,true));
              styleList.add(new OriginalExtraInfo("创意", 3,false));
       }

       private void startRewriteFlow(boolean isSecProduce) {
              ParamsInfos queryParams = new ParamsInfos();
              // A secondary request reads the live edit text; otherwise the request uses the
              // snapshot that was screened.
              if(isSecProduce){
                     queryParams.content = etInput.getText().toString();
              }else{
                     queryParams.content = inputText;
              }
              queryParams.promptId = "215";
              queryParams.changeType = changeType;
              queryParams.isSecProduce = isSecProduce;
              // Shifts the zero-based progress to the one-based value the label shows; with
              // maxIntensity 4 the sent range is 1 to 5.
              queryParams.intensity = intensity+1;
              FlowResultShowActivity.start(this, "1019", queryParams);
       }

       @OnClick({R.id.iv_back, R.id.tv_minus, R.id.tv_add, R.id.tv_rewrite,R.id.tv_paste,R.id.tv_clear})
       public void onViewClicked(View view) {
              switch (view.getId()) {
                     case R.id.iv_back:
                            finish();
                            break;
                     case R.id.tv_minus:
                            // setProgress below calls the seek bar listener, which sets intensity
                            // to the same value again and updates the label.
                            if(intensity<=0){
                                   return;
                            }
                            intensity--;
                            seekBar.setProgress(intensity);
                            break;
                     case R.id.tv_add:
                            if(intensity>=maxIntensity){
                                   return;
                            }
                            intensity++;
                            seekBar.setProgress(intensity);
                            break;
                     case R.id.tv_rewrite:
                            submitRewrite(false);
                            break;
                     case R.id.tv_paste:
                            ClipboardHelper.getInstance(this)
                                    .readClipWithCallback(this,new ClipboardHelper.ClipTextCallback() {
                                           @Override
                                           public void onTextReady(String text) {
                                                  // An empty clipboard leaves the current text as it
                                                  // is.
                                                  if(StringUtil.isNotEmpty(text)){
                                                         etInput.setText(text);
                                                  }
                                           }
                                    });
                            break;
                        case R.id.tv_clear:
                            Utils.showTip(this, "是否要清空文本？", "取消","清空", new OnItemsClickListener() {
                                @Override
                                public void onItemsClick(int position) {
                                    // Position 1 is the "清空" button; "取消" leaves the text as it
                                    // is.
                                    if (position == 1) {
                                        etInput.setHint("点击输入或粘贴需要改写的文案");
                                        etInput.setText("");
                                    }
                                }
                            });
                            break;
                     default:
                            break;

              }
       }

       @Override
       protected int getLayoutId() {
              return R.layout.activity_document_rewrite;
       }

       @Override
       protected void initView() {
              applyDefaultImmersionBar();
              // The styles must exist before setItems so the adapter starts with all three.
              addStyleOptions();
              setTitleText("AI公文改写");
              // Set before the change listener is attached, so this call does not update the
              // intensity label.
              seekBar.setProgress(intensity);
              etInput.setOnEditListener(count -> {
                     updateCharCount(count);
              });
              styleAdapter = new OriginalExtraInfoAdapter(this);
              styleAdapter.setItems(styleList);
              styleAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                     onStyleSelected(recyclerView, itemView, position);
              });
              recyclerView.setAdapter(styleAdapter);
              // Three columns put the three styles in a single row.
              recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
              seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                     @Override
                     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The label shows progress plus one, the same value startRewriteFlow
                            // sends.
                            updateIntensityText(progress+1+""); // 更新文字
                            intensity = progress ;
                     }
                     @Override
                     public void onStartTrackingTouch(SeekBar seekBar) {
                            // 用户开始拖动
                     }
                     @Override
                     public void onStopTrackingTouch(SeekBar seekBar) {
                            // 用户停止拖动
                            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                     }
              });
       }

       @Override
       protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
       }


}
