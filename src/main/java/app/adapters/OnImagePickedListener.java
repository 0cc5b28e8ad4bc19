/*
 * Callback that PickedImageViewHolder calls with the PickedImage at the tapped row.
 */
package app.adapters;

public interface OnImagePickedListener {
    void onImagePicked(PickedImage imagePath);
}
