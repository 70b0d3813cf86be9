package download

import app.viewmodel2.BaseViewModel

/**
 * The end of a download started from a screen's save dialog: kind 2 closes the download's progress
 * dialog, whatever the outcome.
 */
class DownloadCanceller(private val viewModel: BaseViewModel, val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.clearPending()
}
