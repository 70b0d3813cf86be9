package alnomex.room

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.ThumbnailBinding
import app.logging.LogWriter
import app.setting.ui.ActionClickListener
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The room comes through the constructor and is kept in arguments, so the sheet the framework
 * rebuilds (no-arg) after a rotation or a restored process has it too; AgreementClickListener
 * passes it to onAgree.
 */
class AlnoMexAgreementBottomSheetDialog() : BottomSheetDialogFragment() {
    constructor(roomData: AlnoMexRoomViewData) : this() { arguments = Bundle().apply { putSerializable("roomData", roomData) } }
    val roomData: AlnoMexRoomViewData get() = requireArguments().getSerializable("roomData") as AlnoMexRoomViewData
    private lateinit var dialog: BottomSheetDialog
    lateinit var behavior: BottomSheetBehavior<View>
    private lateinit var binding: ThumbnailBinding
    lateinit var callback: AlnoMexAgreementListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Action 0 makes the show listener set behavior and expand this sheet once shown.
        dialog.setOnShowListener(AgreementShowListener(this, 0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThumbnailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // The target fragment must implement AlnoMexAgreementListener; otherwise the failure is
            // only logged and callback stays uninitialized.
            callback = targetFragment as AlnoMexAgreementListener
        } catch (e: Exception) {
            LogWriter.errorWithDefaults("AlnoMexAgreementBottomSheetDialog", "Get targetFragment callback fail. e: ${e.message}")
        }

        binding.let {
            it.fragment = this
            // Title agrees (action 0), image dismisses (action 1); subtitle uses
            // ActionClickListener action 6.
            it.titleView.setOnClickListener(AgreementClickListener(this, 0))
            it.subtitleView.setOnClickListener(ActionClickListener(this, 6))
            it.imageView.setOnClickListener(AgreementClickListener(this, 1))
        }
    }

}
