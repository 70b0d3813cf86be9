/*
 * Callback for the message search screen: kind 0 marks the member picked in a bottom sheet and
 * publishes that member as selected, and any other kind submits a list to the message adapter.
 */
package app.handlers

import app.dialog2.RadioBottomSheetSelectionItemModel

class FunctionAction(
    val owner: SearchMessageFragment,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as RadioBottomSheetSelectionItemModel
                val viewModel = owner.viewModel
                // The !! throws if the picked item carries no member.
                val member = it.data!!

                // Only the chosen member stays marked as selected
                viewModel.memberList = viewModel.memberList.map { view ->
                    if (view.memberSeq == member.memberSeq) {
                        view.copy(isClicked = true)
                    } else {
                        view.copy(isClicked = false)
                    }
                }
                viewModel.selectedMember.value = member
                return Unit
            }
            else -> {
                val it = p1 as List<Nothing>
                owner.messageAdapter.submitList(it)

                return Unit
            }
        }
    }
}
