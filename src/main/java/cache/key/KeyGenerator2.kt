package cache.key

import coil.request.Options as ListBindingBase

/** Creates a key string for the given data, or null. */
internal fun interface KeyGenerator2<T : Any?> {

    /**
     * data is never null here; a null result means no key.
     */
    fun createKey(data: T & Any, listBinding: ListBindingBase): String?
}
