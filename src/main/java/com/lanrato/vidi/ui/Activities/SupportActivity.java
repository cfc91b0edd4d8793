/*
 * Collects an email, a name and a message and posts them with AdapterConstants.appIdentifier
 * through VideoApi.sendSupportMessage. onCreate binds the three fields and hands the send button a
 * SupportSendClickListener, which calls send. send checks the fields and enqueues the request, and
 * SupportSendCallback later reports the outcome and may finish this activity. The back key and the
 * toolbar's up arrow both leave through onBackPressed, with a reverse slide animation.
 */
package com.lanrato.vidi.ui.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.R;

import unnamed.ResponseHandler;
import unnamed.Toaster;
import unnamed.VideoApi;

/**
 * Sends a support message (email, name, message). Every field must be filled in.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; send reads them, so it must not run before onCreate.
     */
    private EditText emailInput, nameInput, messageInput;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.screens_support));
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.emailInput = (EditText) findViewById(R.id.edit_text_support_email);
        this.nameInput = (EditText) findViewById(R.id.edit_text_support_name);
        this.messageInput = (EditText) findViewById(R.id.edit_text_support_message);
        this.sendButton = (Button) findViewById(R.id.button_support_send);
        // The listener keeps this activity and calls send on each click.
        this.sendButton.setOnClickListener(new SupportSendClickListener(this));
    }

    /**
     * An empty field shows an error and sends nothing. SupportSendCallback receives the result.
     */
    public void send() {
        String email = emailInput.getText().toString();
        String name = nameInput.getText().toString();
        String message = messageInput.getText().toString();
        // Only a zero-length string counts as empty, so a field holding only spaces passes.
        if (email.isEmpty() || name.isEmpty() || message.isEmpty()) {
            Toaster.error(getApplicationContext(), getResources().getString(R.string.screens_fill_all), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // The request runs asynchronously. The button stays enabled, so each further tap before
        // the answer enqueues another request.
        ResponseHandler.getClient().create(VideoApi.class)
                .sendSupportMessage(email, name, message, AdapterConstants.appIdentifier)
                .enqueue(new SupportSendCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so this animation replaces the default transition of the finishing
        // activity.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow reports android.R.id.home and takes the back key's path, so both get the
        // same animation.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
