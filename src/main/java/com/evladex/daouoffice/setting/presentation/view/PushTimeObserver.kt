/*
 * Adapts a function to a LiveData Observer. Each new value goes to the function, and two adapters
 * are equal, with matching hash codes, when they wrap the same function.
 */
package com.evladex.daouoffice.setting.presentation.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class PushTimeObserver(private val dispatch: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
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
