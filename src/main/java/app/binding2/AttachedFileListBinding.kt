/*
 * Binds the attached-file list screen to an EvmeTixListViewModel. It observes eight LiveData
 * values of the view model and turns them into toolbar, search and selection visibility, badge and
 * count text, the empty hint, the refresh spinner and the RecyclerView's layout manager. Each
 * LiveData change sets one bit in dirtyFlags, and executeBindings later takes and clears those
 * bits and updates only the views that depend on them. setViewData and invalidateAll set wider
 * bits that make the next pass reread every value and register every observer again. Twelve
 * ClickListener instances route view clicks back into onClick by number, and each case reads the
 * bound view model at click time.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import com.evladex.daouoffice.R
import kotlin.coroutines.EmptyCoroutineContext
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import evmetix.EvmeTixListViewModel
import evmetix.ChangeLayoutTypeCoroutine
import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chat.presentation.attachlist.AttachListState
import app.common.setMarginEndDp
import app.common.setMarginStartDp
import app.common.setVisibilityByMode
import app.util.WindowUtils
import com.evladex.daouoffice.chat.constant.ExtensionTypeConstant
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.skydoves.androidveil.VeilRecyclerFrameView

/**
 * The primary constructor receives the array filled by mapBindings and passes its slots to
 * BaseScreenBinding in declared order, so each index here must match the slot mapBindings assigns
 * to that view.
 */
