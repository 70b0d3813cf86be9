package com.evladex.daouoffice.common.menu.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TabListBinding
import app.feed.category.OrganizationCategory
import app.handler.DesignAdapter
import app.member.organization2.TreeItemClickListener
import app.menu.BottomTabItem
import app.menu.listener.BottomNavScrollListener
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.menu.data.model.TabViewDesignModel

/**
 * The main screen's bottom navigation: a row of tabs that scrolls sideways when there are more
 * than maxVisibleItemCount, with arrows at the ends while more tabs lie that way, and a fixed
 * "more" tab (selectedTab) that opens the slide menu.
 */
class ScrollBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: TabListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_daou_bottom_nav, this, true)

    private val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    private val adapter = DesignAdapter(
        0,
        TabViewDesignModel(
            ContextCompat.getColor(context, R.color.bottom_tab_title),
            ContextCompat.getColor(context, R.color.primary)
        )
    )

    /** The tabs shown at once; the others are reached by scrolling. */
    var maxVisibleItemCount = 6
        set(value) {
            field = value
            adapter.currentList.takeIf { it.isNotEmpty() }?.let { setBottomTabItemList(it) }
        }

    /** The fixed "more" tab. */
    var selectedTab = BottomTabItem(null, "more", context.getString(R.string.bottom_tab_more), null, OrganizationCategory.EXT, R.drawable.ic_more_active, false, false)
        private set

    init {
        binding.tabList.layoutManager = manager
        binding.tabList.adapter = adapter
        binding.tabList.addOnScrollListener(BottomNavScrollListener(this, manager))
        binding.setTabDesign(adapter.designModel)
        binding.setPresenter(selectedTab)
    }

    fun setOnTabSelected(listener: (BottomTabItem) -> Unit) {
        adapter.onItemSelected = listener
    }

    fun setOnFixedMenuClick(listener: (BottomTabItem) -> Unit) {
        // the row's first binding pass sets its container's listener to the (unset) handler
        binding.executePendingBindings()
        binding.headerLayout.container.setOnClickListener(TreeItemClickListener(listener, this, 6))
    }

    fun setBottomTabItemList(items: List<BottomTabItem>) {
        val width = if (width > 0) width else resources.displayMetrics.widthPixels
        // The fixed tab takes one slot of the row.
        adapter.itemWidth = width / (minOf(items.size, maxVisibleItemCount - 1) + 1)
        adapter.submitList(items) {
            adapter.notifyDataSetChanged()
            post { handleScroll(this, manager) }
        }
    }

    /** Shows resId (or the default icon for null) on the fixed tab. */
    fun setFixedMenuIcon(resId: Int?) {
        selectedTab = selectedTab.copy(iconRes = resId ?: R.drawable.ic_more_active)
        binding.setPresenter(selectedTab)
        binding.executePendingBindings()
    }

    companion object {
        /** Shows the left or right arrow while tabs lie beyond that end of the row. */
        @JvmStatic
        fun handleScroll(navigation: ScrollBottomNavigation, manager: LinearLayoutManager) {
            val count = manager.itemCount
            navigation.binding.leftIcon.visibility =
                if (count > 0 && manager.findFirstCompletelyVisibleItemPosition() > 0) View.VISIBLE else View.INVISIBLE
            navigation.binding.rightIcon.visibility =
                if (count > 0 && manager.findLastCompletelyVisibleItemPosition() in 0 until count - 1) View.VISIBLE else View.INVISIBLE
        }
    }
}
