/*
 * Shows the members picked so far in a horizontal list inside the department-member picker, and
 * reports the screen to Firebase Analytics when tracking is on. The fragment's own view model is
 * scoped to the fragment. The member view model comes from the hosting activity's store, so the
 * list reads the same selection the activity edits. bindBinding builds the adapter on that shared
 * view model, and observeViewModel subscribes the three recipient lists for the life of the view.
 * onCreate reads the mail type from the arguments before the superclass runs.
 */
package com.evladex.daouoffice.member.presentation.selection_dept_member

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerListBinding2
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui.binding.NamedBindingFragment
import app.handlers.ActivityEventHandler
import app.member.selection2.MemberSelectedAdapter
import app.member.selection2.SelectedMemberListHandler
import app.member.selection2.SelectionDefaultFragment
import app.member.selection2.SelectionDeptMemberViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import analytics.AnalyticsConfig as TrackingManager
import app.ui.binding.observeNonNull

class SelectedDeptMemberFragment :
  NamedBindingFragment<RecyclerListBinding2, SelectionDefaultFragment>(R.layout.fragment_selected_dept_member, TAG){

  companion object {
    /**
     * The type is stored as its enum name under the "type" key, and onCreate reads it back with
     * valueOf, so this key must stay equal to TYPE.
     */
    fun newInstance(type: DeptMemberMailTypeConstant): SelectedDeptMemberFragment {
      val arguments = Bundle()
      arguments.putString("type", type.toString())
      return SelectedDeptMemberFragment().apply {
        this.arguments = arguments
      }
    }

    private const val TAG = "SelectedDeptMemberFragment"
    private const val TYPE = "type"
  }

  /**
   * Assigned only in onCreate, and only when the arguments carry a type; reading it before that
   * throws UninitializedPropertyAccessException.
   */
  lateinit var mailType: DeptMemberMailTypeConstant

  lateinit var selectedMemberAdapter: MemberSelectedAdapter

  private val deptMemberViewModel: SelectionDefaultFragment by viewModel()

  /**
   * Resolved from the activity's ViewModelStore, so an instance of this class that already exists
   * there is reused; the activity intent is used only if Koin has to create one.
   */
  private val memberViewModel: SelectionDeptMemberViewModel by viewModel(ownerProducer = { requireActivity() as ViewModelStoreOwner }) { parametersOf(requireActivity().intent) }

  override val viewModel: SelectionDefaultFragment
    get() = deptMemberViewModel

  override fun setupViews() {}

  override fun bindBinding(binding: RecyclerListBinding2) {
    binding.apply {
      // The adapter gets the activity-scoped view model, so item actions act on the selection the
      // activity shares.
      selectedMemberAdapter = MemberSelectedAdapter(memberViewModel)
      recyclerView.apply {
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Up to 100 off-screen item views stay cached, so scrolling back over them does not rebind
        // them.
        setItemViewCacheSize(100)
        setHasFixedSize(true)
        adapter = selectedMemberAdapter
      }
    }
  }

  override fun observeViewModel(viewModel: SelectionDefaultFragment) {
    // The view lifecycle removes these observers when the view is destroyed; with the fragment's
    // own lifecycle, each view re-creation would add duplicate observers.
    val owner = viewLifecycleOwner
    memberViewModel.run {
      // 수신자 선택 아이템
      receiverMembers.observeNonNull(
        owner, SelectedMemberListHandler(this@SelectedDeptMemberFragment, 0)
      )
      // 참조자 선택 아이템
      referenceMembers.observeNonNull(
        owner, ActivityEventHandler(this@SelectedDeptMemberFragment, 12)
      )
      // 숨은 참조자 선택 아이템
      hiddenReferenceMembers.observeNonNull(
        owner, SelectedMemberListHandler(this@SelectedDeptMemberFragment, 1)
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The type is parsed before super.onCreate; a string that is not an enum name makes valueOf
    // throw IllegalArgumentException.
    arguments?.run {
      getString(TYPE)?.let {
        mailType = DeptMemberMailTypeConstant.valueOf(it)
      }
    }
    super.onCreate(savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    val activity = requireActivity()
    val screenName = ScreenDefine.SRC_ORGANIZATION
    // This runs on every resume, so returning to the screen logs it again, but only while
    // TrackingManager reports tracking enabled.
    if (TrackingManager.isEnabled) {
      Firebase.analytics.setCurrentScreen(activity, screenName.toString(), null)
    }
  }
}
