// Stand-in for the dmcBig MediaPicker library's picker screen.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files under Pictures and DCIM, newest first; tapping one picks it (tapping it again
 * drops it). Once MAX_SELECT_COUNT files are picked, they go back under "select_result"; back returns none.
 */
public class PickerActivity extends Activity {
    private final List<File> images = new ArrayList<>();
    private final ArrayList<Media> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // Walks only Pictures and DCIM on disk for image files, ignoring the select mode; the
        // library's picker queries the media store and can list videos.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }
        // Returns once this many files are picked, where the library waits for its done button; a
        // missing or non-positive count becomes 1.
        int max = Math.max(1, getIntent().getIntExtra(PickerConfig.MAX_SELECT_COUNT, 1));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position).getAbsolutePath();
            if (!drop(path)) {
                picked.add(new Media(path));
            }
            if (picked.size() >= max) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PickerConfig.SELECT_RESULT, picked));
                finish();
            }
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putParcelableArrayListExtra(PickerConfig.SELECT_RESULT, new ArrayList<Media>()));
        finish();
    }

    private boolean drop(String path) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).path.equals(path)) {
                picked.remove(i);
                return true;
            }
        }
        return false;
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }
}
