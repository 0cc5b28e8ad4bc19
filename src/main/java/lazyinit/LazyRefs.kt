package lazyinit

/** Lazy values built once, on first read, from a supplier. */
object LazyRefs {
    @JvmStatic
    fun <T> of(supplier: () -> T): Lazy<T> = lazy(supplier)
}
