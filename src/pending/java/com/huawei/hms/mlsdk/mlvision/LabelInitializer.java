/*
 * Supplies the AbstractInitializer base with the label module's name, creator class name and
 * minimum version, and turns the creator's binder into an image labeler delegate; one instance
 * lives in a nested holder.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.label.IRemoteLabelCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class LabelInitializer extends AbstractInitializer {
    private static final String LABEL_CREATOR_CLASS = "com.huawei.hms.mlkit.label.LabelCreator";

    public static final class LabelHolder {
        static final LabelInitializer INSTANCE = new LabelInitializer();
    }

    public static LabelInitializer getInstance() {
        return LabelHolder.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_label";
    }

    @Override
    public String getCreatorClass() {
        return LABEL_CREATOR_CLASS;
    }

    @Override
    public int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public IInterface generateDynamicDelegateBridge(IBinder remote) throws Exception {
        // Views the binder as the label creator interface and obtains a fresh labeler delegate
        // from it; any failure propagates.
        return IRemoteLabelCreator.Stub.asInterface(remote).newRemoteImageLabelerDelegate();
    }

    /**
     * Adds synchronization around the base lookup and nothing else.
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
    }
}
