/*
 * Checks the settings screen and the policy and support screens it opens. The notifications switch
 * stores its state as the strings true and false, with an unset value shown as on; reset clears
 * stored preferences and relaunches settings. The support form posts email, name and message to
 * the test server, which records each message, and the screen closes with a toast; an empty field
 * stops the send before any request.
 */
package com.lanrato.vidi.ui.Activities;

import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    /**
     * On the same application the activities use, so values set here are the ones the screens
     * read.
     */
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    private static String text(int id) {
        // Resolves a string resource so toasts and texts are compared with whatever the resources
        // hold.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void notificationsSwitchStoresAndShowsItsState() {
        SettingsActivity settings = launch(SettingsActivity.class);
        Switch notifications = settings.findViewById(R.id.switch_notifications);
        // The preference is unset (empty string) yet the switch shows on; the first tap stores
        // false.
        assertTrue(notifications.isChecked());
        assertEquals("", prefs.getString("notifications"));
        notifications.performClick();
        assertEquals("false", prefs.getString("notifications"));
        // A fresh launch reads the stored value back, so the switch starts off.
        notifications = launch(SettingsActivity.class).findViewById(R.id.switch_notifications);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertEquals("true", prefs.getString("notifications"));
    }

    @Test
    public void resetClearsStoredSettingsAndReloads() {
        prefs.set("notifications", "false");
        prefs.set("NOT_RATE_APP", "TRUE");
        SettingsActivity settings = launch(SettingsActivity.class);
        // Reset empties both keys, finishes the screen and starts a new settings screen whose
        // switch is on again.
        settings.findViewById(R.id.button_reset).performClick();
        assertEquals("", prefs.getString("notifications"));
        assertEquals("", prefs.getString("NOT_RATE_APP"));
        assertTrue(settings.isFinishing());
        assertEquals(".ui.Activities.SettingsActivity", nextStarted());
        assertTrue(((Switch) launch(SettingsActivity.class).findViewById(R.id.switch_notifications)).isChecked());
    }

    @Test
    public void infoPolicyAndSupportEntries() {
        SettingsActivity settings = launch(SettingsActivity.class);
        // A long press shows the version and appIdentifier on two lines.
        settings.findViewById(R.id.text_view_app_info).performLongClick();
        assertEquals("Version 1.0\nID " + AdapterConstants.appIdentifier, lastToast());
        settings.findViewById(R.id.button_policy).performClick();
        assertEquals(".ui.Activities.PolicyActivity", nextStarted());
        settings.findViewById(R.id.button_support).performClick();
        assertEquals(".ui.Activities.SupportActivity", nextStarted());

        TextView policy = launch(PolicyActivity.class).findViewById(R.id.text_view_policy);
        assertEquals(text(R.string.screens_policy_text), policy.getText().toString());
    }

    private static SupportActivity fillSupport(String email, String name, String message) {
        SupportActivity support = launch(SupportActivity.class);
        ((EditText) support.findViewById(R.id.edit_text_support_email)).setText(email);
        ((EditText) support.findViewById(R.id.edit_text_support_name)).setText(name);
        ((EditText) support.findViewById(R.id.edit_text_support_message)).setText(message);
        support.findViewById(R.id.button_support_send).performClick();
        return support;
    }

    @Test
    public void supportSendsTheMessageAndCloses() {
        int before = server.supportMessages().size();
        // The ampersand checks that the message reaches the server as one unchanged value.
        SupportActivity support = fillSupport("a@b.c", "Ann", "It & works");
        // Sending runs asynchronously, so the test waits for the screen to finish before reading
        // the server's list.
        waitUntil(support::isFinishing);
        assertEquals(before + 1, server.supportMessages().size());
        Map<String, String> sent = server.supportMessages().get(before);
        assertEquals("a@b.c|Ann|It & works", sent.get("email") + "|" + sent.get("name") + "|" + sent.get("message"));
        assertEquals(text(R.string.screens_support_sent), lastToast());
    }

    @Test
    public void supportRefusesEmptyFields() throws Exception {
        int before = server.supportMessages().size();
        // An empty name is refused locally: the fill-all toast appears at once and is still the
        // last toast after a pause, so nothing was sent.
        SupportActivity empty = fillSupport("a@b.c", "", "Hi");
        assertEquals(text(R.string.screens_fill_all), lastToast());
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(text(R.string.screens_fill_all), lastToast());
        assertFalse(empty.isFinishing());

        // A name of only spaces passes the emptiness check, yet the send ends in the failed toast,
        // the screen stays open and the server's count is unchanged.
        SupportActivity blank = fillSupport("a@b.c", "  ", "Hi");
        waitUntil(() -> text(R.string.screens_support_failed).equals(lastToast()));
        assertFalse(blank.isFinishing());
        assertEquals(before, server.supportMessages().size());
    }
}
