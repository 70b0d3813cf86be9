// kotlin.Result.Failure is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.firebase.remoteconfig

import io.reactivex.functions.Consumer
import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import app.logging.LogWriter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.android.gms.tasks.Tasks
import com.google.protobuf.CodedOutputStream
import java.util.Hashtable
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import net.fortuna.ical4j.model.component.VToDo
import net.fortuna.ical4j.validate.PropertyValidator
import org.apache.commons.logging.Log
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.threeten.bp.temporal.TemporalField

/**
 * Shared helpers for arithmetic, string building, layout params and Koin lookups;
 * instances also serve as a fetch continuation and an error consumer.
 */
class d_2 : SuccessContinuation<Any?, Any?>, Consumer<Any?> {

  companion object {

    // ─── Numeric ───────────────────────────────────────────────────────────────
    // (value - origin) * scale + offset
    @JvmStatic
    fun a(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset

    /**
     * Adds both ints to the varint size of value; Int addition wraps silently on overflow.
     */
    @JvmStatic
    fun b(value: Int, first: Int, second: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(value) + first + second

    // (text.hashCode() + offset) * multiplier
    @JvmStatic
    fun c(offset: Int, multiplier: Int, text: String): Int = (text.hashCode() + offset) * multiplier

    // ─── Anko ──────────────────────────────────────────────────────────────────
    // Runs the factory with the manager's context, wrapped in the given theme if needed
    @JvmStatic
    fun d(internals: AnkoInternals, manager: ViewManager, theme: Int, factory: (Context) -> Any?): Any? =
      factory(internals.wrapContextIfNeeded(internals.getContext(manager), theme))

    // ─── String building and concatenation ─────────────────────────────────────
    // Logs the trace message, then returns an exception with the other message
    @JvmStatic
    fun e(log: Log, traceMessage: String?, exceptionMessage: String?): RuntimeException {
      // The exception is returned, not thrown, so the caller must throw it; the trace is always
      // written first.
      log.trace(traceMessage); return RuntimeException(exceptionMessage)
    }

    /**
     * A null second is appended as the text "null", e.g. f("a", null) gives "anull".
     */
    @JvmStatic
    fun f(first: String, second: String?): String = StringBuilder(first).append(second).toString()

    /**
     * StringBuffer is synchronized but yields the same text as StringBuilder; each null piece
     * becomes "null".
     */
    @JvmStatic
    fun g(first: String, second: String?, third: String?): String =
      StringBuffer(first).append(second).append(third).toString()

    @JvmStatic
    fun h(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
      // Pieces are appended in argument order, and each null becomes "null".
      val sb = StringBuilder(first); sb.append(second); sb.append(third); sb.append(fourth); sb.append(fifth); return sb.toString()
    }

    /**
     * The field is appended through its toString(); a null field gives prefix + "null".
     */
    @JvmStatic
    fun i(prefix: String, field: TemporalField?): String = StringBuilder(prefix).append(field).toString()

    @JvmStatic
    fun j(builder: StringBuilder, number: Int, suffix: String?): String {
      // The passed builder keeps the appended text, and its whole contents are returned, not just
      // the added part.
      builder.append(number); builder.append(suffix); return builder.toString()
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    @JvmStatic
    fun k(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    // ─── Collections ───────────────────────────────────────────────────────────
    // Checks the given result first, then hands out a new empty list
    @JvmStatic
    fun l(result: Any?): ArrayList<Any?> { if (result is Result.Failure) throw result.exception; return ArrayList() }

    // ─── Koin ──────────────────────────────────────────────────────────────────
    // Checks the definition's receiver and parameters, then returns the Kotlin class to look up
    @JvmStatic
    fun m(scope: Scope?, scopeName: String, holder: ParametersHolder?, holderName: String, type: Class<*>): KClass<*> {
      // The receiver is checked before the parameters, so a null scope is reported first, under
      // scopeName.
      Intrinsics.checkNotNullParameter(scope, scopeName)
      Intrinsics.checkNotNullParameter(holder, holderName)
      return Reflection.getOrCreateKotlinClass(type)
    }

    // ─── ical4j ────────────────────────────────────────────────────────────────
    // Asserts the to-do holds exactly one such property, then returns the shared validator
    @JvmStatic
    fun n(toDo: VToDo, validator: PropertyValidator, propertyName: String?): PropertyValidator {
      // assertOne fails the validation unless the to-do has exactly one property with this name;
      // the validator is only fetched after that passes.
      validator.assertOne(propertyName, toDo.properties)
      return PropertyValidator.getInstance()
    }

    // Creates a factory for the definition and indexes it in the module
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> o(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> {
      // The factory is created from the definition, then indexed under its primary type.
      val factory = FactoryInstanceFactory(definition)
      module.indexPrimaryType(factory)
      // Returned so the caller can register the same factory further.
      return factory
    }

    // ─── Misc ───────────────────────────────────────────────────────────────────
    @JvmStatic
    fun p(key: Int, table: Hashtable<Int, String>, value: String) { table.put(key, value) }

    @JvmStatic
    fun q(view: View?, viewName: String, width: Int, height: Int) {
      // Fails with viewName when the view is null, before any layout params are touched.
      Intrinsics.checkNotNull(view, viewName)
      // Replaces any existing layout params; width and height are pixels or the negative
      // MATCH_PARENT/WRAP_CONTENT constants.
      view!!.layoutParams = FrameLayout.LayoutParams(width, height)
    }

    @JvmStatic
    fun r(view: View?, viewName: String, width: Int, height: Int, gravity: Int) {
      Intrinsics.checkNotNull(view, viewName)
      // Same as q, plus a gravity for placement inside the frame.
      view!!.layoutParams = FrameLayout.LayoutParams(width, height, gravity)
    }

    @JvmStatic
    fun s(prefix: String, message: String?, writer: LogWriter, tag: String) {
      // A null message is logged as prefix + "null".
      LogWriter.info(writer, tag, StringBuilder(prefix).append(message).toString())
    }

    @JvmStatic
    fun t(sb: StringBuilder, before: String?, number: Long, after: String?) {
      // The Long is written in decimal, e.g. ("id=", 42, ";") appends "id=42;".
      sb.append(before); sb.append(number); sb.append(after)
    }

    @JvmStatic
    fun u(sb: StringBuilder, first: Boolean, firstLabel: String?, second: Boolean, secondLabel: String?) {
      // Booleans are written as words, e.g. (true, "a", false, "b") appends "trueafalseb".
      sb.append(first); sb.append(firstLabel); sb.append(second); sb.append(secondLabel)
    }

    /**
     * Kotlin's String? concatenation turns null into "null": v(null, "a", "b") gives "nullab".
     */
    @JvmStatic
    fun v(first: String?, second: String?, third: String?): String = first + second + third
  }

  override fun accept(value: Any?) {
    // Anything that is not a Throwable fails here with ClassCastException.
    (value as Throwable).printStackTrace()
  }

  /**
   * The cast assumes every value is a FetchResponse; anything else fails with ClassCastException.
   * The fetch response itself is not handed on: the task completes with null.
   */
  override fun then(value: Any?): Task<Any?> {
    value as ConfigFetchHandler.FetchResponse
    return Tasks.forResult(null)
  }
}
