/*
 * Name/value pair with value equality: two headers are equal when both names and both values match
 * by TextUtils.equals, which also treats two nulls as equal.
 */
package app.net;

import android.text.TextUtils;
import text.MathUtils;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Header.class != obj.getClass()) {
            return false;
        }
        Header other = (Header) obj;
        return TextUtils.equals(this.name, other.name) && TextUtils.equals(this.value, other.value);
    }

    public final int hashCode() {
        // Needs both fields non-null, or it throws NullPointerException. For example, name "a"
        // (hash 97) and value "b" (hash 98) give 97 * 31 + 98 = 3105.
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Header[name=");
        sb.append(this.name);
        sb.append(",value=");
        return MathUtils.appendValue(sb, this.value, "]");
    }
}
