/*
 * Describes a language by name, optional flag and code, and exposes the code through LanguageItem.
 * It also defines its own hashing, string form and Parcel writing.
 */
package app.template

import android.os.Parcel
import android.os.Parcelable
import app.language.LanguageItem
import app.parcel.ParcelableCreatorFactory

data class VslTemplate3LanguageModel(
    val languageName: String,
    val flag: Int?,
    val languageCode: String
) : LanguageItem {


    override fun code(): String = languageCode
    override fun describeContents(): Int = 0

    /**
     * Mixes all three properties with multiplier 31, the same properties the generated equals
     * compares. With a null flag, flagHash is 0 and the result is languageCode.hashCode() +
     * languageName.hashCode() * 31.
     */
    override fun hashCode(): Int {
        val flagHash = (flag?.hashCode() ?: 0) * 31
        return languageCode.hashCode() + (flagHash + languageName.hashCode()) * 31
    }

    override fun toString(): String =
        "VslTemplate3LanguageModel(flag=$flag, languageName=$languageName, languageCode=$languageCode)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null flag is written as a single 0; otherwise 1 followed by the value.
        if (flag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flag)
        }
        // The field order here must match the order in which the creator reads them back.
        parcel.writeString(languageName)
        parcel.writeString(languageCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VslTemplate3LanguageModel> = ParcelableCreatorFactory(26)
    }
}
