/*
 * Holds an answer's title, optional description and selection flag, and writes them to a Parcel;
 * reading them back goes through the shared creator.
 */
package app.template

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreatorFactory

data class VslTemplate3AnswerModel(
    val title: Int,
    val description: Int?,
    val isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        // A null description is written as a single 0; otherwise 1 followed by the value.
        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(description)
        }
        // The boolean is stored as the int 1 or 0.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VslTemplate3AnswerModel> = ParcelableCreatorFactory(25)
    }
}
