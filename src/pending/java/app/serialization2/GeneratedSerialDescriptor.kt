/*
 * Holds a read-only snapshot of a descriptor's elements, taken from a SerialDescriptorBuilder at
 * construction. Names, child descriptors, annotations and optional flags sit in parallel arrays
 * indexed by element position, and a name-to-index map serves reverse lookups. Equality compares
 * the serial name, the type parameter descriptors and each element's serial name and kind. The
 * hash is computed lazily, once.
 */
package app.serialization2

import app.descriptors.DescriptorArrays
import app.descriptors.IndexedDescriptor
import app.kinds.AppConfig

/**
 * Descriptor assembled from a [SerialDescriptorBuilder]; element lookups are backed by arrays
 * and a name-to-index map.
 */
class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: AppConfig,
    override val elementCount: Int,
    typeParameters: List<AppInfoFactory>,
    builder: SerialDescriptorBuilder
) : AppInfoFactory, IndexedDescriptor {

    override val annotations: List<Annotation> = builder.annotations

    /**
     * Built from the builder's name list, where addElement rejects duplicates, so this set and the
     * array hold the same names.
     */
    val elementNameSet: HashSet<String> = builder.elementNames.toHashSet()

    val elementNameArray: Array<String> = builder.elementNames.toTypedArray()

    val elementDescriptors: Array<AppInfoFactory> =
        DescriptorArrays.toDescriptorArray(builder.elementDescriptors)

    val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()

    val elementOptionals: BooleanArray = builder.elementOptionals.toBooleanArray()

    /**
     * Maps each name to its position: names [id, title] give {id=0, title=1}.
     */
    val elementIndices: Map<String, Int> = elementNameArray.withIndex()
        .associate { (index, value) -> value to index }

    val typeParameterDescriptors: Array<AppInfoFactory> =
        DescriptorArrays.toDescriptorArray(typeParameters)

    /**
     * Computed on the first hashCode call and reused afterwards.
     */
    val hashCodeLazy = lazy(HashCodeLambda(this, 0))

    override val isInline: Boolean
        get() = false

    override val isNullable: Boolean
        get() = false

    override val elementNames: Set<String>
        get() = elementNameSet

    /**
     * Unknown names return -3 instead of throwing.
     */
    override fun getElementIndex(name: String): Int = elementIndices[name] ?: -3

    override fun getElementName(index: Int): String = elementNameArray[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): AppInfoFactory = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionals[index]

    override fun hashCode(): Int = (hashCodeLazy.value as Number).toInt()

    /**
     * Element names and annotations are not compared, so two descriptors that differ only there
     * are equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is GeneratedSerialDescriptor &&
                serialName == other.serialName &&
                typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
                elementCount == other.elementCount &&
                (0 until elementCount).all {
                    elementDescriptors[it].serialName == other.getElementDescriptor(it).serialName &&
                            elementDescriptors[it].kind == other.getElementDescriptor(it).kind
                }

    /**
     * With serialName "Book" and elements id of kotlin.Int and title of kotlin.String, this gives
     * "Book(id: kotlin.Int, title: kotlin.String)".
     */
    override fun toString(): String =
        (0 until elementCount).joinToString(
            prefix = "$serialName(",
            separator = ", ",
            postfix = ")"
        ) { i -> elementNameArray[i] + ": " + elementDescriptors[i].serialName }


}
