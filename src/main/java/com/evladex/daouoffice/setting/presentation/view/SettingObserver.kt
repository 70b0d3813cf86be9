/*
 * Wraps a handler function as a LiveData Observer that forwards every value to it. Equality and
 * hash code follow the wrapped function, so two wrappers of one function compare equal.
 */
package com.evladex.daouoffice.setting.presentation.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class SettingObserver(private val dispatch: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = dispatch

    override fun onChanged(value: Any?) {
        dispatch(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return dispatch == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
