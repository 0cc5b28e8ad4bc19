/*
 * Models text that is turned into a displayable CharSequence only when getBy receives a Context,
 * so callers can hold and parcel it without resources at hand. Four subclasses cover a plain
 * resource id, a literal string, a resource formatted with nested UiText arguments, and a
 * ready-made CharSequence. Each subclass writes its own fields in writeToParcel, and its CREATOR
 * reads them back in the same order. The companion from overloads choose the subclass from the
 * argument types.
 */
package com.evvedor.rates.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.StringRes

sealed class UiText : Parcelable {

    abstract fun getBy(context: Context): CharSequence

    /**
     * Null for Dynamic and AnnotateStringResource, which carry their text directly instead of
     * pointing at a resource.
     */
    abstract val resId: Int?

    data class StringResource(
        override val resId: Int
    ) : UiText() {

        override fun getBy(context: Context): String {
            return context.getString(resId)
        }

        override fun describeContents(): Int = 0

        // The parcel holds only the id, so createFromParcel reads back exactly one int.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<StringResource> =
                object : Parcelable.Creator<StringResource> {
                    override fun createFromParcel(parcel: Parcel): StringResource {
                        return StringResource(parcel.readInt())
                    }

                    override fun newArray(size: Int): Array<StringResource?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    data class Dynamic(
        private val value: String
    ) : UiText() {

        override val resId: Int?
            get() = null

        override fun getBy(context: Context): String {
            return value
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Dynamic> = object : Parcelable.Creator<Dynamic> {
                override fun createFromParcel(parcel: Parcel): Dynamic {
                    // The non-null constructor parameter means writeToParcel always wrote a
                    // string, which is why the result of readString is asserted non-null.
                    return Dynamic(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Dynamic?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class NestedStringResource(
        @StringRes override val resId: Int,
        private vararg val args: UiText
    ) : UiText() {

        override fun getBy(context: Context): String {
            // Each argument is resolved with the same context before formatting, so nesting works
            // at any depth; for example, an argument Dynamic("5") becomes "5" and fills the
            // resource's first placeholder.
            return context.getString(resId, *(args.map { it.getBy(context) }).toTypedArray())
        }

        override fun describeContents(): Int = 0

        /**
         * Layout is resId, then the argument count, then each argument as a Parcelable;
         * createFromParcel reads in exactly this order, so changing one side means changing the
         * other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)

            val size = args.size
            dest.writeInt(size)

            repeat(size) { dest.writeParcelable(args[it], flags) }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NestedStringResource> = object : Parcelable.Creator<NestedStringResource> {
                override fun createFromParcel(parcel: Parcel): NestedStringResource {
                    val resId = parcel.readInt()
                    val size = parcel.readInt()
                    return NestedStringResource(
                        resId,
                        *Array(size) { parcel.readParcelable<UiText>(NestedStringResource::class.java.classLoader)!! }
                    )
                }

                override fun newArray(size: Int): Array<NestedStringResource?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class AnnotateStringResource(
        val charSequence: CharSequence
    ) : UiText() {

        override val resId: Int?
            get() = null

        override fun getBy(context: Context): CharSequence {
            return charSequence
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // TextUtils keeps the platform's parcelable spans along with the characters, unlike
            // Dynamic, which stores a plain string.
            TextUtils.writeToParcel(charSequence, dest, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<AnnotateStringResource> {
                override fun createFromParcel(parcel: Parcel): AnnotateStringResource {
                    // Relies on the parcel holding the non-null sequence that writeToParcel wrote.
                    return AnnotateStringResource(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)!!)
                }

                override fun newArray(size: Int): Array<AnnotateStringResource?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Overload choice follows the static type: a String argument picks from(String) and gives
     * Dynamic, being more specific than CharSequence, while other CharSequences such as spanned
     * text give AnnotateStringResource. from(id) with no arguments picks the non-vararg overload
     * and yields StringResource.
     */
    companion object {

        @JvmStatic
        fun from(@StringRes id: Int): StringResource = StringResource(id)

        @JvmStatic
        fun from(@StringRes id: Int, vararg args: UiText): NestedStringResource {
            return NestedStringResource(id, *args)
        }

        @JvmStatic
        fun from(value: CharSequence): AnnotateStringResource {
            return AnnotateStringResource(value)
        }

        @JvmStatic
        fun from(value: String): Dynamic {
            return Dynamic(value)
        }
    }
}
