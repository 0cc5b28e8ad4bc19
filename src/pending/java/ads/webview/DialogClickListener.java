/*
 * Answers dialog button clicks for the webview bridge. Kinds 0 and 1 reply to a pending bridge
 * message with positive set to true or false, and kind 2 opens a system chooser to share a text
 * string. The constructor used sets the kind, and the kind decides how owner and target are cast
 * in onClick.
 */
package ads.webview;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.Z1_2;

import core.AppContext;
import share.ShareContext;
import share.ShareHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds the BridgeMessage for kinds 0 and 1 and the ShareContext for kind 2; target holds the
     * B1_2 host or the text to share.
     */
    public final Object owner;
    public final Object target;

    public final int kind;

    public DialogClickListener(B1_2 alertHost, BridgeMessage bridgeMessage, int kind) {
        this.kind = kind;
        this.target = alertHost;
        this.owner = bridgeMessage;
    }

    public DialogClickListener(ShareContext shareContext, String str) {
        kind = 2;
        this.owner = shareContext;
        this.target = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                B1_2 alertHost = (B1_2) target;
                // The host's fields are reset and the dialog is dismissed before the reply is
                // sent.
                alertHost.c = null;
                dialog.dismiss();
                JsonMap response = new JsonMap();
                Z1_2.n(response, "positive", true);
                alertHost.a = false;
                ((BridgeMessage) owner).reply(response).send();
                break;
            }

            case 1: {
                B1_2 alertHost = (B1_2) target;
                alertHost.c = null;
                dialog.dismiss();
                JsonMap response = new JsonMap();
                Z1_2.n(response, "positive", false);
                alertHost.a = false;
                ((BridgeMessage) owner).reply(response).send();
                break;
            }

            default: {
                ShareHelper shareHelper = AppContext.current.helper;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", (String) target);
                // Wraps the send intent in a chooser titled "Share via" and starts it from the
                // share context's activity.
                shareIntent = Intent.createChooser(shareIntent, "Share via");
                ShareHelper.start(((ShareContext) owner).activity, shareIntent);
                break;
            }
        }
    }
}
