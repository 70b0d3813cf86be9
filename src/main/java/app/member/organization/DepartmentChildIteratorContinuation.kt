package app.member.organization

import app.member.organization2.TreeNode

class DepartmentChildIteratorContinuation(private val viewModel: OrganizationTreeViewModel, private val tree: List<TreeNode<*>>) {
    suspend fun invokeSuspend(): Any? {
        // Calls expandChildren with its tree and returns its result unchanged.
        return viewModel.expandChildren(tree)
    }
}
