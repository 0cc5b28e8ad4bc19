// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer (Huawei ML Kit, not served here):
// no model here, so the mask covers the whole image and the foreground is the whole picture.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.MainThreadTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.Arrays;

public class MLImageSegmentationAnalyzer {
    /**
     * The setting is kept but never read, so every analyzer type gives the same full mask, unlike
     * ML Kit, which runs the model the setting picks.
     */
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        MainThreadTask<MLImageSegmentation> task = new MainThreadTask<>();
        Bitmap input = frame == null ? null : frame.getPreviewBitmap();
        if (input == null) {
            task.setException(new IllegalArgumentException("The frame holds no bitmap"));
            return task;
        }
        int w = input.getWidth(), h = input.getHeight();
        byte[] masks = new byte[w * h];
        Arrays.fill(masks, (byte) 1);
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            if (masks[i] == 0) pixels[i] = 0;
        }
        Bitmap foreground = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, w, 0, 0, w, h);
        task.setResult(new MLImageSegmentation(masks, foreground));
        return task;
    }

    public void stop() throws IOException {
    }
}
