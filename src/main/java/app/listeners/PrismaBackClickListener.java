/*
 * Click handler for the Prisma screen's back control. It sends the click to the activity's
 * onBackPressed, the same path the system back key takes.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PrismaActivity;

public final class PrismaBackClickListener implements View.OnClickListener {
    public final PrismaActivity activity;

    public PrismaBackClickListener(PrismaActivity prismaActivity) {
        this.activity = prismaActivity;
    }

    @Override
      public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
