/*
 * Reads the logo text typed into the host's prompt field and shows a short toast asking for text
 * when it is empty; a non-empty text gets no further handling in this method.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.LogoGeneratorActivity;

public final class LogoTextClickListener implements View.OnClickListener {
    public final LogoGeneratorActivity activity;

    public LogoTextClickListener(LogoGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogoGeneratorActivity host = this.activity;
        String textValue = host.promptInput.getEditText().getText().toString();
        if (textValue.isEmpty()) {
            Toast.makeText(host, "Please Enter logo Text", Toast.LENGTH_SHORT).show();
        }
    }
}
