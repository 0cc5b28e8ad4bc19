/*
 * Mirrors two resource ids of the host app, an icon drawable and the app name string, under
 * non-instantiable nested holder classes.
 */
package com.huawei.hms.mlkit.object;

import com.caltetix.photo.editor.R;

public final class AppResources {
    private AppResources() {
    }

    public static final class drawable {
        public static final int mlkit_apk = R.drawable.ic_mlkit_apk;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = R.string.app_name;

        private string() {
        }
    }
}
