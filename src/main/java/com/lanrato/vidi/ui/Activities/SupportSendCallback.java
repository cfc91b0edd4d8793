/*
 * Receives the answer to the request that SupportActivity.send enqueued and reports it with a
 * Toaster toast, using the activity for context, strings and finish.
 */
package com.lanrato.vidi.ui.Activities;

import android.widget.Toast;

import com.lanrato.vidi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResponse;
import unnamed.Toaster;

/**
 * A successful response with code 200 confirms and closes the support screen; anything else shows
 * an error and keeps the typed message.
 */
class SupportSendCallback implements Callback<ApiResponse> {

    final SupportActivity activity;

    SupportSendCallback(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Both checks must pass. An HTTP 200 whose body code is 500 counts as failure.
        // Integer.valueOf(200).equals compares without unboxing the body's code, so a null code
        // also counts as failure.
        if (response.isSuccessful() && Integer.valueOf(200).equals(response.body().getCode())) {
            Toaster.success(activity.getApplicationContext(), activity.getResources().getString(R.string.screens_support_sent), Toast.LENGTH_SHORT, true).show();
            // Only success closes the screen, so after a failure the form keeps its text for
            // another try.
            activity.finish();
        } else {
            Toaster.error(activity.getApplicationContext(), activity.getResources().getString(R.string.screens_support_failed), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network or parsing failure shows the same message as a rejected response.
        Toaster.error(activity.getApplicationContext(), activity.getResources().getString(R.string.screens_support_failed), Toast.LENGTH_SHORT, true).show();
    }
}
