/*
 * Single-method listener that receives a chosen AIFaceswapModel through onFaceswapSelected.
 */
package app.touch;

import com.caltetix.photo.editor.model.AIFaceswapModel;

public interface FaceswapCallback {
    void onFaceswapSelected(AIFaceswapModel faceswapModel);
}
