/*
 * Runs the app on a development machine inside a Robolectric session and lets a person drive it
 * from the console. main runs Session as a JUnit test. Session.run starts ApiServer, opens the
 * launcher activity, then loops: it reads a command, runs it, settles, and shows the screen.
 * Activities live on a stack of controllers whose top is the current screen. settle follows starts
 * and finishes while serving downloads and advancing the looper, and show prints the visible views
 * and the newest toast.
 */
package com.lanrato.vidi;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric plays the device. Starts the stand-in API server, launches the
 * launcher activity that the manifest declares, follows the activities it starts, and reads typed commands
 * from standard input (see README), printing the current screen after each.
 */
public class Start {

    public static void main(String[] args) {
        // Run through JUnitCore so that RobolectricTestRunner can supply the Android environment;
        // each failure's stack trace goes to stderr.
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exits with 0 only when the session ended without failure, so a script can check the exit
        // code.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes Canvas drawing produce real pixels, so shot writes a true picture
     * of the screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /**
         * The top is the visible activity: a started one is pushed and a finished one popped. An
         * empty stack means the app has closed.
         */
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /**
         * The toast already printed, so show reports each toast once.
         */
        private Toast lastToast;
        /**
         * Number of DownloadManager requests already served; also the id sent with each completion
         * broadcast, counting from 0.
         */
        private long downloaded;

        @Test
        public void run() throws Exception {
            // Started before the launch, so the first screen's requests find the server.
            ApiServer.start();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first launcher activity found; if the manifest declares none, get(0)
            // throws and the session fails.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            // An explicit component lets open load the activity class by name.
            open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
            settle();
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // Stops at end of input or at a line reading quit, with surrounding spaces ignored.
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                // Splits into at most three parts, so the last keeps its inner spaces. For
                // example, "type edit_text_support_message hello there" yields the id and "hello
                // there".
                String[] cmd = line.trim().split("\\s+", 3);
                try {
                    run(cmd);
                } catch (Exception e) {
                    // A failing command only prints its exception; the loop still settles and
                    // prints the screen.
                    System.out.println("! " + e);
                }
                settle();
                show();
            }
        }

