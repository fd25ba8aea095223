/*
 * Drives the whole app from text commands under Robolectric. Robolectric only records started
 * activities, so this class launches them itself and keeps its own view of the stack. Control goes
 * from main through JUnitCore to start(), which boots the app and then, for each input line, calls
 * run(), settle() and print(). settle() advances time, delivers results and builds requested
 * activities. STACK and CALLERS, filled by the lifecycle callbacks and by settle(), decide which
 * screen is in front and where results go. find(), link() and topWindow() turn a command's words
 * into a view.
 */
package com.bl.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Starts the app under Robolectric as Android does (the Application from the manifest, then the launcher activity),
 * then plays the host's part: reads commands from standard input and prints the foreground screen after each.
 * Commands: tap ID-NAME-OR-TEXT-OR-LINK-WORDS | press ID-NAME-OR-TEXT | type ID-NAME TEXT | back | shot FILE.png | photo FILE |
 * open CLASS [KEY=VALUE ...]; NAME#N names the N-th shown match. Each toast shown is printed as "== toast: TEXT".
 * With no input it prints and shoots the first screen (target/start.png). Not named *Test, so surefire skips it. Run: mvn -q test-compile exec:java
 * The stand-in server starts in-process on a free port unless -Daigwsq.server names a server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h800dp")
