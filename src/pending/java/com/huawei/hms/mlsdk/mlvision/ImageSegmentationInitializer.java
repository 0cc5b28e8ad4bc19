/*
 * Supplies the AbstractInitializer base with the image segmentation module's name, creator class
 * name and minimum version, and turns the creator's binder into a segmentation decoder delegate; a
 * single instance is kept in a nested holder.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class ImageSegmentationInitializer extends AbstractInitializer {
    private static final String IMAGESEGMENTATION_CREATOR_CLASS = "com.huawei.hms.mlkit.imgseg.Creator";

    public static final class ImageSegmentationHolder {
        static ImageSegmentationInitializer INSTANCE = new ImageSegmentationInitializer();
    }

    public static ImageSegmentationInitializer getInstance() {
        return ImageSegmentationHolder.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_imgseg";
    }

    @Override
    public String getCreatorClass() {
        return IMAGESEGMENTATION_CREATOR_CLASS;
    }

    @Override
    public int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public IInterface generateDynamicDelegateBridge(IBinder remote) throws Exception {
        // Converts the binder to the segmentation creator interface and requests a new decoder
        // delegate from it; exceptions reach the caller.
        return IRemoteImageSegmentationCreator.Stub.asInterface(remote).newRemoteImageSegmentationDecoderDelegate();
    }

    /**
     * Synchronized override that only defers to the base lookup.
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Empty: there are no fields here to release.
     */
    @Override
    public void release() {
    }
}