        private void run(String[] cmd) throws Exception {
            // rest joins the words after the command with one space, so a caption of several words
            // can be named: "tap Send now" looks for "Send now".
            String arg = cmd.length > 1 ? cmd[1] : "";
            String rest = cmd.length > 2 ? arg + " " + cmd[2] : arg;
            switch (cmd[0]) {
                case "show": break;
                case "tap": {
                    int id = current().getResources().getIdentifier(rest, "id", current().getPackageName());
                    Toolbar bar = (Toolbar) firstOf(current().getWindow().getDecorView(), Toolbar.class);
                    // A toolbar menu item is clicked through the activity only when no shown view
                    // matches the key and the id belongs to an item of the first Toolbar.
                    // Otherwise the key is looked up among shown views by id or text and tapped.
                    if (shown(rest) == null && id != 0 && bar != null && bar.getMenu().findItem(id) != null) {
                        shadowOf(current()).clickMenuItem(id);
                    } else {
                        tap(find(rest), false);
                    }
                    break;
                }
                case "longtap": tap(find(rest), true); break;
                case "type": {
                    // Only the first word names the view, since the text follows it. The first
                    // EditText at or below that view gets the text, replacing its content; with no
                    // text it is cleared.
                    EditText field = (EditText) firstOf(find(arg), EditText.class);
                    field.setText(cmd.length > 2 ? cmd[2] : "");
                    break;
                }
                // Sends the search action to the field, as the keyboard's search key does, so its
                // editor action listener runs.
                case "enter": ((EditText) firstOf(find(rest), EditText.class)).onEditorAction(EditorInfo.IME_ACTION_SEARCH); break;
                case "back": {
                    // A showing dialog gets the back key as a down and up pair, like a real press.
                    // Otherwise the activity handles back, and settle pops it if it finishes.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else {
                        current().onBackPressed();
                    }
                    break;
                }
                // A list scrolls only along its own direction: down, or across for a horizontal one.
                case "scroll": ((RecyclerView) find(arg)).scrollBy(100000, 100000); break;
                case "refresh": pull((SwipeRefreshLayout) find(arg)); break;
                case "offline": ApiServer.start().stop(); break;
                case "online": ApiServer.start(); break;
                // Gives background threads about three seconds of real time. The looper is idled
                // after every 100 ms, which also advances simulated time by 30 seconds in all.
                case "wait": for (int i = 0; i < 30; i++) { Thread.sleep(100); idle(); } break;
                case "allow": {
                    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
                    // A grant result of 0 means granted for both permissions. The answer goes to
                    // the request code of the activity's latest permission request, as the system
                    // dialog would send it.
                    current().onRequestPermissionsResult(shadowOf(current()).getLastRequestedPermission().requestCode,
                            perms, new int[]{0, 0});
                    break;
                }
                case "end": {
                    VideoView video = (VideoView) firstOf(current().getWindow().getDecorView(), VideoView.class);
                    // Calls the VideoView's completion listener directly, as if playback reached
                    // its end, with no MediaPlayer passed.
                    shadowOf(video).getOnCompletionListener().onCompletion(null);
                    break;
                }
                case "shot": {
                    // Without a file name the picture is written to screen.png in the working
                    // directory. PNG is lossless, so the quality value of 100 has no effect.
                    try (FileOutputStream out = new FileOutputStream(arg.isEmpty() ? "screen.png" : arg)) {
                        frame().compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                }
                // An unknown command prints the list of commands and leaves the screen unchanged.
                default: System.out.println("? commands: show, tap X, longtap X, type ID TEXT, enter ID, back, scroll ID,"
                        + " refresh ID, wait, offline, online, allow, end, shot FILE, quit");
            }
        }

