/*
 * Ad callback that launches a stored intent once an ad closes or finishes. Both callbacks start
 * the intent through the owning fragment's context for any value of kind. requireContext throws
 * IllegalStateException if the fragment is no longer attached when the ad callback arrives, so the
 * launch only works while the fragment is still added.
 */
package app.gallery;

import android.content.Intent;

import app.touch.AdCallback;

public final class ActivityStarter implements AdCallback {
    public final int kind;
    public final TemplateGalleryFragment fragment;
    public final Intent intent;

    public ActivityStarter(TemplateGalleryFragment fragment, Intent intent,int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onAdClosed() {
        switch (kind){
            case 0:
                fragment
              .requireContext()
              .startActivity(intent);
                break;
            default:
                this.fragment
                        .requireContext()
              .startActivity(this.intent);
                break;
        }

    }

    @Override
    public final void onAdFinished() {
         switch (kind){
        case 0:
      fragment
              .requireContext()
              .startActivity(intent); 
                break;
        default:
      fragment
              .requireContext()
              .startActivity(intent);
                break;
        }
    }
}
