/*
 * Reads a named asset into a direct ByteBuffer, returning null when nothing is read or an
 * IOException occurs; one shared instance lives in a nested holder class.
 */
package com.huawei.hms.mlkit.classify;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.common.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ModelAssetLoader {

    public static class InstanceHolder {
        private static ModelAssetLoader mInstance = new ModelAssetLoader();

        public static ModelAssetLoader getInstance() {
            return mInstance;
        }
    }

    public static ModelAssetLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    public ByteBuffer loadModelBuffer(Context context, String ssdModelPath) {
        InputStream inputStream = null;
        byte[] data;
        try {
            inputStream = context.getAssets().open(ssdModelPath);
            // The array is sized from available() and filled by a single read call; only a
            // positive byte count produces a buffer.
            int len = inputStream.available();
            data = new byte[len];
            if (inputStream.read(data) > 0) {
                // put advances the buffer's position to len, and the buffer is returned without
                // being rewound.
                return ByteBuffer.allocateDirect(len).put(data);
            }
            return null;
        } catch (IOException e) {
            SmartLog.e("a", "load error with IOException.");
        } finally {
            if (inputStream != null) {
                StreamUtils.closeStreams(inputStream);
            }
        }

        return null;
    }

}
