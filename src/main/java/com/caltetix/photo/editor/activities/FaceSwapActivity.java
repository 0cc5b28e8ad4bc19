/*
 * Runs the face-swap picker: it loads face models from the remote ApiService into a two-column
 * grid, lets the user pick images through GalleryActivity and passes each chosen image to
 * CropFragment, with this activity as its BitmapCallback. onActivityResult records in imageType
 * which request came back: 20 for the model flow, 21 for the source slot and 22 for the target
 * slot. onBitmapReady reads imageType to decide whether to open PhotoEditorActivity with the
 * chosen model's URL or to show the bitmap in the source or target slot. The permission path ends
 * in openGallery, which starts request 20.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.touch.VoidCallback;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIFaceModel;

import app.listeners.FaceSwapGalleryClickListener;
import app.listeners.BaseActivity;
import app.listeners.FaceSwapBackClickListener;
import app.listeners.FaceSwapStartClickListener;
import app.listeners.FaceSwapGalleryClickListener2;

import api.ApiClient;
import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import app.editor.fragments.BitmapCallback;
import app.editor.fragments.CropFragment;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import app.listeners.MultiCallback;

public class FaceSwapActivity extends BaseActivity implements VoidCallback, BitmapCallback {

    public RecyclerView recyclerView;
    /**
     * The same list object as faceAdapter.itemList, so adding to one adds to both.
     */
    public List faceModels;

    /**
     * Which pick is in flight, "url", "source" or "target"; set in onActivityResult and read in
     * onBitmapReady.
     */
    public String imageType;
    public Bitmap sourceBitmap, targetBitmap;

    public ApiService apiService;
    public MultiViewTypeAdapter faceAdapter;
    public LoadingDialog progressDialog;

    public FaceSwapActivity() {
        super(0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imageUrl;
        // A "demo_bitmap" URL passes a null bitmap to CropFragment instead of decoding a file.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            imageType = "url";
            imageUrl = data.getStringExtra("url");
            CropFragment.newInstance(this, this, imageUrl.equalsIgnoreCase("demo_bitmap") ? null : BitmapDecoder.decode(this, imageUrl));
        }

        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            imageType = "source";
            imageUrl = data.getStringExtra("url");
            CropFragment.newInstance(this, this, BitmapDecoder.decode(this, imageUrl));
        }

        if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
            imageType = "target";
            imageUrl = data.getStringExtra("url");
            CropFragment.newInstance(this, this, BitmapDecoder.decode(this, imageUrl));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences loadSharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = loadSharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.eraserNightMode);
        } else {
            setTheme(R.style.eraserLightMode);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_face_swap);
        progressDialog = new LoadingDialog(this, 0);
        findViewById(R.id.imgBack).setOnClickListener(new FaceSwapBackClickListener(this));
        ((RelativeLayout) findViewById(R.id.startBtn)).setOnClickListener(new FaceSwapStartClickListener(this));
        findViewById(R.id.source).setOnClickListener(new FaceSwapGalleryClickListener2(this));
        findViewById(R.id.target).setOnClickListener(new FaceSwapGalleryClickListener(this));
        apiService = ApiClient.getClient().create(ApiService.class);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        faceModels = new ArrayList<>();
        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(2);
        // Starts at position 0, so the first face model is used if the user never taps another.
        adapter.selectedPosition = 0;
        adapter.itemList = faceModels;
        adapter.data = this;
        faceAdapter = adapter;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(faceAdapter);
        // Retrofit's enqueue delivers the model list later on a callback, so the grid starts
        // empty.
        apiService.getFaceModels().enqueue((retrofit2.Callback) new MultiCallback(this, 21));
    }


    public final void openGallery() {
        // Offline, only a toast appears and no picker opens. startActivityForResult returns at
        // once, so the dialog shows only briefly.
        if (AppUtils.isInternetConnected(this)) {
            progressDialog.show();
            Intent openGallery = new Intent(this, GalleryActivity.class);
            openGallery.putExtra("activity_result", true);
            openGallery.putExtra("tool", "activity_result");
            openGallery.putExtra("module", "FACE_SWAP");
            startActivityForResult(openGallery, 20);
            progressDialog.dismiss();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A notification permission result returns early, so it never opens the gallery.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }
        // Granted image access opens the picker; otherwise the denied dialog appears only when
        // needsStoragePermission reports that access is still needed.
        if (AppUtils.hasImagePermission(this)) {
            openGallery();
        } else if (AppUtils.needsStoragePermission(this)) {
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

    @Override
    public final void onCancel() {
        // Opens the gallery at once only when requestImagePermission returns true; otherwise the
        // answer comes later through onRequestPermissionsResult.
        if (AppUtils.requestImagePermission(this)) {
            openGallery();
        }
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // The model flow passes the bitmap through a static field on PhotoEditorActivity and puts
        // only the model's image URL in the intent.
        if (imageType.equalsIgnoreCase("url")) {
            sourceBitmap = bitmap;
            final AIFaceModel faceModel = (AIFaceModel) ((List) faceAdapter.itemList).get(faceAdapter.selectedPosition);
            PhotoEditorActivity.faceSwapSourceBitmap = sourceBitmap;
            Intent editor = new Intent(this, PhotoEditorActivity.class);
            editor.putExtra("module", "FACE_SWAP");
            editor.putExtra("tool", "FACE_SWAP");
            editor.putExtra("url", faceModel.getImageUrl());
            startActivity(editor);
            progressDialog.dismiss();
        }

        // A source or target pick shows the bitmap in its slot, hides the empty placeholder and
        // reveals that slot's delete button.
        if (imageType.equalsIgnoreCase("source")) {
            sourceBitmap = bitmap;
            ImageView imageView = (ImageView) findViewById(R.id.imageSource);
            imageView.setImageBitmap(sourceBitmap);
            imageView.setVisibility(View.VISIBLE);
            findViewById(R.id.layoutSource).setVisibility(View.GONE);
            findViewById(R.id.dltSource).setVisibility(View.VISIBLE);
        }

        if (imageType.equalsIgnoreCase("target")) {
            targetBitmap = bitmap;
            ImageView imageView = (ImageView) findViewById(R.id.imageTarget);
            imageView.setImageBitmap(targetBitmap);
            imageView.setVisibility(View.VISIBLE);
            findViewById(R.id.layoutTarget).setVisibility(View.GONE);
            findViewById(R.id.dltTarget).setVisibility(View.VISIBLE);
        }
        // Runs for every imageType, so the dialog is dismissed whichever branch ran.
        progressDialog.dismiss();
    }
}
