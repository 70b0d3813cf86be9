package chat.presentation.attachlist

/** The mode an attachment list is in: browsing, selecting files, or searching. */
sealed class AttachListState {
    object NormalMode : AttachListState()
    object SelectionMode : AttachListState()
    object SearchMode : AttachListState()
}
