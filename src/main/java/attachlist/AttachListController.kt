package attachlist

import androidx.lifecycle.ViewModel

/**
 * Controller of an attachment list; Koin hands it the view model that owns the list
 * (EvmeTixListViewModel passes itself as the parameter).
 */
class AttachListController(val viewModel: ViewModel)
