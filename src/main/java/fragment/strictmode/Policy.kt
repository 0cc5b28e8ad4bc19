package fragment.strictmode

/**
 * Policy holding the enabled flags and the violations allowed per class name.
 */
public class Policy(
    @JvmField
    public val flags: Set<*>,
    allowedViolations: Map<String, Set<*>>,
) {
    internal val allowedViolations: Map<String, Set<*>>

    init {
        val allowed = LinkedHashMap<String, Set<*>>()
        for ((className, violations) in allowedViolations) {
            allowed[className] = violations
        }
        this.allowedViolations = allowed
    }

    /**
     * ALLOW_ALL is one shared instance with empty flags and no allowed violations, so it enables
     * no checks.
     */
    public companion object {
        /**
         * Policy without flags and without allowed violations.
         */
        @JvmField
        public val ALLOW_ALL: Policy = Policy(emptySet<Any>(), emptyMap())
    }
}
