package reflect

import kotlin.reflect.KAnnotatedElement as Annotated
import kotlin.reflect.KType as Type
import kotlin.reflect.KVisibility as Visibility

interface ReflectiveCallable<out R> : Annotated {
    /**
     * Invokes this callable with the given arguments.
     */
    public fun call(vararg args: Any?): R

    /**
     * Invokes this callable with the given map of arguments.
     */
    public fun callBy(args: Map<Any?, Any?>): R

    /**
     * Returns the name of this callable.
     */
    public fun getName(): String

    /**
     * Returns the list of parameters of this callable.
     */
    public fun getParameters(): List<Any>

    /**
     * Returns the return type of this callable.
     */
    public fun getReturnType(): Type

    /**
     * Returns the list of type parameters of this callable.
     */
    public fun getTypeParameters(): List<Any>

    /**
     * Returns the visibility modifier of this callable
     */
    public fun getVisibility(): Visibility?

    /**
     * Indicates whether this callable is a `abstract` declaration.
     */
    public fun isAbstract(): Boolean

    /**
     * Indicates whether this callable is a `final` declaration.
     */
    public fun isFinal(): Boolean

    /**
     * Indicates whether this callable is an `open` declaration.
     */
    public fun isOpen(): Boolean

    val isSuspend: Boolean
}
