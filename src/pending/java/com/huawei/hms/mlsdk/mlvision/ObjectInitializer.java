/*
 * Supplies the AbstractInitializer base with the object module's name, creator class name and
 * minimum version, and turns the creator's binder into an object decoder delegate; a single
 * instance sits in a nested holder.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.object.IRemoteObjectCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class ObjectInitializer extends AbstractInitializer {
    private static final String OBJECT_CREATOR_CLASS = "com.huawei.hms.mlkit.object.Creator";

    public static final class ObjectHolder {
        static final ObjectInitializer INSTANCE = new ObjectInitializer();
    }

    public static ObjectInitializer getInstance() {
        return ObjectHolder.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_object";
    }

    @Override
    public String getCreatorClass() {
        return OBJECT_CREATOR_CLASS;
    }

    @Override
    public int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public IInterface generateDynamicDelegateBridge(IBinder remote) throws Exception {
        // Turns the binder into the object creator interface and asks it for a new decoder
        // delegate; exceptions propagate to the caller.
        return IRemoteObjectCreator.Stub.asInterface(remote).newRemoteObjectDecoderDelegate();
    }

    /**
     * Only wraps the base lookup in this instance's lock.
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
    }
}
