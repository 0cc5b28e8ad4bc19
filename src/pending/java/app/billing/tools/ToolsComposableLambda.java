/*
 * Two-argument Compose content lambda whose mode picks what it draws. Mode 0 renders the tools
 * screen for a VslToolsActivity from that activity's current screen state and the shared style
 * config. Any other mode hands rendering to the activity's own Content. In both modes the body is
 * skipped when the composer reports skipping and the changed flags show no input change.
 */
package app.billing.tools;

import app.onboarding.DeferredProvider;

import base.ComposeActivity;

import com.elrino.billing.model.VslStyleConfig;
import com.elrino.billing.ui.tools.VslToolsActivity;

import compose.Composer;
import compose.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.ModifierRoot;

import styling.StyleConfigHolder;

import toolsstate.ToolsScreenState;

public final class ToolsComposableLambda implements Function2 {
    public final int mode;
    public final ComposeActivity viewModel;

    public ToolsComposableLambda(ComposeActivity activity, int i) {
        this.mode = i;
        this.viewModel = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                // (changed & 11) == 2 means no input changed, and only then may a skipping
                // composer jump to the group end. For example, changed 2 gives 2 & 11 = 2 and
                // skips; changed 3 gives 3 & 11 = 3 and recomposes.
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer).isSkipping()) {
                    ModifierRoot modifier = ModifierRoot.INSTANCE;
                    VslStyleConfig styleConfig = StyleConfigHolder.config.toStyleConfigMap();
                    // Mode 0 requires the stored activity to be a VslToolsActivity, or the cast
                    // throws ClassCastException.
                    VslToolsActivity vslToolsActivity = (VslToolsActivity) this.viewModel;
                    // The screen state is read fresh on every composition, and the callbacks are
                    // new objects each time.
                    com.facebook.applinks.b.f(modifier, (ToolsScreenState) vslToolsActivity.b_3.getValue(), styleConfig, new ToolsAction(0), new ToolsAction(1), new DeferredProvider(1), new DeferredProvider(2), new DispatchFunction(vslToolsActivity, 0), composer, 14380102);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer2).isSkipping()) {
                    // Content receives 8 as its changed flags.
                    this.viewModel.Content(composer2, 8);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
