package com.lanrato.vidi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric plays the device. Starts the stand-in API server, launches the
 * launcher activity that the manifest declares, follows the activities it starts, and reads typed commands
 * from standard input (see README), printing the current screen after each.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private Toast lastToast;

        @Test
        public void run() throws Exception {
            ApiServer.start();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
            settle();
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                String[] cmd = line.trim().split("\\s+", 3);
                try {
                    run(cmd);
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                settle();
                show();
            }
        }

        private void run(String[] cmd) throws Exception {
            String arg = cmd.length > 1 ? cmd[1] : "";
            String rest = cmd.length > 2 ? arg + " " + cmd[2] : arg;
            switch (cmd[0]) {
                case "show": break;
                case "tap": {
                    int id = current().getResources().getIdentifier(rest, "id", current().getPackageName());
                    if (id != 0 && root().findViewById(id) == null) {
                        shadowOf(current()).clickMenuItem(id);
                    } else {
                        tap(find(rest), false);
                    }
                    break;
                }
                case "longtap": tap(find(rest), true); break;
                case "type": {
                    EditText field = (EditText) find(arg);
                    field.setText(cmd.length > 2 ? cmd[2] : "");
                    break;
                }
                case "enter": ((EditText) find(rest)).onEditorAction(EditorInfo.IME_ACTION_SEARCH); break;
                case "back": {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else {
                        current().onBackPressed();
                    }
                    break;
                }
                case "scroll": ((RecyclerView) find(arg)).scrollBy(0, 100000); break;
                case "wait": for (int i = 0; i < 30; i++) { Thread.sleep(100); idle(); } break;
                case "allow": {
                    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
                    current().onRequestPermissionsResult(shadowOf(current()).getLastRequestedPermission().requestCode,
                            perms, new int[]{0, 0});
                    break;
                }
                case "end": {
                    VideoView video = (VideoView) firstOf(current().getWindow().getDecorView(), VideoView.class);
                    shadowOf(video).getOnCompletionListener().onCompletion(null);
                    break;
                }
                case "shot": {
                    View root = current().getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(arg.isEmpty() ? "screen.png" : arg)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                }
                default: System.out.println("? commands: show, tap X, longtap X, type ID TEXT, enter ID, back, scroll ID, wait, allow, end, shot FILE, quit");
            }
        }

        private void open(Intent intent) throws ClassNotFoundException {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, intent).setup());
        }

        private Activity current() {
            return stack.peek().get();
        }

        private void idle() {
            // Simulated time moves on too, so animations and delayed posts complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        /** Follows started activities and finished ones until the screen stays put. */
        private void settle() throws Exception {
            for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
                idle();
                Intent next = shadowOf(current()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(current().getPackageName())) {
                    stack.peek().pause().stop();
                    open(next);
                } else if (next != null) {
                    System.out.println("  -> another app: " + next);
                } else if (current().isFinishing()) {
                    stack.pop().destroy();
                    if (!stack.isEmpty()) stack.peek().restart().resume();
                } else {
                    return;
                }
            }
        }

        private View root() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        }

        /** A view of the screen (or the dialog over it) by id name or by its text. */
        private View find(String key) {
            int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
            View view = id != 0 ? root().findViewById(id) : null;
            if (view == null) view = byText(root(), key);
            if (view == null) throw new IllegalArgumentException("no view " + key);
            return view;
        }

        private View byText(View view, String text) {
            if (view.getVisibility() != View.VISIBLE) return null;
            if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = byText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private View firstOf(View view, Class<?> type) {
            if (type.isInstance(view)) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private void tap(View view, boolean longPress) {
            if (longPress) {
                view.performLongClick();
                return;
            }
            for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
                if (child.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) child.getParent();
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        }

        private void show() {
            if (stack.isEmpty()) {
                System.out.println("== (the app has closed)");
                return;
            }
            System.out.println("== " + current().getClass().getSimpleName()
                    + (root() != current().getWindow().getDecorView() ? " (dialog)" : ""));
            print(root());
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("  toast: " + (toast.getView() instanceof TextView
                        ? ((TextView) toast.getView()).getText() : ShadowToast.getTextOfLatestToast()));
            }
            System.out.flush();
        }

        private void print(View view) {
            if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
            String id = view.getId() > 0 ? resourceName(view.getId()) : null;
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
            if (text != null && !text.isEmpty() || id != null && (view.isClickable() || view instanceof EditText || view instanceof RecyclerView)) {
                System.out.println("  " + (id == null ? "" : "#" + id + " ") + view.getClass().getSimpleName()
                        + (text == null || text.isEmpty() ? "" : " \"" + text + "\""));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }

        private String resourceName(int id) {
            try {
                return current().getResources().getResourceEntryName(id);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
