package app.member.organization

import app.member.organization2.TreeNode

class ChildOrgInParentContinuation(private val viewModel: OrganizationTreeViewModel, private val node: TreeNode<*>) {
    suspend fun invokeSuspend(): Any? {
        // Calls loadSubList with its node, zero ids and false, returning its result.
        return viewModel.loadSubList(node, 0L, false, 0L)
    }
}
