/*
 * Binds the main screen, made of a ViewPager2 with a FragmentStateAdapter, a bottom navigation
 * bar, a divider and an included tab header, using MainViewModel. Setters set bits in mDirtyFlags
 * and request a rebind; executeBindings takes a snapshot of those bits and updates only the views
 * whose inputs changed. Two of the view model's LiveData flags are observed under local ids 1 and
 * 2, so their changes rerun the visibility branches without a new view model. The tab header
 * binding is invalidated, given the lifecycle owner and executed together with this one.
 */
package app.binding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.main.MainViewModel
import app.util.WindowUtils
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.menu.presentation.ScrollBottomNavigation

class MainPagerBinding2 private constructor(
  bindingComponent: DataBindingComponent?,
  view: View,
  os: Array<Any?>
) : MainPagerBinding(
  bindingComponent, view, (os[3] as ScrollBottomNavigation), (os[2] as View),
  (os[4] as OrganizationBinding), (os[1] as ViewPager2)
) {

  constructor(bindingComponent: DataBindingComponent?, view: View) : this(
    bindingComponent, view,
    ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, null)
  )

  /**
   * Bit meanings: 0x1 is the tab header field, 0x2 the show-menu LiveData, 0x4 the tab-menu
   * LiveData, 0x8 adapter, 0x10 view model and 0x20 full rebind. Init's invalidateAll replaces the
   * initial -1 with 0x20.
   */
  var mDirtyFlags = -1L

  init {
    this.bottomNavigation.setTag(null)
    (os[0] as ConstraintLayout).setTag(null)
    this.divider.setTag(null)
    setContainedBinding(this.tabHeader)
    this.viewPager.setTag(null)

    setRootTag(view)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L
    }
    tabHeader.invalidateAll()
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return if (tabHeader.hasPendingBindings()) {
      true
    } else false
  }

  /**
   * Local id 0 is the tab header; ids 1 and 2 are the LiveData registered in executeBindings. Bit
   * 0x2 reruns the divider branch (mask 0x32) and bit 0x4 reruns the navigation and header
   * visibility (mask 0x34).
   */
  public override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeTabHeader(fieldId)
      }
      1 -> {
        return onChangeViewModelShowMenu(fieldId)
      }
      2 -> {
        when (fieldId) {
          0 -> {
            synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
          }
        }
      }
    }
    return false
  }

  fun onChangeViewModelShowMenu(
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
      }
    }
    return false
  }

  fun onChangeTabHeader(
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
      }
    }
    return false
  }

  override fun setAdapter(adapter: FragmentStateAdapter?) {
    this.mAdapter = adapter
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(63)
    super.requestRebind()
  }

  /**
   * Stores the value cast to MainViewModel, whatever variableId is given, and returns true. Bit
   * 0x10 registers both LiveData again and passes the view model to the tab header.
   */
  override fun setVariable(variableId: Int, viewModel: Any?): Boolean {
    this.mViewModel = viewModel as MainViewModel?
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x10L
    }
    notifyPropertyChanged(62)
    super.requestRebind()
    return true
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    tabHeader.lifecycleOwner = lifecycleOwner
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0x0L
    }
    val adapter = this.mAdapter
    val viewModel = this.mViewModel
    var showVisibility = 0
    var tabVisibility = 0
    // Mask 0x36 gathers the two LiveData bits, the view model bit and the full-rebind bit. Each
    // LiveData is read only when its own bit, the view model bit or the full-rebind bit is set.
    if ((dirtyFlags and 0x36L) != 0L) {


      if ((dirtyFlags and 0x32L) != 0L) {

        val showMenuData: LiveData<Boolean>? = viewModel?.vmGetShowMenu
        updateLiveDataRegistration(1, showMenuData)

        // A null view model or an unset LiveData value unboxes to false, which makes the divider
        // GONE.
        val vmGetShowMenu = ViewDataBinding.safeUnbox(showMenuData?.value)
        if ((dirtyFlags and 0x32L) != 0L) {
          if (vmGetShowMenu) {
            dirtyFlags = dirtyFlags or 0x200L
          } else {
            dirtyFlags = dirtyFlags or 0x100L
          }
        }
        showVisibility = if ((vmGetShowMenu)) View.VISIBLE else View.GONE
      }
      if ((dirtyFlags and 0x34L) != 0L) {

        val showTabMenuData: LiveData<Boolean>? = viewModel?.vmShowTabMenu
        updateLiveDataRegistration(2, showTabMenuData)

        val vmShowTabMenu = ViewDataBinding.safeUnbox(showTabMenuData?.value)
        if ((dirtyFlags and 0x34L) != 0L) {
          if (vmShowTabMenu) {
            dirtyFlags = dirtyFlags or 0x80L
          } else {
            dirtyFlags = dirtyFlags or 0x40L
          }
        }
        tabVisibility = if ((vmShowTabMenu)) View.VISIBLE else View.GONE
      }
    }
    // One value shows or hides the bottom navigation and the tab header together; for example,
    // vmShowTabMenu false makes both GONE.
    if ((dirtyFlags and 0x34L) != 0L) {
      bottomNavigation.visibility = tabVisibility
      tabHeader.root.visibility = tabVisibility
    }
    if ((dirtyFlags and 0x20L) != 0L) {

      // Evaluated only on a full rebind. A width of 1080 allows 6 visible navigation items; 2400
      // allows 8.
      val windowWidth = WindowUtils.getScreenWidth(bottomNavigation.context)
      val maxItems = if (windowWidth < 2000) {
        6
      } else {
        8
      }

      bottomNavigation.maxVisibleItemCount = maxItems
    }
    if ((dirtyFlags and 0x32L) != 0L) {
      divider.visibility = showVisibility
    }
    if ((dirtyFlags and 0x30L) != 0L) {
      tabHeader.setOrganization(viewModel)
    }
    // Swiping is turned off whenever the adapter is set, so the user cannot swipe between pages.
    if ((dirtyFlags and 0x28L) != 0L) {
      viewPager.adapter = adapter
      viewPager.isUserInputEnabled = false
    }
    // Runs the tab header's pending work after setOrganization and the visibility updates of this
    // pass.
    executeBindingsOn(tabHeader)
  }


  companion object {
    val sIncludes: ViewDataBinding.IncludedLayouts

    init {
      // Five slots; root index 0 includes slide_menu_layout at slot 4, which is the tab header
      // binding.
      sIncludes = ViewDataBinding.IncludedLayouts(5)
      sIncludes.setIncludes(
        0, arrayOf("slide_menu_layout"),
        intArrayOf(4), intArrayOf(R.layout.slide_menu_layout)
      )
    }

  }
}