public class RunApp {
    /**
     * Sets the Robolectric property before JUnitCore creates the runner for this class, then runs
     * its single test, start().
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.JUnitCore.main(RunApp.class.getName());
    }

    @Test
    public void start() throws Exception {
        StandInServer server = null;
        // Only a server started here is stopped in finally; a server given by -Daigwsq.server is
        // used as it is. Port 0 takes a free port, and that port's baseUrl is published through
        // the same property.
        if (System.getProperty("aigwsq.server") == null) {
            server = StandInServer.start(0);
            System.setProperty("aigwsq.server", server.baseUrl());
        }
        try {
            Application app = org.robolectric.RuntimeEnvironment.getApplication();
            // The callbacks must be registered before the first activity is built, or that
            // activity would be missing from STACK and foreground() would return null.
            track(app);
            // the device's own id, which a real phone has from its first start
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3c2a9e7b1d4c60");
            // Builds the activity named by the manifest's launch intent, as a launcher would.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(cls, launch).setup();
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            // Records whether any non-blank line was read; with empty input, the first screen is
            // printed and saved to target/start.png.
            boolean any = false;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                any = true;
                run(line);
                settle();
                print();
            }
            if (!any) shot("target/start.png");
        } finally {
            if (server != null) server.stop();
        }
    }

    private void run(String line) throws Exception {
        // The split keeps at most three words, so the TEXT of type may contain spaces. tap and
        // press instead take everything after the command word.
        String[] words = line.split("\\s+", 3);
        Activity activity = foreground();
        View root = topWindow();
        switch (words[0]) {
            case "tap":
                View target = find(root, line.substring(4).trim());
                // A link span whose text equals the key comes first. A view without a click
                // listener falls back to its last link, so tapping such a text by its whole text
                // still follows the link inside it.
                ClickableSpan link = target == null ? null : link(target, line.substring(4).trim().replaceFirst("#\\d+$", ""));
                if (link == null && target != null && !target.hasOnClickListeners()) link = link(target, null);
                if (target == null) System.out.println("no such view: " + line.substring(4).trim());
                else if (link != null) link.onClick(target);   // as LinkMovementMethod does for a finger on it
                else if (listRow(target) != null) {
                    // A tap inside a list row is passed to the AbsListView as performItemClick,
                    // with the row's position and id, because the row itself is not clickable.
                    View row = listRow(target);
                    android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else clickable(target).performClick();
                break;
            case "press":
                // A long press goes to the nearest long-clickable view at or above the match.
                View pressed = find(root, line.substring(6).trim());
                if (pressed == null) System.out.println("no such view: " + line.substring(6).trim());
                else longClickable(pressed).performLongClick();
                break;
            case "photo":   // a picture in the device's gallery
                // Copies the file into the public Pictures directory, replacing any file with the
                // same name.
                File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
                pictures.mkdirs();
                File photo = new File(line.substring(6).trim());
                java.nio.file.Files.copy(photo.toPath(), new File(pictures, photo.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                break;
            case "open":   // an intent that names a declared screen, with string extras, as the host sends it
                String[] parts = line.split("\\s+");
                Application app = org.robolectric.RuntimeEnvironment.getApplication();
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application
                // rather than from an activity. Each later part is split at its first '=' into a
                // string extra.
                Intent intent = new Intent().setClassName(app, activityClass(app, parts[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 2; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                app.startActivity(intent);
                break;
            case "type":
                View field = find(root, words[1]);
                // Only an EditText is filled; when no TEXT is given, the field is cleared.
                if (field instanceof EditText) ((EditText) field).setText(words.length > 2 ? words[2] : "");
                else System.out.println("no such input: " + words[1]);
                break;
            case "back":
                // Back goes to the top layer that is showing: a popup is dismissed, otherwise a
                // dialog gets onBackPressed, otherwise the foreground activity does.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (popup != null && popup.isShowing()) popup.dismiss();
                else if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else activity.onBackPressed();
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                System.out.println("commands: tap X | press X | type ID TEXT | back | shot FILE.png | photo FILE | open CLASS [KEY=VALUE ...]");
        }
    }

    /** The list row that holds v, when no clickable view lies between them (a tap there is an item click). */
    private static View listRow(View v) {
        // Climbs through parents that are not clickable until it reaches the child of an
        // AbsListView. That child is returned only if it is itself not clickable. For a TextView
        // in a plain row layout, the climb stops at the row layout, which getPositionForView maps
        // to a position.
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof android.widget.AbsListView)) {
            c = (View) c.getParent();
        }
        return c.getParent() instanceof android.widget.AbsListView && !c.isClickable() ? c : null;
    }

    /**
     * Returns v or its nearest clickable ancestor; if none is clickable, it returns v itself.
     */
    private static View clickable(View v) {
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c != null && c.isClickable() ? c : v;
    }

    /**
     * Same climb as clickable(), but for long-clickable views.
     */
    private static View longClickable(View v) {
        View c = v;
        while (c != null && !c.isLongClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c != null && c.isLongClickable() ? c : v;
    }

    /** The declared activity with that class name, or with that simple name. */
    private static String activityClass(Application app, String name) throws Exception {
        // The suffix check lets open take a simple name. When two activities share a simple name,
        // the first one listed wins; an unknown name is returned unchanged.
        for (android.content.pm.ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) return info.name;
        }
        return name;
    }

    /** The shown view with that id name or text; KEY#N is the N-th such view (from 1), counted as the screen prints them. */
    private static View find(View root, String key) {
        // A '#' at index 0 is not read as a suffix. Example: "ok#2" looks for "ok" and returns the
        // second match, and "ok#0" returns null.
        int hash = key.lastIndexOf('#');
        boolean numbered = hash > 0 && key.substring(hash + 1).matches("\\d+");
        int n = numbered ? Integer.parseInt(key.substring(hash + 1)) : 1;
        java.util.List<View> found = new java.util.ArrayList<>();
        // Matches are collected depth first. List.sort is stable, so the sort below moves
        // on-screen views ahead of off-screen ones and keeps tree order within each group.
        find(root, numbered ? key.substring(0, hash) : key, found);
        found.sort(java.util.Comparator.comparing(v -> !v.getGlobalVisibleRect(new android.graphics.Rect())));   // on screen first, as printed
        return found.size() >= n && n > 0 ? found.get(n - 1) : null;
    }

    private static void find(View v, String key, java.util.List<View> found) {
        // Hidden subtrees are skipped entirely. A view matches by resource entry name, by exact
        // text, or by holding a link with that text, and its children are still searched after a
        // match.
        if (!v.isShown()) return;
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // views with generated ids have no name
            }
        }
        if (key.equals(name) || v instanceof TextView && key.contentEquals(((TextView) v).getText()) || link(v, key) != null) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), key, found);
        }
    }

    /** The tappable part (a ClickableSpan under LinkMovementMethod) of v's text that covers the words key, or with key null its last one. */
    private static ClickableSpan link(View v, String key) {
        // Only TextViews with LinkMovementMethod count, since that method turns a touch into a
        // span click.
        if (!(v instanceof TextView) || !(((TextView) v).getMovementMethod() instanceof LinkMovementMethod) || !(((TextView) v).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) v).getText();
        ClickableSpan last = null;
        for (ClickableSpan l : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (key != null && key.contentEquals(text.subSequence(text.getSpanStart(l), text.getSpanEnd(l)))) return l;
            // Keeps the span that starts furthest into the text; it is returned when key is null.
            if (last == null || text.getSpanStart(l) > text.getSpanStart(last)) last = l;
        }
        return key == null ? last : null;
    }

    /**
     * Activities in order of creation, added on create and removed on destroy; foreground() takes
     * the last one that is not finishing.
     */
    private static final java.util.List<Activity> STACK = new java.util.ArrayList<>();
    /**
     * Maps each activity started for a result to its caller, so settle() can deliver the result
     * once it finishes.
     */
    private static final java.util.Map<Activity, Activity> CALLERS = new java.util.HashMap<>();

    private static Activity foreground() {
        Activity top = null;
        for (Activity a : STACK) {
            if (!a.isFinishing()) top = a;
        }
        return top;
    }

    private static void track(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { STACK.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { STACK.remove(a); }
        });
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms on the looper clock, each paired with 50 ms of real sleep.
        // Background threads thus get about a second of wall time to post back while looper time
        // moves just as far.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));   // the clock runs as on a device
            Thread.sleep(50);
        }
        for (Activity a : new java.util.ArrayList<>(CALLERS.keySet())) {   // a finished screen's result goes to its caller
            // CALLERS.remove hands back the caller and drops the entry, so each result is
            // delivered only once.
            if (a.isFinishing()) shadowOf(CALLERS.remove(a)).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Starts each recorded intent in turn and idles after each one, since building one screen
        // may start another.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity caller = foreground();
                // The caller's latest for-result start is read before the new activity is built.
                // The pair is kept only when the request code is non-negative and the intents are
                // filterEquals, which separates startActivityForResult from a plain startActivity
                // that Robolectric records with code -1.
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
                Activity started = Robolectric.buildActivity(cls, next).setup().get();
                if (forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(next)) CALLERS.put(started, caller);
            } catch (Exception e) {
                // A screen that fails to build is reported and skipped so the session goes on.
                System.out.println("could not start " + next.getComponent() + ": " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** The shown popup window's view, else the decor view of the dialog on top, or else of the foreground activity. */
    private static View topWindow() {
        // Popup is checked before dialog, the same order that back uses.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView().getRootView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return foreground().getWindow().getDecorView();
    }

    /**
     * Count of toasts already printed; print() resumes from this index, so each toast is printed
     * once.
     */
    private static int toasts;

    private static void print() throws ReflectiveOperationException {
        java.util.List<android.widget.Toast> shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        // The toast text is read from ShadowToast's private text field by reflection.
        java.lang.reflect.Field text = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toasts < shown.size(); toasts++) {   // each toast shown since the previous print
            System.out.println("== toast: " + text.get(shadowOf(shown.get(toasts))));
        }
        Activity a = foreground();
        System.out.println("== " + (a == null ? "(no activity)" : a.getClass().getName()));
        if (a != null) dump(a.getWindow().getDecorView(), 1);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A showing dialog and a showing popup are printed after the activity, each under its own
        // heading.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            dump(dialog.getWindow().getDecorView(), 1);
        }
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== popup");
            dump(popup.getContentView().getRootView(), 1);
        }
    }

    private static void dump(View v, int depth) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;   // on screen only
        // Only TextViews with text are printed, indented by two spaces per level and tagged with
        // their id name when one exists. Containers print nothing but pass depth on, so
        // indentation follows nesting.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                if (v.getId() != View.NO_ID) id = " [" + v.getResources().getResourceEntryName(v.getId()) + "]";
            } catch (Exception ignored) {
                // no name
            }
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static void shot(String file) throws Exception {
        View root = topWindow();
        // Each side is at least 1, because createBitmap throws on a zero size, as for a root that
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels; PNG is lossless, so the quality
        // value of 100 has no effect.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
