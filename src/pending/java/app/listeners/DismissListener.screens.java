// Fragment, not a class: stays out of the build. DismissListener's non-0 modes as first written:
// the host is an app.dialog.DialogHost (not in the tree); nothing in the build constructs these modes
// (ImageResultActivity builds mode 0 only). Imports: android.view.View, android.widget.PopupWindow,
// app.dialog.DialogHost, com.caltetix.photo.editor.activities.ImageResultActivity.
            default:
                ((DialogHost) host).dismiss();
