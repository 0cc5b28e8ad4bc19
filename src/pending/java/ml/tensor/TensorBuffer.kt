/*
 * Flat float storage sized once from shape; reassigning shape later does not resize data.
 */
package ml.tensor

class TensorBuffer(var shape: IntArray) {
    var size: Int = TensorUtils.getSize(shape)
    var data = FloatArray(size)
}
