/*
 * Carries ad keywords and custom key/value targeting as a Parcelable value with structural
 * equality. It writes the keyword list first, then the map size, then each key and value. Reading
 * back is left to a creator built by ParcelableCreatorFactory, which has to read in that same
 * order.
 */
package app.ads2

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreatorFactory

class AdRequestParam(
    val keywords: ArrayList<String>,
    val keyValues: LinkedHashMap<String, String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequestParam) return false
        if (keywords != other.keywords) return false
        if (keyValues != other.keyValues) return false
        return true
    }

    /**
     * Both fields are combined with the usual 31 multiplier, so any two objects that equals
     * accepts hash the same.
     */
    override fun hashCode(): Int {
        var result = keywords.hashCode()
        result = 31 * result + keyValues.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdRequestParam(keyword=$keywords, keyValue=$keyValues)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(keywords)
        dest.writeInt(keyValues.size)
        // LinkedHashMap iterates in insertion order, so pairs are written in the order they were
        // added.
        for ((key, value) in keyValues) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdRequestParam> = ParcelableCreatorFactory(19)
    }

}
