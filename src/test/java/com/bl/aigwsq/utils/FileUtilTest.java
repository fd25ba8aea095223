/*
 * Covers two export paths of FileUtil. The first is plain text written with saveFile, where the
 * boolean argument chooses between overwriting and appending. The second is Word output from
 * exportDoc, which reports start and finish through an ExportCallback, so the test polls until
 * both callbacks have arrived and then parses the produced file.
 */
package com.bl.aigwsq.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void txtExportWritesTheTextIntoNewFolders() throws Exception {
        String path = CommonConfig.getWorksPath() + "1A_B.txt";
        FileUtil.saveFile(path, "第一行\n第二行", false);
        // Passing true appends: the full stop lands directly after the two lines from the first
        // call, with no separator added.
        FileUtil.saveFile(path, "。", true);
        assertEquals("第一行\n第二行。", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void docExportWritesOneParagraphPerLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FileUtil.exportDoc("标题\n正文", activity, new FileUtil.ExportCallback() {
            @Override
            public void onExportStart() {
                events.add("start");
            }

            @Override
            public void onExportFinish() {
                events.add("finish");
            }

            @Override
            public void onExportError(String error) {
                events.add("error " + error);
            }
        });
        // Polls up to 500 times at 20 ms each, about ten seconds in total. Each round idles the
        // main looper so callbacks posted to it can run, and the loop stops once both start and
        // finish have been recorded.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[start, finish]", events.toString());
        // Reads the first entry in the activity's external Documents directory, which is where the
        // exported document is expected to be written.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        List<String> lines = new ArrayList<>();
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(files[0]))) {
            for (XWPFParagraph p : doc.getParagraphs()) {
                lines.add(p.getText());
            }
        }
        // The newline in the input split it into two lines, and each line became its own
        // paragraph.
        assertEquals("[标题, 正文]", lines.toString());
    }
}