class AttachedFileListBinding private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : BaseScreenBinding(
    bindingComponent, root,
    bindings[21] as VeilRecyclerFrameView,
    bindings[1] as ConstraintLayout,
    bindings[2] as AppCompatImageView,
    bindings[3] as AppCompatTextView,
    bindings[16] as AppCompatImageView,
    bindings[13] as AppCompatImageView,
    bindings[8] as AppCompatImageView,
    bindings[17] as AppCompatTextView,
    bindings[15] as ImageView,
    bindings[20] as SwipeRefreshLayout,
    bindings[10] as TextView,
    bindings[11] as TextView,
    bindings[14] as EditText,
    bindings[5] as ImageView,
    bindings[4] as ImageView,
    bindings[7] as ConstraintLayout,
    bindings[9] as TextView,
    bindings[6] as ImageView,
    bindings[19] as ImageView
), ClickListener.ClickHandler {

  /**
   * Used to create the binding: mapBindings scans root into 25 slots, taking the two views listed
   * in sViewsWithIds by id (slots 23 and 24).
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) : this(
    bindingComponent, root,
    ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds)
  )

  // Two-way binding: writes the typed search text back into viewData.keyword
  val inputFieldandroidTextAttrChanged = InverseBindingListener {
    // Runs on every text change of inputField; when no view model is bound the typed text is
    // dropped. Writing searchKeyword fires local field 6, and the rebind that follows passes the
    // same text back to setText, which leaves unchanged text alone, so the two directions do not
    // loop.
    val inputFieldText = TextViewBindingAdapter.getTextString(inputField)
    val viewModel = viewDataField
    if (viewModel != null) {
      // read viewData.keyword
      val viewDataKeyword: LiveData<String>? = viewModel.searchKeyword
      if (viewDataKeyword != null) {
        viewModel.searchKeyword.value = inputFieldText
      }
    }
  }
  /**
   * Pending-change bits: 0x1 to 0x80 each mark one observed LiveData (local ids 0 to 7), 0x100 a
   * new view model and 0x200 a full rebind. The starting -1 is replaced through invalidateAll in
   * init, and every read or write of this field is done under synchronized(this).
   */
  var dirtyFlags: Long = -1L
  val searchLayout: ConstraintLayout
  val totalCountText: TextView
  val emptyHint: TextView
  /**
   * Each callback carries the source id that onClick switches on; they are created once in init
   * and attached to views only in a pass where bit 0x200 is set.
   */
  val mCallback7: ClickListener
  val mCallback3: ClickListener
  val mCallback11: ClickListener
  val mCallback8: ClickListener
  val mCallback4: ClickListener
  val mCallback12: ClickListener
  val mCallback9: ClickListener
  val mCallback5: ClickListener
  val mCallback1: ClickListener
  val mCallback10: ClickListener
  val mCallback6: ClickListener
  val mCallback2: ClickListener

  /**
   * Clears the tags mapBindings used to locate views, then builds the callbacks and requests the
   * first full bind, which attaches those callbacks.
   */
  init {
    bindings[23] as ConstraintLayout
    bindings[24] as ImageView
    recyclerView.tag = null
    toolbarLayout.tag = null
    backIcon.tag = null
    titleText.tag = null
    filterIcon.tag = null
    searchCloseIcon.tag = null
    selectionCloseIcon.tag = null
    subtitleText.tag = null
    avatarImage.tag = null
    refreshLayout.tag = null
    nameText.tag = null
    timeText.tag = null
    (bindings[0] as ConstraintLayout).tag = null
    searchLayout = bindings[12] as ConstraintLayout
    searchLayout.tag = null
    totalCountText = bindings[18] as TextView
    totalCountText.tag = null
    emptyHint = bindings[22] as TextView
    emptyHint.tag = null
    inputField.tag = null
    searchIcon.tag = null
    selectionIcon.tag = null
    selectionLayout.tag = null
    badgeText.tag = null
    refreshIcon.tag = null
    endIcon.tag = null
    setRootTag(root)
    mCallback7 = ClickListener(this, 7)
    mCallback3 = ClickListener(this, 3)
    mCallback11 = ClickListener(this, 11)
    mCallback8 = ClickListener(this, 8)
    mCallback4 = ClickListener(this, 4)
    mCallback12 = ClickListener(this, 12)
    mCallback9 = ClickListener(this, 9)
    mCallback5 = ClickListener(this, 5)
    mCallback1 = ClickListener(this, 1)
    mCallback10 = ClickListener(this, 10)
    mCallback6 = ClickListener(this, 6)
    mCallback2 = ClickListener(this, 2)
    invalidateAll()
  }

  /**
   * Bit 0x100 is inside every 0x3xx mask in executeBindings, so the next pass rereads all eight
   * LiveData of the new model and moves the observer registrations to them. Listeners are not
   * attached again; they read viewDataField when clicked, so they act on the new model at once.
   */
  override fun setViewData(viewData: EvmeTixListViewModel?) {
    this.viewDataField = viewData
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x100L
    }
    notifyPropertyChanged(11)
    requestRebind()
  }

  /** An empty list shows the empty hint at once; a non-empty one hides it. */
  override fun setIsEmpty(isEmpty: Boolean?) {
    // This sets visibility outside executeBindings, so any later pass that has bits from 0x301 set
    // replaces it with the fileList-based value.
    mIsEmpty = isEmpty
    emptyHint.visibility = if (isEmpty == true) View.VISIBLE else View.GONE
  }

  /**
   * Only fieldId 0, a change of the whole LiveData value, is handled; it marks bit 0x1 so the next
   * pass rereads fileList and the empty hint, and true reports that a rebind is needed.
   */
  fun onChangeViewDataFileList(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  /**
   * Marks bit 0x2 so the next pass rereads extensionFilter and resets subtitleText.
   */
  fun onChangeViewDataExtensionFilterLive(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
      }
      return true
    }
    return false
  }

  /**
   * Marks bit 0x40 so the next pass refreshes inputField text and the visibility of avatarImage.
   */
  fun onChangeViewDataKeyword(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x40L
      }
      return true
    }
    return false
  }

  /**
   * Handles local field 3, which is registered on the view model's loading LiveData; bit 0x8 makes
   * the next pass update refreshLayout.isRefreshing.
   */
  fun onChangeViewDataSelectAllStateLive(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x8L
      }
      return true
    }
    return false
  }

  /**
   * Handles local field 4, isEmptyFiles; bit 0x10 updates the badge, the name and time text
   * colours and whether those two views are clickable.
   */
  fun onChangeViewDataIsEmptyFiles(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x10L
      }
      return true
    }
    return false
  }

  /**
   * Marks bit 0x4 so the next pass copies totalCount into totalCountText.
   */
  fun onChangeViewDataTotalCount(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x4L
      }
      return true
    }
    return false
  }

  /**
   * Marks bit 0x20 so the next pass reapplies mode-dependent visibility and the item animator.
   */
  fun onChangeViewDataModeLiveReadOnly(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x20L
      }
      return true
    }
    return false
  }

  /**
   * sourceId is the number given to each ClickListener in init; the 0x200 and 0x310 blocks of
   * executeBindings show which view carries which id. Except for id 1, every case does nothing
   * while no view model is bound.
   */
  override fun onClick(sourceId: Int, view: View?) {
    when (sourceId) {
      1 -> {
        if (view != null) {
          // Id 1 (backIcon) finishes the screen through the view's context cast to Activity; a
          // null view does nothing.
          val activity = view.context as Activity?
          activity?.finish()
        }
      }
      2 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // viewData.changeMode("selection")
          viewModel.changeMode("selection")
        }
      }
      3 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // viewData.changeMode("search")
          viewModel.changeMode("search")
        }
      }
      4 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // Id 4 (refreshIcon) asks for a refresh by setting refreshEvent to true.
          viewModel.refreshEvent.value = java.lang.Boolean.TRUE
        }
      }
      5 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // viewData.changeMode("normal")
          viewModel.changeMode("normal")
        }
      }
      6 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // Id 6 (nameText) posts the selected files to previewFiles; a null or empty value posts
          // nothing. nameText is only clickable while some file is selected.
          val viewDataIsEmptyFilesGetValue: List<FileInEvmeTixFileModel> =
            viewModel.isEmptyFiles.value ?: emptyList()
          if (!viewDataIsEmptyFilesGetValue.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            viewModel.previewFiles.value =
              viewDataIsEmptyFilesGetValue as java.util.ArrayList<FileInEvmeTixFileModel>
          }
        }
      }
      7 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          val viewDataIsEmptyFilesGetValue: List<FileInEvmeTixFileModel> =
            viewModel.isEmptyFiles.value ?: emptyList()
          if (!viewDataIsEmptyFilesGetValue.isEmpty()) {
            // only files sent by the current user can be deleted
            val ownFiles = java.util.ArrayList<FileInEvmeTixFileModel>()
            for (file in viewDataIsEmptyFilesGetValue) {
              val sendUserSeq = file.sendUserSeq
              if (sendUserSeq == null || sendUserSeq != viewModel.currentUserSeq) {
                continue
              }
              ownFiles.add(file)
            }
            val messageIds = java.util.ArrayList<Long>()
            for (file in ownFiles) {
              val messageId = file.messageId
              // Own files without a messageId are left out, so they alone never make the list
              // non-empty.
              if (messageId != null) {
                messageIds.add(messageId)
              }
            }
            // Example: selected A (sendUserSeq 5, messageId 10), B (sendUserSeq 7) and C
            // (sendUserSeq 5, messageId null) with currentUserSeq 5 keep A and C, giving
            // messageIds [10], so deleteRequestEvent is set; with only B selected messageIds stays
            // empty and no_file_selected is posted.
            if (messageIds.isEmpty()) {
              viewModel.postResourceMessage(R.string.no_file_selected)
            } else {
              viewModel.deleteRequestEvent.value = null
            }
          }
        }
      }
      8 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // viewData.changeMode("normal")
          viewModel.changeMode("normal")
        }
      }
      9 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // viewData.keyword.setValue("")
          viewModel.searchKeyword.value = ""
        }
      }
      // Ids 10 (filterIcon) and 11 (subtitleText) both set showEmptyEvent to true.
      10 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          viewModel.showEmptyEvent.value = java.lang.Boolean.TRUE
        }
      }
      11 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          viewModel.showEmptyEvent.value = java.lang.Boolean.TRUE
        }
      }
      12 -> {
        val viewModel = viewDataField
        if (viewModel != null) {
          // Id 12 (endIcon) starts ChangeLayoutTypeCoroutine for the bound view model through its
          // launch, with an empty coroutine context.
          viewModel.launch(EmptyCoroutineContext) { ChangeLayoutTypeCoroutine(viewModel).run() }
        }
      }
    }
  }

  /**
   * Takes the pending bits and clears them in one locked step, so changes that arrive during this
   * pass set fresh bits for the next pass instead of being lost.
   */
  override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val viewModel = viewDataField
    var timeTextColor = 0
    var viewDataHasMoreLiveGetValue: Boolean? = null
    var nameTextColor = 0
    var viewDataFileListIsNull = false
    var avatarImageVisibility = 0
    var endIconDrawable: Drawable? = null
    var badgeTextText: String? = null
    var hasSelectedFiles = false
    var badgeTextVisibility = 0
    var viewDataFileListGetValue: List<*>? = null
    var viewDataExtensionFilterLiveGetValue: ExtensionTypeConstant? = null
    var refreshing = false
    var viewDataModeLiveReadOnlyGetValue: AttachListState? = null
    var viewDataKeywordGetValue: String? = null
    var viewDataTotalCountGetValue: String? = null
    // Each read mask is 0x300 plus one field bit, so a new view model (0x100) or a full rebind
    // (0x200) rereads every value, while a single LiveData change rereads only its own. Values are
    // computed here and applied to views in the blocks below.
    if ((dirtyFlags and 0x3ffL) != 0L) {
      if ((dirtyFlags and 0x301L) != 0L) {
        // read viewData.fileList
        val viewDataFileList = viewModel?.fileList
        // Slot 0 here matches localFieldId 0 in onFieldChange; registering the new model's
        // LiveData moves the observer off the old one.
        updateLiveDataRegistration(0, viewDataFileList)
        viewDataFileListGetValue = viewDataFileList?.value
        viewDataFileListIsNull = viewDataFileListGetValue == null
        // Bits 0x400 and 0x800 live only in this local copy and record whether fileList held a
        // value; 0x400 is read again when the empty hint is decided.
        dirtyFlags = if (viewDataFileListIsNull) {
          dirtyFlags or 0x800L
        } else {
          dirtyFlags or 0x400L
        }
      }
      if ((dirtyFlags and 0x302L) != 0L) {
        // read viewData.extensionFilterLive
        val viewDataExtensionFilterLive = viewModel?.extensionFilter
        updateLiveDataRegistration(1, viewDataExtensionFilterLive)
        viewDataExtensionFilterLiveGetValue = viewDataExtensionFilterLive?.value
      }
      if ((dirtyFlags and 0x304L) != 0L) {
        // read viewData.totalCount
        val viewDataTotalCount = viewModel?.totalCount
        updateLiveDataRegistration(2, viewDataTotalCount)
        viewDataTotalCountGetValue = viewDataTotalCount?.value
      }
      if ((dirtyFlags and 0x308L) != 0L) {
        // read viewData.selectAllStateLive
        val viewDataSelectAllStateLive = viewModel?.loading
        updateLiveDataRegistration(3, viewDataSelectAllStateLive)
        // safeUnbox turns a null loading value into false, so the spinner stops when the value is
        // unknown.
        refreshing = ViewDataBinding.safeUnbox(viewDataSelectAllStateLive?.value)
      }
      if ((dirtyFlags and 0x310L) != 0L) {
        // read viewData.isEmptyFiles
        val viewDataIsEmptyFiles = viewModel?.isEmptyFiles
        updateLiveDataRegistration(4, viewDataIsEmptyFiles)
        val viewDataIsEmptyFilesGetValue = viewDataIsEmptyFiles?.value
        // A null isEmptyFiles counts as zero files. Example: 3 files give selected_file_count
        // formatted with 3, a visible badge, text_black colours and clickable nameText and
        // timeText; 0 gives a hidden badge and text_selected colours.
        val viewDataIsEmptyFilesGetValueSize = viewDataIsEmptyFilesGetValue?.size ?: 0
        hasSelectedFiles = viewDataIsEmptyFilesGetValueSize > 0
        badgeTextText = String.format(
          badgeText.resources.getString(R.string.selected_file_count),
          viewDataIsEmptyFilesGetValueSize
        )
        dirtyFlags = if (hasSelectedFiles) {
          dirtyFlags or 11141120L
        } else {
          dirtyFlags or 5570560L
        }
        badgeTextVisibility = if (hasSelectedFiles) View.VISIBLE else View.GONE
        timeTextColor = if (hasSelectedFiles) {
          ViewDataBinding.getColorFromResource(timeText, R.color.text_black)
        } else {
          ViewDataBinding.getColorFromResource(timeText, R.color.text_selected)
        }
        nameTextColor = if (hasSelectedFiles) {
          ViewDataBinding.getColorFromResource(nameText, R.color.text_black)
        } else {
          ViewDataBinding.getColorFromResource(nameText, R.color.text_selected)
        }
      }
      if ((dirtyFlags and 0x320L) != 0L) {
        // read viewData.modeLiveReadOnly
        val viewDataModeLiveReadOnly = viewModel?.modeLiveReadOnly
        updateLiveDataRegistration(5, viewDataModeLiveReadOnly)
        viewDataModeLiveReadOnlyGetValue = viewDataModeLiveReadOnly?.value
      }
      if ((dirtyFlags and 0x340L) != 0L) {
        // read viewData.keyword
        val viewDataKeyword = viewModel?.searchKeyword
        updateLiveDataRegistration(6, viewDataKeyword)
        viewDataKeywordGetValue = viewDataKeyword?.value
        // A null or empty keyword counts as none and hides avatarImage, the view that clears the
        // keyword when clicked (id 9).
        val hasKeyword = (viewDataKeywordGetValue?.length ?: 0) > 0
        dirtyFlags = if (hasKeyword) {
          dirtyFlags or 33554432L
        } else {
          dirtyFlags or 16777216L
        }
        avatarImageVisibility = if (hasKeyword) View.VISIBLE else View.GONE
      }
      if ((dirtyFlags and 0x380L) != 0L) {
        // read viewData.hasMoreLive
        val viewDataHasMoreLive = viewModel?.didRequestPosted
        updateLiveDataRegistration(7, viewDataHasMoreLive)
        viewDataHasMoreLiveGetValue = viewDataHasMoreLive?.value
        // didRequestPosted chooses the layout: true means a linear list with the grid icon on
        // endIcon. Example: a null value unboxes to false, so endIcon shows ic_attach_list_linear
        // while the layout manager below is left as it was.
        val isLinearLayout = ViewDataBinding.safeUnbox(viewDataHasMoreLiveGetValue)
        dirtyFlags = if (isLinearLayout) {
          dirtyFlags or 32768L
        } else {
          dirtyFlags or 16384L
        }
        endIconDrawable = if (isLinearLayout) {
          AppCompatResources.getDrawable(endIcon.context, R.drawable.ic_attach_list_grid)
        } else {
          AppCompatResources.getDrawable(endIcon.context, R.drawable.ic_attach_list_linear)
        }
      }
    }
    // the empty hint shows only for a loaded list without entries
    var hideEmptyHint = (dirtyFlags and 0x400L) != 0L && (viewDataFileListGetValue?.size ?: 0) > 0
    var emptyHintVisibility = 0
    // Example: a null fileList makes hideEmptyHint true (GONE), an empty list leaves it false
    // (VISIBLE), and 5 items make it true (GONE). Outside a pass with bits from 0x301 the value
    // goes unused.
    if ((dirtyFlags and 0x301L) != 0L) {
      if (viewDataFileListIsNull) {
        hideEmptyHint = true
      }
      dirtyFlags = if (hideEmptyHint) {
        dirtyFlags or 8192L
      } else {
        dirtyFlags or 4096L
      }
      emptyHintVisibility = if (hideEmptyHint) View.GONE else View.VISIBLE
    }
    if ((dirtyFlags and 0x320L) != 0L) {
      // Selection mode turns item animations off; any other mode installs a new
      // DefaultItemAnimator on each pass. A null mode matches none of the three states, so
      // toolbar, title and search bar all hide.
      if (viewDataModeLiveReadOnlyGetValue is AttachListState.SelectionMode) {
        recyclerView.getRecyclerView().itemAnimator = null
      } else {
        recyclerView.getRecyclerView().itemAnimator = DefaultItemAnimator()
      }
      val isNormalMode = viewDataModeLiveReadOnlyGetValue is AttachListState.NormalMode
      toolbarLayout.visibility = if (isNormalMode) View.VISIBLE else View.GONE
      titleText.visibility = if (isNormalMode) View.VISIBLE else View.GONE
      searchLayout.visibility =
        if (viewDataModeLiveReadOnlyGetValue is AttachListState.SearchMode) View.VISIBLE else View.GONE
      setVisibilityByMode(selectionLayout, viewDataModeLiveReadOnlyGetValue)
    }
    // Margins are set again from the attach_list_side_margin dimension on each pass that reads
    // didRequestPosted.
    if ((dirtyFlags and 0x380L) != 0L) {
      setMarginEndDp(recyclerView.resources.getDimensionPixelSize(R.dimen.attach_list_side_margin), recyclerView)
      setMarginStartDp(recyclerView.resources.getDimensionPixelSize(R.dimen.attach_list_side_margin), recyclerView)
      // Example for the grid below: a reported width of 1080 gives 2 columns, and 2000 or more
      // gives 4.
      if (viewDataHasMoreLiveGetValue != null) {
        if (viewDataHasMoreLiveGetValue) {
          recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
        } else {
          // wide screens get four columns
          val spanCount = if (WindowUtils.getScreenWidth(recyclerView.context) >= 2000) 4 else 2
          recyclerView.setLayoutManager(GridLayoutManager(recyclerView.context, spanCount))
        }
      }
      endIcon.setImageDrawable(endIconDrawable)
    }
    // Runs only after invalidateAll, not after setViewData, so listeners and the text watcher are
    // attached once per full rebind. Ids: backIcon 1, filterIcon 10, searchCloseIcon 8,
    // selectionCloseIcon 5, subtitleText 11, avatarImage 9, searchIcon 3, selectionIcon 2,
    // refreshIcon 4, endIcon 12; nameText 6 and timeText 7 are set in the 0x310 block.
    if ((dirtyFlags and 0x200L) != 0L) {
      backIcon.setOnClickListener(mCallback1)
      filterIcon.setOnClickListener(mCallback10)
      searchCloseIcon.setOnClickListener(mCallback8)
      selectionCloseIcon.setOnClickListener(mCallback5)
      subtitleText.setOnClickListener(mCallback11)
      avatarImage.setOnClickListener(mCallback9)
      TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, inputFieldandroidTextAttrChanged)
      searchIcon.setOnClickListener(mCallback3)
      selectionIcon.setOnClickListener(mCallback2)
      refreshIcon.setOnClickListener(mCallback4)
      endIcon.setOnClickListener(mCallback12)
    }
    if ((dirtyFlags and 0x302L) != 0L) {
      // A null or unlisted filter throws NoWhenBranchMatchedException, so extensionFilter needs a
      // value whenever this block runs, including the first full bind.
      val subtitle = when (viewDataExtensionFilterLiveGetValue) {
        ExtensionTypeConstant.all -> subtitleText.context.resources.getString(R.string.file_type_all)
        ExtensionTypeConstant.ppt -> subtitleText.context.resources.getString(R.string.file_type_ppt)
        ExtensionTypeConstant.excel -> subtitleText.context.resources.getString(R.string.file_type_excel)
        ExtensionTypeConstant.word -> subtitleText.context.resources.getString(R.string.file_type_word)
        ExtensionTypeConstant.pdf -> subtitleText.context.resources.getString(R.string.file_type_pdf)
        ExtensionTypeConstant.image -> subtitleText.context.resources.getString(R.string.file_type_image)
        ExtensionTypeConstant.video -> subtitleText.context.resources.getString(R.string.file_type_video)
        ExtensionTypeConstant.compressed -> subtitleText.context.resources.getString(R.string.file_type_compressed)
        ExtensionTypeConstant.audio -> subtitleText.context.resources.getString(R.string.file_type_audio)
        ExtensionTypeConstant.etc -> subtitleText.context.resources.getString(R.string.file_type_etc)
        else -> throw NoWhenBranchMatchedException()
      }
      subtitleText.text = subtitle
    }
    if ((dirtyFlags and 0x340L) != 0L) {
      avatarImage.visibility = avatarImageVisibility
      // setText leaves the field alone when its text already matches, so this does not disturb the
      // text being typed.
      TextViewBindingAdapter.setText(inputField, viewDataKeywordGetValue)
    }
    if ((dirtyFlags and 0x308L) != 0L) {
      refreshLayout.isRefreshing = refreshing
    }
    if ((dirtyFlags and 0x310L) != 0L) {
      nameText.setTextColor(nameTextColor)
      // The third argument ties clickability to whether any file is selected, and the same holds
      // for timeText below.
      ViewBindingAdapter.setOnClick(nameText, mCallback6, hasSelectedFiles)
      timeText.setTextColor(timeTextColor)
      ViewBindingAdapter.setOnClick(timeText, mCallback7, hasSelectedFiles)
      TextViewBindingAdapter.setText(badgeText, badgeTextText)
      badgeText.visibility = badgeTextVisibility
    }
    if ((dirtyFlags and 0x304L) != 0L) {
      TextViewBindingAdapter.setText(totalCountText, viewDataTotalCountGetValue)
    }
    // Applied last; it replaces any visibility set directly through setIsEmpty.
    if ((dirtyFlags and 0x301L) != 0L) {
      emptyHint.visibility = emptyHintVisibility
    }
  }

  /**
   * Reports pending work whenever any dirty bit is set; executeBindings clears them all.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  /**
   * Leaves only 0x200 set; every read and write mask includes it, so the next pass rebinds every
   * view and attaches the listeners again.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x200L
    }
    requestRebind()
  }

  /**
   * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 fileList, 1
   * extensionFilter, 2 totalCount, 3 loading, 4 isEmptyFiles, 5 modeLiveReadOnly, 6 searchKeyword,
   * 7 didRequestPosted. Each case sets that slot's bit only for fieldId 0 and returns true;
   * anything else returns false.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as androidx.lifecycle.LiveData<*>?
        return onChangeViewDataFileList(fieldId)
      }
      1 -> {
        `object` as LiveData<*>?
        return onChangeViewDataExtensionFilterLive(fieldId)
      }
      2 -> {
        `object` as LiveData<*>?
        return onChangeViewDataTotalCount(fieldId)
      }
      3 -> {
        `object` as LiveData<*>?
        return onChangeViewDataSelectAllStateLive(fieldId)
      }
      4 -> {
        `object` as LiveData<*>?
        return onChangeViewDataIsEmptyFiles(fieldId)
      }
      5 -> {
        `object` as LiveData<*>?
        return onChangeViewDataModeLiveReadOnly(fieldId)
      }
      6 -> {
        `object` as androidx.lifecycle.MutableLiveData<*>?
        return onChangeViewDataKeyword(fieldId)
      }
      7 -> {
        `object` as LiveData<*>?
        if (fieldId == 0) {
          synchronized(this) {
            // Slot 7 sets 0x80, which updates the layout manager, margins and endIcon drawable.
            dirtyFlags = dirtyFlags or 0x80L
          }
          return true
        }
      }
    }
    return false
  }

  companion object {
    @JvmField
    val sViewsWithIds = SparseIntArray()

    /**
     * These two views have no binding expressions, so mapBindings locates them by id and puts them
     * in slots 23 and 24.
     */
    init {
      sViewsWithIds.put(R.id.container_layout2, 23)
      sViewsWithIds.put(R.id.activity_all_attach_list_view24, 24)
    }
  }
}
