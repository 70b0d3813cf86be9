package app.chat.search

import app.dialog2.RadioBottomSheetSelectionItemModel
import app.handlers.SearchMessageFragment

/** The message search's member filter: kind 0 makes the picked member the search's sender. */
class SelectionListenerLambda(private val fragment: SearchMessageFragment, private val kind: Int) : (RadioBottomSheetSelectionItemModel) -> Unit {
    override fun invoke(item: RadioBottomSheetSelectionItemModel) {
        when (kind) {
            0 -> fragment.viewModel.selectedMember.value = item.data
        }
    }
}