        private void open(Intent intent) throws ClassNotFoundException {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, intent).setup());
        }

        private Activity current() {
            // peek gives null on an empty stack, so callers need a non-empty stack, as settle and
            // show check.
            return stack.peek().get();
        }

        private void idle() {
            // Simulated time moves on too, so animations and delayed posts complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        /** Draws the window as a phone does each frame, so that scrolls move on; returns the picture. */
        private Bitmap frame() {
            View root = current().getWindow().getDecorView();
            // The bitmap takes the window's size. createBitmap throws for a zero width or height,
            // so the window must already be laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            return bitmap;
        }

        /**
         * Plays the phone's download service: fetches each request that the app enqueued since the last call into
         * its destination, marks it, and broadcasts its completion.
         */
        private void download() {
            DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            // Requests are read by id from downloaded upward until getRequest gives null. Each
            // request is therefore served once across calls, and its id is the number broadcast
            // with it.
            for (DownloadManager.Request request; (request = shadowOf(manager).getRequest(downloaded)) != null; downloaded++) {
                ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
                try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                    // REPLACE_EXISTING lets a repeated download overwrite an earlier file at the
                    // same destination.
                    Files.copy(in, Paths.get(shadow.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                    shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                } catch (IOException e) {
                    // A failed fetch or write is marked failed but still broadcast below, so the
                    // app's receiver hears of every request.
                    shadow.setStatus(DownloadManager.STATUS_FAILED);
                }
                // Sent for success and failure alike; the receiver tells them apart by the status
                // set above.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloaded));
            }
        }

        /**
         * Pulls the swipe-refresh layout as a finger does: the spinner shows and its listener runs. (A touch pull
         * notifies the listener only when the spinner's view animation ends, which Robolectric does not report.)
         */
        private void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
            // mListener is a private field, read by reflection. If it is absent, getDeclaredField
            // throws and the command loop prints the exception.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The spinner is set first, so the listener sees isRefreshing true, as after a real
            // pull.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        }

        /** Follows started activities and finished ones until the screen stays put. */
        private void settle() throws Exception {
            // At most 20 rounds, so a chain of activities that keeps starting others cannot block
            // the console; an empty stack ends the loop at once.
            for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
                // Each round serves downloads first, then runs the looper so their broadcasts and
                // any network answers are handled, then draws a frame so that pending scrolls take
                // effect.
                download();
                idle();
                frame();
                // Starts made through the activity are checked before those made through the
                // application context.
                Intent next = shadowOf(current()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // Only an intent naming a component in this package is opened here. Any other
                // intent, such as one with no component, is printed and not followed, and the next
                // round reads the following intent.
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(current().getPackageName())) {
                    // The old top is paused and stopped but stays on the stack under the new one,
                    // as Android keeps it.
                    stack.peek().pause().stop();
                    open(next);
                } else if (next != null) {
                    System.out.println("  -> another app: " + next);
                } else if (current().isFinishing()) {
                    // The finished top is destroyed, and the activity below restarts and resumes,
                    // as when a user returns to it.
                    stack.pop().destroy();
                    if (!stack.isEmpty()) stack.peek().restart().resume();
                } else {
                    // Nothing was started and nothing is finishing, so the screen is stable.
                    return;
                }
            }
        }

        private View root() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog covers the activity, so lookups and printing use its window. A
            // dismissed latest dialog falls back to the activity's window.
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        }

        /** A view that the screen (or the dialog over it) shows, by id name or else by its text; null when none. */
        private View shown(String key) {
            // getIdentifier gives 0 for a key that is not an id name, such as a button's caption,
            // so only the text pass can match that key.
            int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
            List<View> views = shown(root(), new ArrayList<>());
            // An id match anywhere in the tree wins over any text match. Within each pass, the
            // first view in tree order is returned.
            for (View view : views) {
                if (id != 0 && view.getId() == id) return view;
            }
            for (View view : views) {
                // The whole text is compared, ignoring case: "send" matches a button showing
                // "SEND" but not "Send now".
                if (view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
            }
            return null;
        }

        private View find(String key) {
            View view = shown(key);
            if (view == null) throw new IllegalArgumentException("no view " + key);
            return view;
        }

        /** Adds the views that the window shows on screen to the list, in tree order. */
        private List<View> shown(View view, List<View> list) {
            // A hidden or off-screen view is skipped together with all its children, so rows
            // scrolled out of a list cannot be found.
            if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return list;
            list.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), list);
            }
            return list;
        }

        /**
         * Depth-first search that includes the view itself; it returns the first match in tree
         * order, or null when none matches.
         */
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
            // When any ancestor's parent is an AdapterView, the tap becomes an item click on that
            // row with its position and id, and the view's own click handler does not run.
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
            for (View view : shown(root(), new ArrayList<>())) print(view);
            Toast toast = ShadowToast.getLatestToast();
            // Compared by identity, so each Toast object is printed only once, even if it is shown
            // again.
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                // Toasts from Toaster carry their text in a TextView; plain platform toasts are
                // read through ShadowToast.
                System.out.println("  toast: " + (toast.getView() instanceof TextView
                        ? ((TextView) toast.getView()).getText() : ShadowToast.getTextOfLatestToast()));
            }
            System.out.flush();
        }

        private void print(View view) {
            // Ids that are not positive, such as View.NO_ID (-1), get no name. resourceName also
            // gives null for ids missing from the resources.
            String id = view.getId() > 0 ? resourceName(view.getId()) : null;
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
            // A view is listed if it shows text, or if it has a named id and is clickable,
            // editable or a RecyclerView. && binds tighter than ||, so the id test applies only to
            // the second group.
            if (text != null && !text.isEmpty() || id != null && (view.isClickable() || view instanceof EditText || view instanceof RecyclerView)) {
                System.out.println("  " + (id == null ? "" : "#" + id + " ") + view.getClass().getSimpleName()
                        + (text == null || text.isEmpty() ? "" : " \"" + text + "\""));
            }
        }

        private String resourceName(int id) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // an id that is not in the resources.
                return current().getResources().getResourceEntryName(id);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
