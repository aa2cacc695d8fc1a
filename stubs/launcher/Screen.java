// Launcher stand-in (test scope): drives the app's windows under Robolectric as a user would - click or tap a view by id
// name or text, drag it, type into a field, back, wait, read the visible texts, save a PNG, deliver a pushed message.
// Used by Launch and by job tests.
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Screen {

    /** The shown windows of the activity, bottom first: its own, then the dialogs and popups above it. */
    public static List<View> windows(Activity activity) {
        List<View> shown = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root == decor) shown.clear();
            if (root.isShown()) shown.add(root);
        }
        if (shown.isEmpty()) shown.add(decor);
        return shown;
    }

    /** A shown view whose id name or text is `what`, topmost window first; "a/b" is b inside a; "a#2" the second a. */
    public static View find(Activity activity, String what) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i);
            for (String part : what.split("/")) {
                View in = found;
                found = null;
                String name = part.replaceAll("#\\d+$", "");
                int skip = name.equals(part) ? 0 : Integer.parseInt(part.substring(name.length() + 1)) - 1;
                for (View v : views(in)) {
                    if ((name.equals(idName(v)) || v instanceof TextView && name.equalsIgnoreCase(text((TextView) v))) && skip-- == 0) {
                        found = v;
                        break;
                    }
                }
                if (found == null) break;
            }
            if (found != null) return found;
        }
        throw new IllegalStateException("no shown view '" + what + "'");
    }

    /** Clicks the view or its nearest clickable parent (a disabled one is left alone, as by a finger), a list item, or else taps its middle. */
    public static void click(Activity activity, String what) {
        View view = find(activity, what), target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
        } else if (target.isEnabled()) {
            target.performClick();
        }
        settle();
    }

    /** Touches the middle of the shown view, as a finger does (views that act on a touch: selectors, steppers, pickers). */
    public static void tap(Activity activity, String what) {
        View view = find(activity, what);
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    /** A finger down at the middle of the shown view, moved in steps by dx, dy pixels, then up (pull to refresh, pan). */
    public static void drag(Activity activity, String what, float dx, float dy) {
        View view = find(activity, what);
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, dx, dy);
    }

    /** A finger down at x, y of the view, moved in ten steps by dx, dy pixels (none when both are 0: a tap), then up. */
    public static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; (dx != 0 || dy != 0) && i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** One touch event at x, y of the view, sent through its window as a finger's. */
    public static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
        settle();
    }

    /** Delivers a pushed message as the push service's SDK does: the NOTIFICATION_RECEIVED broadcast, with its title and text, to the app's receiver. */
    public static void push(Context context, String title, String text) {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(pkg).addCategory(pkg)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title).putExtra("cn.jpush.android.ALERT", text));
        settle();
    }

    /** Replaces the text of the EditText named `what`, or of the first one inside it. */
    public static void type(Activity activity, String what, String text) {
        View field = views(find(activity, what)).stream().filter(v -> v instanceof EditText).findFirst()
                .orElseThrow(() -> new IllegalStateException("no field in '" + what + "'"));
        field.requestFocus();
        ((EditText) field).setText(text);
        settle();
    }

    /** The back key, sent to the topmost window (a dialog first, else the activity). */
    public static void back(Activity activity) {
        List<View> roots = windows(activity);
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            roots.get(roots.size() - 1).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Lets `ms` of real time pass while running the main looper, so replies from other threads are handled. */
    public static void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Runs what is due on the main looper, with time for a frame. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The visible texts of the shown windows (an empty field shows its hint), top to bottom, left to right. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Rect rect = new Rect();
        for (View root : windows(activity)) {
            List<TextView> shown = new ArrayList<>();
            for (View v : views(root)) {
                if (v instanceof TextView && !text((TextView) v).isEmpty()
                        && (root.getWidth() == 0 || v.getGlobalVisibleRect(rect))) shown.add((TextView) v);
            }
            shown.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
            shown.forEach(v -> texts.add(text(v)));
        }
        return texts;
    }

    public static void printTexts(Activity activity) {
        texts(activity).forEach(System.out::println);
    }

    /** Draws the shown windows into one bitmap (needs @GraphicsMode(NATIVE)) and saves it as PNG. */
    public static void shot(Activity activity, File png) throws IOException {
        List<View> roots = windows(activity);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, roots.get(0).getWidth()), Math.max(1, roots.get(0).getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            if (root != roots.get(0) && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawARGB((int) (params.dimAmount * 255), 0, 0, 0);
                }
            }
            canvas.save();
            canvas.translate(location(root)[0], location(root)[1]);
            root.draw(canvas);
            canvas.restore();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (png.getAbsoluteFile().getParentFile() != null) png.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(png.toPath(), out.toByteArray());
    }

    /** The view and its visible descendants, in tree order. */
    static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    static String idName(View v) {
        try {
            return v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(TextView v) {
        CharSequence shown = v.getText().length() == 0 && v instanceof EditText ? v.getHint() : v.getText();
        return shown == null ? "" : shown.toString().trim();
    }

    static int[] location(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }
}
