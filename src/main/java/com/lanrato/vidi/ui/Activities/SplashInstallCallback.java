package com.lanrato.vidi.ui.Activities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResponse;

/**
 * The install report needs no answer: success and failure both do nothing.
 */
class SplashInstallCallback implements Callback<ApiResponse> {

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
