package com.bl.aigwsq.xzui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bl.app.R;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.xzui.BaseActivity;
import com.hwangjr.rxbus.RxBus;

import standin.ocr.TextRecognizer;

/**
 * Shows the picked image ("imagePath") and reads its text into SP "crop_txt", then posts
 * "camera_sysc" so the screen that picked it fills its input. Text recognition is a service that
 * can't be had here: the stand-in TextRecognizer reads the picture.
 */
public class CropActivity extends BaseActivity {
    private static final int MAX_SIDE = 1600;

    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        setTitle("识别文字");
        String imagePath = getIntent().getStringExtra("imagePath");
        bitmap = decode(imagePath);
        if (bitmap == null) {
            showToast("图片读取失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.m_crop_iv)).setImageBitmap(bitmap);
        findViewById(R.id.m_confirm_tv).setOnClickListener(v -> {
            String text = TextRecognizer.recognize(imagePath);
            SPUtils.put("crop_txt", text);
            RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
            if (StringUtil.isEmpty(text)) {
                showToast("未识别到文字");
            }
            finish();
        });
    }

    /**
     * Decodes the image scaled down so that its longer side stays within MAX_SIDE.
     */
    static Bitmap decode(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
