package com.huawei.hms.mlkit.object;

public final class AppResources {
    private AppResources() {
    }

    /**
     * Resource id constants. These values must match the ids in the packaged resources.
     */
    public static final class drawable {
        public static final int mlkit_apk = 2131232469;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2132017266;

        private string() {
        }
    }
}
