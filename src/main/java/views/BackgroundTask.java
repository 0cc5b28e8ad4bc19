package views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The plain image layer under the photo editor's filter surface. */
public class BackgroundTask extends AppCompatImageView {
    public BackgroundTask(Context context) {
        super(context);
    }
}
