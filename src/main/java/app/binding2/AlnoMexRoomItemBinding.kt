/*
 * Binds one room row: the room name, the formatted user count and an active or inactive logo come
 * from AlnoMexRoomViewData, and taps on the row and on the badge launch continuations on
 * AlnoMexRoomViewModel. Each setter records a dirty bit and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose inputs
 * changed. The click listeners are attached once, during the full invalidation that the init block
 * triggers.
 */
package app.binding2

import kotlin.coroutines.EmptyCoroutineContext
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData
import alnomex.room.AlnoMexRoomViewModel
import alnomex.room.InviteUrlContinuation
import alnomex.room.PersonalAgreementContinuation

class AlnoMexRoomItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractAlnoMexRoomBinding(
    bindingComponent,
    root,
    bindings[1] as ConstraintLayout,
    bindings[2] as ImageView,
    bindings[5] as ImageView,
    bindings[3] as TextView,
    bindings[4] as TextView
), ClickListener.ClickHandler {
    /**
     * Bit 0x1 marks room data, 0x2 the presenter and 0x4 a full invalidation. The field starts
     * with every bit set until the init block's invalidateAll replaces it with 0x4.
     */
    var mDirtyFlags: Long = -1L
    val mCallback1: ClickListener
    val mCallback2: ClickListener

    override fun setRoomData(roomViewData: AlnoMexRoomViewData?) {
        roomData = roomViewData
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(96)
        super.requestRebind()
    }

    /**
     * The presenter bit 0x2 is in no mask that executeBindings tests, so a new presenter redraws
     * nothing. onClick reads the field only when a tap happens.
     */
    override fun setPresenter(presenter: AlnoMexRoomViewModel?) {
        this.presenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(123)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x4 alone is enough, because it is inside mask 0x5,
            // which rebinds the room data, and it also reattaches the listeners.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 1 comes from layoutFirst and id 2 from badgeImage. A tap does nothing while presenter is
     * null, and the room data is read at tap time, not at bind time.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        val context = EmptyCoroutineContext
        when (sourceId) {
            1 -> {
                val roomData = this.roomData
                val presenter = this.presenter
                if (presenter != null) {
                    presenter.launch(context) { PersonalAgreementContinuation(presenter, roomData!!)() }
                }
            }
            2 -> {
                val roomData = this.roomData
                val presenter = this.presenter
                if (presenter != null) {
                    presenter.launch(context) { InviteUrlContinuation(presenter, roomData!!)() }
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val roomData: AlnoMexRoomViewData? = this.roomData
        // Mask 0x5 covers room data or a full invalidation. For example, after setRoomData the
        // flags are 0x1, so the texts and logo update but the listeners are left alone.
        val roomDataFlags = 0x5L and dirtyFlags
        var roomName: String? = null
        var formattedUserCount: String? = null
        var active = false
        // With null room data the texts are cleared and the inactive logo is shown, because
        // roomName and formattedUserCount stay null and active stays false.
        if (roomDataFlags != 0L && roomData != null) {
            roomName = roomData.roomName
            formattedUserCount = roomData.formattedUserCount
            active = roomData.isActive
        }
        if ((0x4L and dirtyFlags) != 0L) {
            layoutFirst.setOnClickListener(mCallback1)
            badgeImage.setOnClickListener(mCallback2)
        }
        if (roomDataFlags != 0L) {
            val logoImage = this.logoImage
            if (active) {
                logoImage.setImageResource(R.drawable.talk_01_icon_profile1)
            } else {
                logoImage.setImageResource(R.drawable.talk_01_icon_profile_out)
            }
            TextViewBindingAdapter.setText(nameText, roomName)
            TextViewBindingAdapter.setText(descText, formattedUserCount)
        }
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null)
    )

    /**
     * Clears the tags mapBindings used to find each view, builds the two listeners with the ids
     * that onClick switches on, then calls invalidateAll to schedule the first full bind.
     */
    init {
        layoutFirst.setTag(null)
        logoImage.setTag(null)
        badgeImage.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        nameText.setTag(null)
        descText.setTag(null)
        setRootTag(root)
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        invalidateAll()
    }
}
