/*
 * Checks that a UiText made from a string resource, with a plain-text UiText nested in it, comes
 * back from a Parcel still resolving through the context to the app's name and still giving that
 * resource id.
 */
package com.evvedor.rates.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import com.caltetix.photo.editor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiTextTest {
    @Test
    public void nestedTextSurvivesAParcelAndResolves() {
        Context context = RuntimeEnvironment.getApplication();
        UiText text = UiText.from(R.string.app_name, UiText.from("unused"));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(text, 0);
        // Rewinds the parcel to the start so the read begins at the data that was just written.
        parcel.setDataPosition(0);
        UiText back = parcel.readParcelable(UiText.class.getClassLoader());
        assertEquals(context.getString(R.string.app_name), back.getBy(context).toString());
        assertEquals(Integer.valueOf(R.string.app_name), back.getResId());
    }
}
