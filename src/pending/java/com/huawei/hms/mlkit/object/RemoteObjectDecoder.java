/*
 * Receives object detection calls through the binder interface and forwards them to the shared
 * ObjectDetectorEngine. initial unwraps and stores the caller's Context, and detect passes
 * whatever Context the latest initial stored, null if none has run.
 */
package com.huawei.hms.mlkit.object;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.object.IRemoteObjectDecoderDelegate;
import com.huawei.hms.ml.common.object.ObjectDetectorFrameParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;

import java.util.List;

public class RemoteObjectDecoder extends IRemoteObjectDecoderDelegate.Stub {
    /**
     * Overwritten by each initial call and read by every later detect.
     */
    private Context context;

    public static final class DecoderHolder {
        private static final RemoteObjectDecoder INSTANCE = new RemoteObjectDecoder();

        public static RemoteObjectDecoder getInstance() {
            return INSTANCE;
        }
    }

    public static RemoteObjectDecoder getInstance() {
        return DecoderHolder.getInstance();
    }

    @Override
    public List<ObjectDetectorParcel> detect(Bundle bundle, ObjectDetectorFrameParcel frame, ObjectDetectorOptionsParcel options) throws RemoteException {
        // bundle is checked before frame, so when both are null the bundle message is thrown;
        // options is passed on unchecked.
        if (bundle == null) {
            throw new RemoteException("Argument:bundle must be mandatory");
        } else if (frame != null) {
            return ObjectDetectorEngine.getInstance().detect(this.context, bundle, frame, options);
        } else {
            throw new RemoteException("Argument:frame must be mandatory");
        }
    }

    @Override
    public int initial(IObjectWrapper wrapper, ObjectDetectorOptionsParcel options) throws RemoteException {
        // A wrapped object that is not a Context fails this cast with ClassCastException before
        // the engine is reached.
        this.context = (Context) ObjectWrapper.unwrap(wrapper);
        return ObjectDetectorEngine.getInstance().initial(this.context, options);
    }

    @Override
    public int destroy() throws RemoteException {
        // Teardown is left entirely to the engine; the stored context is kept.
        return ObjectDetectorEngine.getInstance().destroy();
    }
}
