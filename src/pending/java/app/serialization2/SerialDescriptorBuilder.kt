package app.serialization2

/**
 * Collects the elements of a descriptor for the class named [serialName].
 */
class SerialDescriptorBuilder(val serialName: String) {

    /**
     * Element names in the order of addition
     */
    val elementNames = ArrayList<String>()

    /**
     * Mirrors elementNames so duplicate checks take constant time.
     */
    val elementNameSet: HashSet<String> = HashSet()

    /**
     * Descriptors of child elements, respectively with [elementNames] by index.
     */
    val elementDescriptors = ArrayList<AppInfoFactory>()

    val elementAnnotations = ArrayList<List<Annotation>>()

    val elementOptionals = ArrayList<Boolean>()

    /**
     * Class-level annotations. The list is empty until it is set.
     */
    var annotations: List<Annotation> = emptyList()

    companion object {
        /**
         * Adds a non-optional element without annotations named [elementName] to [builder].
         */
        @JvmStatic
        fun addElement(
            builder: SerialDescriptorBuilder, elementName: String, descriptor: AppInfoFactory
        ) {
            val annotations: List<Annotation> = emptyList()
            // A duplicate name throws IllegalArgumentException before any list is changed, so this
            // method keeps the four element lists the same length and aligned by index.
            require(builder.elementNameSet.add(elementName)) { "Element with name '$elementName' is already registered in ${builder.serialName}" }
            builder.elementNames += elementName
            builder.elementDescriptors += descriptor
            builder.elementAnnotations += annotations
            builder.elementOptionals += false
        }
    }
}
