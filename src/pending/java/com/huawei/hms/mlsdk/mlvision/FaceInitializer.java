/*
 * Supplies the AbstractInitializer base with the face module's name, creator class name and
 * minimum version, and turns the creator's binder into a face detector delegate; one instance
 * lives in a nested holder.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.face.IRemoteFaceCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class FaceInitializer extends AbstractInitializer {
    private static final String FACE_CREATOR_CLASS = "com.huawei.hms.mlkit.face.FaceCreator";

    public static final class FaceHolder {
        static final FaceInitializer INSTANCE = new FaceInitializer();
    }

    public static FaceInitializer getInstance() {
        return FaceHolder.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_face";
    }

    @Override
    public String getCreatorClass() {
        return FACE_CREATOR_CLASS;
    }

    @Override
    public int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public IInterface generateDynamicDelegateBridge(IBinder remote) throws Exception {
        // Wraps the raw binder as the face creator interface and asks it for a new detector
        // delegate; any failure propagates to the caller.
        return IRemoteFaceCreator.Stub.asInterface(remote).newRemoteFaceDetectorDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Left empty: this class holds no state of its own to free.
     */
    @Override
    public void release() {
    }
}
