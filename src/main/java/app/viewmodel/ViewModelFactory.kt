package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Helper [ViewModelProvider.Factory] class to built a [ViewModel] instance.
 *
 * @param initializers the [Initializer] objects that are each responsible for the creation of a
 * [ViewModel] instance of some [Class].
 */
class ViewModelFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    /**
     * Only the overload taking CreationExtras works; this one always throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
    )

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // There is no early exit: every matching initializer runs, and the last match wins.
        initializers.forEach {
            if (it.viewModelClass == modelClass) {
                viewModel = it.initializer(extras)
            }
        }
        // Matching needs exact Class equality, so a subclass or superclass of modelClass finds
        // nothing.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        } else {
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
