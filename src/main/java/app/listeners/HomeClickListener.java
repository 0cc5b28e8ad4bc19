/*
 * Routes clicks from the home screen. With mode 0, any click opens a full-screen, non-cancelable
 * language picker dialog. With any other mode, the clicked view's id picks the action. The collage
 * entries ask for runtime permissions through Dexter. The cutout, editor and preset entries store
 * a tool code in the activity's pendingTool, then call pickImageIfAllowed.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.editor.tools.PermissionListener;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.karumi.dexter.Dexter;
import app.language.LanguageRepository;
import app.ui.adapter.MultiViewTypeAdapter;
import app.config.AppConfig;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour: 0 opens the language dialog, and any other value dispatches on the
     * clicked view's id.
     */
    public final int mode;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity context = activity;
        switch (mode) {
            case 0: {
                int screenHieght = HomeActivity.screenHeight;
                context.getClass();
                // The translucent no-title theme lets the dialog cover the screen without a title
                // bar. setCancelable(false) below stops back presses and outside taps from closing
                // it, which leaves closing to the listeners attached to it.
                Dialog waterMarkStyleDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                waterMarkStyleDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_main_locale, null));
                waterMarkStyleDialog.setCancelable(false);

                Window bottomDialogWindow = waterMarkStyleDialog.getWindow();
                // This flag is needed for the navigation and status bar colours set next to take
                // effect.
                bottomDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The bar colours follow the app-wide dark mode flag, so the dialog's system bars
                // match the current theme.
                if (AppConfig.isDarkMode) {
                    bottomDialogWindow.setNavigationBarColor(context.getColor(R.color.bar_color_alt));
                    bottomDialogWindow.setStatusBarColor(context.getColor(R.color.bar_color_alt));
                } else {
                    bottomDialogWindow.setNavigationBarColor(context.getColor(R.color.bar_color));
                    bottomDialogWindow.setStatusBarColor(context.getColor(R.color.bar_color));
                }

                waterMarkStyleDialog.findViewById(R.id.btn_done).setOnClickListener(new DialogDismissClickListener2(waterMarkStyleDialog));

                context.getResources().getStringArray(R.array.language_names);
                RecyclerView recyclerView = waterMarkStyleDialog.findViewById(R.id.rv_mylang);
                // A staggered grid with one vertical span lays the languages out as a single
                // scrolling column.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                DefaultItemAnimator animator = new DefaultItemAnimator();

                recyclerView.setItemAnimator(animator);
                recyclerView.setLayoutManager(layoutManager);

                MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(context.getApplicationContext(), 9, LanguageRepository.languages);
                recyclerView.setAdapter(adapter);
                // The adapter's data field gets a callback built with mode 0, the activity and the
                // dialog itself, after the adapter is attached to the list.
                adapter.data = new MultiTypeCallback(0, context, waterMarkStyleDialog);

                waterMarkStyleDialog.show();

                break;
            }
            default: {
                int screenHeight = HomeActivity.screenHeight;
                context.getClass();
                switch (view.getId()) {

                    case R.id.bottol_collage:
                    case R.id.tvCollageMode: {
                        String[] permissions = new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };

                        // From Android 10 (API 29) on, only the camera permission is requested.
                        // The storage permissions are asked for only on older versions.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            permissions = new String[]{
                                    Manifest.permission.CAMERA
                            };
                        }
                        // Dexter reports the grant result to PermissionListener with code 1 and
                        // request errors to HomePermissionListener. onSameThread delivers those
                        // callbacks on the calling thread.
                        Dexter.withContext(context)
                                .withPermissions(
                                        permissions
                                ).withListener(new PermissionListener(context, 1)).withErrorListener(new HomePermissionListener(context)).onSameThread().check();
                        break;
                    }


                    case R.id.bottom_cutout:
                    case R.id.tvCollageMode1:
                        // Each image entry sets its tool code before pickImageIfAllowed runs: 3
                        // here, 2 for cutout, 1 for the editor, 13 for presets. This way
                        // pendingTool already holds the choice when picking starts.
                        activity.pendingTool = 3;
                        activity.pickImageIfAllowed();
                        break;

                    case R.id.cutout:
                        activity.pendingTool = 2;
                        activity.pickImageIfAllowed();
                        break;

                    case R.id.bottom_editor:
                    case R.id.tvGoToEditor:
                        activity.pendingTool = 1;
                        activity.pickImageIfAllowed();
                        break;

                    case R.id.tvPresetList:
                        activity.pendingTool = 13;
                        activity.pickImageIfAllowed();
                        break;

                    // Clicks from any other view id are ignored.
                    default:
                        break;
                }

                break;
            }
        }
    }
}
