package app.dialog2

import com.evladex.daouoffice.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onInit runs against a fresh property in onCreate; the views later read only dialogProperty. The
 * sheet the framework rebuilds (no-arg) after a rotation or a restored process has no onInit, so no
 * items or callback: it closes.
 */
class NormalBottomSheetSelectionDialog(
    private val onInit: (NormalBottomSheetProperty.() -> Unit)? = null
) : BottomSheetDialogFragment() {

    lateinit var dialogProperty: NormalBottomSheetProperty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val property = NormalBottomSheetProperty()
        onInit?.invoke(property) ?: dismiss()
        dialogProperty = property
        val selectedIndex = property.selectedIndex
        // -1 skips the lookup; any other value must be a valid index into items or the lookup
        // throws.
        if (selectedIndex == -1) {
            return
        }

        val selectedItem = property.items[selectedIndex]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottomsheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.title)?.setText(dialogProperty.title)
        view.findViewById<ImageView>(R.id.close_imageview)?.setOnClickListener {
            dismiss()
        }
        val llContent = view.findViewById<LinearLayout>(R.id.contentView)

        // One row per item, in list order; an empty list leaves the content area empty.
        dialogProperty.items.forEach { item ->
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.user_photo_black_text_radio_option, llContent, false)
            // The tap delivers the item to onSelected, then closes.
            itemView.setOnClickListener {
                dialogProperty.onSelected(item)
                // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed first.
                lifecycleScope.launch { dismissAfterSelection(item) }
            }
            itemView.findViewById<TextView>(R.id.text)?.setText(item.title)

            // When llContent is null, rows are inflated but never attached.
            llContent?.addView(itemView)
        }
    }

    // Close shortly after the tap so the touch feedback stays visible
    suspend fun dismissAfterSelection(item: NormalBottomSheetSelectionItemModel) {
        delay(200)
        dismiss()
    }
}
