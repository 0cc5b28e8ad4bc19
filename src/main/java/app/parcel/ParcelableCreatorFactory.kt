package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ads2.AdRequestParam
import app.template.VslTemplate3AnswerModel

/**
 * Parcelable creators of several app classes in one class, picked by [kind] (19: AdRequestParam,
 * 25: VslTemplate3AnswerModel).
 * Each kind reads the fields in the order its class writes them.
 */
class ParcelableCreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        19 -> {
            val keywords = ArrayList<String>()
            source.readStringList(keywords)
            val keyValues = LinkedHashMap<String, String>()
            repeat(source.readInt()) { keyValues[source.readString()!!] = source.readString()!! }
            AdRequestParam(keywords, keyValues) as T
        }
        25 -> {
            val title = source.readInt()
            val description = if (source.readInt() != 0) source.readInt() else null
            VslTemplate3AnswerModel(title, description, source.readInt() != 0) as T
        }
        else -> throw IllegalArgumentException("no creator of kind $kind")
    }

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any?>(size) as Array<T?>
}
