/*
 * Builds a StringBuilder from a string by delegating to InflaterUtil.newStringBuilder.
 */
package com.huawei.hms.mlsdk.mlvision;

public class StringBuilderFactory {

    public static StringBuilder buildStringBuilder(String paramString) {
        return app.util.InflaterUtil.newStringBuilder(paramString);
    }
}
