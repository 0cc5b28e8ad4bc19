/*
 * Holds the data of one notification action: icon, title, intent, extras, remote inputs and
 * behaviour flags. The resource-ID constructor turns a nonzero ID into an icon via IconCompat.b
 * and delegates to the icon constructor. That constructor keeps the icon and, when the icon's
 * resolved type is 2, also keeps its resource ID from icon.c(). getIcon rebuilds the icon from
 * that ID on demand, so either field can serve as the source.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.internal.measurement.u1_2;

public final class NotificationAction {
    public final boolean allowGeneratedReplies;
    public final boolean authenticationRequired;
    public final PendingIntent actionIntent;
    public final boolean contextual;
    public IconCompat icon;
    public int iconResId;
    public final Bundle extras;
    public final AppProvider[] remoteInputs;
    public final int semanticAction;
    public boolean showsUserInterface;
    public final CharSequence title;

    public NotificationAction(int iconResId, CharSequence title, PendingIntent actionIntent, Bundle extras, AppProvider[] remoteInputs, AppProvider[] extraRemoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface, boolean contextual, boolean authenticationRequired) {
        this(iconResId != 0 ? IconCompat.b(null, "", iconResId) : null, title, actionIntent, extras, remoteInputs, extraRemoteInputs, allowGeneratedReplies, semanticAction, showsUserInterface, contextual, authenticationRequired);
    }

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras, AppProvider[] remoteInputs, AppProvider[] extraRemoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface, boolean contextual, boolean authenticationRequired) {
        this.showsUserInterface = true;
        this.icon = icon;
        if (icon != null) {
            int i = icon.a;
            // The type comes from icon.a, except that -1 means it is computed by u1_2.x from
            // icon.b_3.
            if ((i == -1 ? u1_2.x(icon.b_3) : i) == 2) {
                this.iconResId = icon.c();
            }
        }
        this.title = NotificationBuilder.limitText(title);
        this.actionIntent = actionIntent;
        // A null extras argument becomes an empty Bundle, so extras is never null.
        this.extras = extras == null ? new Bundle() : extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.showsUserInterface = showsUserInterface;
        this.contextual = contextual;
        this.authenticationRequired = authenticationRequired;
    }

    public final IconCompat getIcon() {
        // The icon is created only once; later calls return the cached object.
        if (this.icon == null && this.iconResId != 0) {
            this.icon = IconCompat.b(null, "", this.iconResId);
        }
        return this.icon;
    }
}
