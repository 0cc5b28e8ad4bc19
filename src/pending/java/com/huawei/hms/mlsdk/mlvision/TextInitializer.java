/*
 * Supplies the AbstractInitializer base with the text recognition module's name, creator class
 * name and minimum version, and turns the creator's binder into a text recognizer delegate; one
 * instance lives in a nested holder.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.ocr.IRemoteTextCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class TextInitializer extends AbstractInitializer {
    private static final String OCR_CREATOR_CLASS = "com.huawei.hms.mlkit.ocr.Creator";

    public static final class TextHolder {
        static TextInitializer INSTANCE = new TextInitializer();
    }

    public static TextInitializer getInstance() {
        return TextHolder.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_ocr";
    }

    @Override
    public String getCreatorClass() {
        return OCR_CREATOR_CLASS;
    }

    @Override
    public int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public IInterface generateDynamicDelegateBridge(IBinder remote) throws Exception {
        // Casts the binder to the text creator interface and requests a new recognizer delegate;
        // any failure propagates to the caller.
        return IRemoteTextCreator.Stub.asInterface(remote).newRemoteTextRecognizerDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Left empty because this class keeps no state to free.
     */
    @Override
    public void release() {
    }
}
