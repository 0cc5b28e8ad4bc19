/*
 * Declares the native calls for creating and destroying a detection instance, loading and
 * unloading a model from an asset buffer, and running multi-object detection; loadLibrary links
 * the ObjectDetect_jni library those calls depend on.
 */
package com.huawei.hms.mlkit.classify;

import android.content.res.AssetManager;
import android.util.Log;

import java.nio.ByteBuffer;

public class TrackingMobile {
    private static final String TAG = TrackingMobile.class.getSimpleName();

    public native int destroyInstance();

    public native int getInstance();

    public native int loadAssets(AssetManager assetManager, ByteBuffer buffer, int i, int i2);

    /**
     * Reports a link failure as false rather than throwing, so the caller can record it as a flag.
     */
    public boolean loadLibrary() {
        try {
            System.loadLibrary("ObjectDetect_jni");
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary.UnsatisfiedLinkError e: " + e);
            return false;
        }
    }

    public native int multiObjDet(ImageData imageData, MultiObjectResult multiObjectResult, int i, int i2, int i3, int i4);

    public native int unloadModel();
}
