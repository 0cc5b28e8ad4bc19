package app.serialization

import Xg.a_2
import bh.G_2
import bh.N_2
import bh.c0_2
import bh.c_2
import kotlin.jvm.internal.L_2

/**
 * Wraps the element serializer in c_2; MapSerializer below wraps key and value serializers in G_2.
 */
fun <T> ListSerializer(elementSerializer: a_2<T>) = c_2(elementSerializer)

fun <K, V> MapSerializer(keySerializer: a_2<K>, valueSerializer: a_2<V>) = G_2(keySerializer, valueSerializer)

/** Wraps this serializer for nullable values unless its descriptor is already nullable. */
fun <T : Any> a_2<T>.makeNullable() = if (descriptor.b()) this else N_2(this)

fun L_2.serializer() =
    c0_2.a
