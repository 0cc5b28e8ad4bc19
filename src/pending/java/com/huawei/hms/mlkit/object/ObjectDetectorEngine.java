/*
 * Runs on-device object detection through one synchronized engine that drives TrackingMobile's
 * native calls and turns their results into ObjectDetectorParcel lists. A bit field tracks
 * progress: the constructor records the loaded library, initial creates the native instance and
 * loads the model, detect needs the loaded model, and destroy unloads the model and then the
 * instance. Failures come back as -1 or an empty list rather than exceptions.
 */
package com.huawei.hms.mlkit.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.huawei.hms.ml.common.object.ObjectDetectorFrameParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.classify.ImageData;
import com.huawei.hms.mlkit.classify.ModelAssetLoader;
import com.huawei.hms.mlkit.classify.MultiObjectResult;
import com.huawei.hms.mlkit.classify.TrackingMobile;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectDetectorEngine {
    private static final String TAG = "com.huawei.hms.mlkit.object.a";
    /**
     * Bits: 1 library loaded, 2 native instance created, 4 model loaded; initial sets 2 only after
     * 1 holds, and 4 only after 2.
     */
    private int flags = 0;
    private HianalyticsLog mHianalyticsLog = null;
    private HianalyticsLogProvider mHianalyticsLogProvider = null;
    private final TrackingMobile trackingMobile;

    public static final class InstanceHolder {
        private static ObjectDetectorEngine mInstance = new ObjectDetectorEngine();

        public static ObjectDetectorEngine getInstance() {
            return mInstance;
        }
    }

    public static ObjectDetectorEngine getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * If the library fails to load, flags stay 0 and bit 1 is never set later, so every public
     * method short-circuits.
     */
    private ObjectDetectorEngine() {
        this.trackingMobile = new TrackingMobile();
        if (this.trackingMobile.loadLibrary()) {
            setFlag(1);
        }
    }

    // result keys have the form "<class>_<property>_<score>"
    private static List toObjectParcels(MultiObjectResult multiObjectResult) {
        List<ObjectDetectorParcel> transParcels = new ArrayList<>();
        Map<String, Rect> objectInfo = multiObjectResult.hashMap;
        if (objectInfo.isEmpty()) {
            return transParcels;
        }
        for (Map.Entry<String, Rect> result : objectInfo.entrySet()) {
            // Example: key "3_1_0.87" yields class 3, property 1 and score 0.87 paired with the
            // entry's Rect; a key with too few or non-numeric parts throws a runtime exception
            // that detect catches.
            String[] data = result.getKey().split("_");
            Integer classfiedName = Integer.valueOf(data[0]);
            int property = Integer.parseInt(data[1]);
            Float iou = Float.valueOf(data[2]);
            transParcels.add(new ObjectDetectorParcel((Rect) result.getValue(), classfiedName, iou, property));
        }
        return transParcels;
    }

    private void beginAnalytics(Context context, Bundle bundle) {
        this.mHianalyticsLogProvider = HianalyticsLogProvider.getInstance();
        // Replaces the current log on each call, so the log ended in detect is the one begun by
        // that same call.
        this.mHianalyticsLog = this.mHianalyticsLogProvider.logBegin(context, bundle).setApiName("MLKitObject").setModuleName("MLKitObject").setApkVersion("3.7.0.301");
    }

    private boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    private void setFlag(int flag) {
        this.flags |= flag;
    }

    public synchronized int destroy() {
        SmartLog.d(TAG, "-------- destroy --------");
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitObject");
        if (hasFlag(1)) {
            // The model is unloaded before the instance is destroyed, and each bit is cleared only
            // when its native call returns 0: flags 7 becomes 3 after & -5, then 1 after & -3. A
            // failed step keeps its bit, so a later destroy retries it.
            if (hasFlag(4) && this.trackingMobile.unloadModel() == 0) {
                this.flags &= -5;
            }
            if (hasFlag(2) && this.trackingMobile.destroyInstance() == 0) {
                this.flags &= -3;
            }
        } else {
            SmartLog.d(TAG, "-------- destroy, so load failed --------");
            return -1;
        }
        // Returns 0 whatever the native calls returned; bit 1 stays set, so initial can run again
        // after destroy.
        return 0;
    }

    public synchronized int initial(Context context, ObjectDetectorOptionsParcel config) {
        SmartLog.d("a", "-------- initial --------");
        int ret;
        // The timer starts before the library check, so it runs even when initial returns -1.
        HianalyticsLogProvider.getInstance().initTimer("MLKitObject");
        Bundle bundle = config.bundle;
        if (bundle != null) {
            beginAnalytics(context, bundle);
            SmartLog.i("a", "Ha initialed.");
        } else {
            SmartLog.i("a", "Bundle is null.");
        }
        if (!hasFlag(1)) {
            SmartLog.d("a", "-------- initial, so load failed --------");
            return -1;
        }
        // An existing instance skips the native getInstance; otherwise that call must return 0 to
        // create one, or initial falls through to -1.
        if (hasFlag(2) || this.trackingMobile.getInstance() == 0) {
            setFlag(2);
            // With the model already loaded, repeated initial calls return 0 without reloading.
            if (hasFlag(4)) {
                return 0;
            }
            String assetModelPath = "model" + File.separator + "MLKitObject.ms";
            SmartLog.d(TAG, "-------- loadModelFromAssets --------");
            try {
                // Any exception while reading the asset or in the native load becomes -1, leaving
                // bit 4 clear so a later initial retries the load.
                ret = this.trackingMobile.loadAssets(context.getAssets(), ModelAssetLoader.getInstance().loadModelBuffer(context, assetModelPath), 500, 1);
            } catch (Exception e) {
                ret = -1;
            }
            if (ret != 0) {
                return -1;
            }
            setFlag(4);
            return 0;
        }
        return -1;
    }

    /**
     * Synchronized. Returns an empty list when the library or model is missing, when the
     * native call returns non-zero, or when it throws.
     */
    public synchronized List<ObjectDetectorParcel> detect(Context context, Bundle bundle, ObjectDetectorFrameParcel frame, ObjectDetectorOptionsParcel config) {
        int rotateDegree;
        List<ObjectDetectorParcel> transParcels = new ArrayList<>();
        if (!hasFlag(1)) {
            return transParcels;
        }
        // Without a loaded model the frame is ignored and the empty list is returned with no
        // analytics log.
        if (hasFlag(4)) {
            beginAnalytics(context, bundle);
            byte[] data = frame.bytes;
            Bitmap bitmap = frame.bitmap;
            int width = frame.width;
            int height = frame.height;
            // Codes 0 to 3 are quarter turns (2 gives 180); any other value is passed through
            // unchanged.
            switch (frame.rotation) {
                case 0:
                    rotateDegree = 0;
                    break;
                case 1:
                    rotateDegree = 90;
                    break;
                case 2:
                    rotateDegree = 180;
                    break;
                case 3:
                    rotateDegree = 270;
                    break;
                default:
                    rotateDegree = frame.rotation;
                    break;
            }
            //object detection image data
            ImageData ctImg = new ImageData(data, bitmap, width, height, rotateDegree);
            //create a object used to store detection result
            MultiObjectResult objArray = new MultiObjectResult();
            try {
                // Results are converted only when the native call returns 0, so output from a
                // failed call is discarded; the two booleans are sent as 1 or 0.
                if (this.trackingMobile.multiObjDet(ctImg, objArray, 1, config.detectorMode, config.isMultipleObjects ? 1 : 0, config.isClassification ? 1 : 0) == 0) {
                    transParcels.addAll(toObjectParcels(objArray));
                }
            } catch (RuntimeException e) {
                SmartLog.d(TAG, "detect method RuntimeException：" + e.getMessage());
            } catch (Exception e2) {
                SmartLog.d(TAG, "detect method Exception：" + e2.getMessage());
            }
            // Reached after success, a non-zero native result and caught exceptions alike.
            this.mHianalyticsLogProvider.logEnd(this.mHianalyticsLog);
        }
        SmartLog.d(TAG, "-------- detect end --------");
        return transParcels;
    }
}
