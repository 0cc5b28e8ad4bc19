/*
 * Screen for text-prompt image generation. It applies the saved theme, lazily builds a Retrofit
 * client with a Gson converter, and stores that client in the static ApiClient.retrofit so later
 * screens reuse it. It then creates the StableDiffusionApi service and keeps the prompt fields and
 * result image as public fields. The submit button's listener receives this activity, which lets
 * it read those fields and call apiService.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.caltetix.photo.editor.R;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.StableDiffusionSubmitListener;
import app.listeners.BaseActivity;

import api.ApiClient;
import api.StableDiffusionApi;

import app.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StableDiffusionActivity extends BaseActivity {
    public TextInputLayout promptLayout, negativePromptLayout;
    public StableDiffusionApi apiService;
    public ImageView resultImage;

    public StableDiffusionActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreferences themePreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.darkMode = themePreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        // Apply theme before super.onCreate() and setContentView
        if (AppConfig.darkMode) {
            setTheme(R.style.Theme_PhotoEditor_Dark);
        } else {
            setTheme(R.style.Theme_PhotoEditor_Light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stable_diffusion);

        // 初始化Retrofit
        if (ApiClient.retrofit == null) {
            // Built only when no client exists yet, so the first screen to run this fixes the base
            // URL for every later user of ApiClient.retrofit.
            ApiClient.retrofit = new Retrofit.Builder().baseUrl("https://stablediffusionapi.com/api/v3/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        // A new service proxy is created on each onCreate, but it uses the shared client.
        apiService = ApiClient.retrofit.create(StableDiffusionApi.class);

        // 初始化视图
        promptLayout = findViewById(R.id.promptLayout);
        negativePromptLayout = findViewById(R.id.negativePromptLayout);
        resultImage = findViewById(R.id.imageView);
        // The listener receives the whole activity and reads the prompt layouts, apiService and
        // resultImage from its public fields.
        findViewById(R.id.submit).setOnClickListener(new StableDiffusionSubmitListener(this));
    }
}
