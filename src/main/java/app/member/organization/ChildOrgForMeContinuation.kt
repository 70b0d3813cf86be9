package app.member.organization

import app.member.organization2.TreeNode

class ChildOrgForMeContinuation(private val viewModel: OrganizationTreeViewModel, private val tree: List<TreeNode<*>>, private val orgPath: List<Long>) {
    suspend fun invokeSuspend(): Any? {
        // Calls expandNodes with the tree and path it was given and returns its result unchanged.
        return viewModel.expandNodes(tree, orgPath)
    }
}
