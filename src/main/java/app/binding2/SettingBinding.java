/*
 * Binds a settings screen layout to a SettingViewModel through Android data binding, extending
 * SettingsListBinding and also handling its own clicks. A long dirtyFlags mask records what has
 * changed. Bits 0x1 to 0x2000 each stand for one view-model LiveData registered under local field
 * id n, where the bit is 1 shifted left by n. Bit 0x4000 is the included header binding, 0x8000 a
 * new view model, and 0x10000 a full rebind. The onChange methods and setSettings set bits under
 * the object lock, and executeBindings takes and clears the mask, then pushes only the affected
 * values into views. Three inverse listeners and twenty ClickListener ids carry user input back
 * into the view model.
 */
package app.binding2;

import androidx.lifecycle.MutableLiveData;
import com.evladex.daouoffice.R;
import kotlin.coroutines.EmptyCoroutineContext;
import callback.ClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.evladex.daouoffice.auth.domain.model.UpdateDialogData;
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker;
import app.logging.LogWriter;
import app.permission.NetworkStateLogger;
import app.setting.viewmodel.SettingViewModel;
import app.setting.viewmodel.SyncCalendarAndContactTask;

/**
 * Views come in two groups: those declared in SettingsListBinding and passed through the super
 * constructor, and the thirteen final fields below, taken straight from the mapBindings slot
 * array.
 */
public final class SettingBinding extends SettingsListBinding implements ClickListener.ClickHandler {

    /**
     * Holds 41 slots, the same count passed to mapBindings, with one include registered for slot 0
     * in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(41);
    /**
     * Maps view ids to slots 35 to 40 so mapBindings can place views that carry no binding tag
     * into the slot array.
     */
    public static final SparseIntArray VIEW_SPARSE_VIEWS;
    /**
     * Shown only while getOutsideLogin() is true; a false or null value hides it.
     */
    public final LinearLayoutCompat firstLayout;
    /**
     * Hidden while getAutoLoginBlocked() is true, and visible for false or null.
     */
    public final LinearLayoutCompat secondLayout;
    /**
     * Text comes from getVersionCode() under bit 0x2000.
     */
    public final AppCompatTextView secondText;
    /**
     * Shown only while getOtpDevice() is true; accountLayout takes the opposite visibility from
     * the same value in the same setter block.
     */
    public final LinearLayoutCompat syncLayout;
    /**
     * Visible only when the view model's alnoMex preference reports support; a null view model
     * hides it.
     */
    public final LinearLayoutCompat alnoMexLayout;
    public final ConstraintLayout accountLayout;
    /**
     * Shows getUserName() under bit 0x1.
     */
    public final AppCompatTextView accountText;
    /**
     * Has checked-change handling only and no click listener; its checked state is set under mask
     * 0x19000.
     */
    public final SwitchCompat autoLoginSwitch;
    /**
     * Visibility is driven by isMemberSyncing() under bit 0x4, together with darkModeSwitch.
     */
    public final AppCompatTextView syncText;
    /**
     * Shows getDeviceId() under bit 0x8.
     */
    public final AppCompatTextView syncStatusText;
    /**
     * Hidden while getDaouCloud() is true, and visible for false or null.
     */
    public final LinearLayoutCompat syncStatusLayout;
    /**
     * Carries both a click listener (onClick case 2) and an inverse checked listener.
     */
    public final SwitchCompat notifySwitch2;
    /**
     * Shows getServerHost() under bit 0x40.
     */
    public final AppCompatTextView titleText3;

    /**
     * Each ClickListener is built in the constructor with this binding as handler and a fixed id,
     * and that id picks the case in onClick. Id 4 is attached to rowPrivacy and forwards the
     * clicked view's id to onItemClick.
     */
    public final ClickListener clickListener4;

    /**
     * Id 16, attached to rowDevice; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener16;

    /**
     * Id 20, attached to rowAbout; posts the pushEnabledDefault value to pushSwitchEvent.
     */
    public final ClickListener clickListener20;

    /**
     * Id 7, attached to rowHelp; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener7;

    /**
     * Id 19, attached to saveButton; posts the stored update dialog data.
     */
    public final ClickListener clickListener19;

    /**
     * Id 5, attached to rowLogout; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener5;

    /**
     * Id 9, attached to rowVersion; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener9;

    /**
     * Id 8, attached to notifySwitch; runs the push-setting path in onClick.
     */
    public final ClickListener clickListener8;

    /**
     * Id 2, attached to notifySwitch2; saves the auto-login preference.
     */
    public final ClickListener clickListener2;

    /**
     * Id 14, attached to backButton; starts the calendar and contact sync task.
     */
    public final ClickListener clickListener14;

    /**
     * Id 17, attached to rowStorage; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener17;

    /**
     * Id 15, attached to moreButton; starts a member sync.
     */
    public final ClickListener clickListener15;

    /**
     * Id 3, attached to rowAccount; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener3;

    /**
     * Id 18, attached to rowSecurity; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener18;

    /**
     * Id 12, attached to rowSync; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener12;

    /**
     * Id 13, attached to rowExtra; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener13;

    /**
     * Id 1, attached to darkModeSwitch; posts null to toastEvent.
     */
    public final ClickListener clickListener1;

    /**
     * Id 10, attached to rowBackup; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener10;

    /**
     * Id 6, attached to rowTheme; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener6;

    /**
     * Id 11, attached to rowNotify; forwards the view id to onItemClick.
     */
    public final ClickListener clickListener11;

    /**
     * Two-way bridge for autoLoginSwitch. The switch state goes into vm.getPushEnabledDefault(), not
     * vm.getAutoLogin(). That matches f(), which sets this switch from pushEnabledDefault under
     * 0x19000. Without a view model or LiveData the change is dropped.
     */
    public final InverseBindingListener autoLoginCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // By the time a checked-change listener fires, the CompoundButton has already applied
            // its new state, so isChecked() is the value the user just chose.
            final boolean checked = SettingBinding.this.autoLoginSwitch.isChecked();
            // mSettings is read on every change rather than captured, so a view model swapped in
            // by setSettings is used without re-creating the listener.
            final SettingViewModel vm = SettingBinding.this.mSettings;
            if (vm != null) {
                final LiveData obj = vm.getPushEnabledDefault();
                if (obj != null) {
                    ((MutableLiveData) obj).setValue(checked);
                }
            }
        }
    };
    /**
     * Two-way bridge for notifySwitch2 into vm.getAutoLogin(). It pairs with the 0x18080 block in f()
     * that sets the switch from autoLogin. handleCallback case 2 reads the same LiveData.
     */
    public final InverseBindingListener notifyCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Same shape as the other two inverse listeners: read the switch, then write to one
            // MutableLiveData only when both the view model and the LiveData exist.
            final boolean checked = SettingBinding.this.notifySwitch2.isChecked();
            final SettingViewModel vm = SettingBinding.this.mSettings;
            if (vm != null) {
                final LiveData obj = vm.getAutoLogin();
                if (obj != null) {
                    ((MutableLiveData) obj).setValue(checked);
                }
            }
        }
    };
    /**
     * Two-way bridge for notifySwitch into vm.getPushEnabled(). It pairs with the 0x18002 block in f().
     */
    public final InverseBindingListener secondCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // notifySwitch is declared in SettingsListBinding and reaches this class through the
            // super constructor as slot 15.
            final boolean checked = SettingBinding.this.notifySwitch.isChecked();
            final SettingViewModel vm = SettingBinding.this.mSettings;
            if (vm != null) {
                final LiveData obj = vm.getPushEnabled();
                if (obj != null) {
                    ((MutableLiveData) obj).setValue(checked);
                }
            }
        }
    };
    /**
     * The invalidateAll() call at the end of the constructor replaces this all-ones value with the single
     * 0x10000 bit before any pass reads it.
     */
    public long dirtyFlags = -1L;

    static {
        // Registers custom_header_view as an include in slot 0's layout, with its binding stored
        // in slot 34; the constructor casts that slot to CustomHeaderViewBinding.
        INCLUDES.setIncludes(0, new String[]{"custom_header_view"}, new int[]{34}, new int[]{R.layout.custom_header_view});
        VIEW_SPARSE_VIEWS = new SparseIntArray();
        // Of the views found by id in slots 35 to 40, only slot 39 (cl_ekey_settings) is handed
        // on, to the super constructor.
        VIEW_SPARSE_VIEWS.put(R.id.activity_setting_view35, 35);
        VIEW_SPARSE_VIEWS.put(R.id.activity_setting_view36, 36);
        VIEW_SPARSE_VIEWS.put(R.id.activity_setting_view37, 37);
        VIEW_SPARSE_VIEWS.put(R.id.activity_setting_view38, 38);
        VIEW_SPARSE_VIEWS.put(R.id.cl_ekey_settings, 39);
        VIEW_SPARSE_VIEWS.put(R.id.activity_setting_view40, 40);
    }

    /**
     * Walks the inflated view tree once, using the include and id tables to fill the 41-slot
     * array, then delegates to the private constructor that unpacks it.
     */
    public SettingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 41, INCLUDES, VIEW_SPARSE_VIEWS));
    }

    /**
     * Slot numbers must stay in step with the layout's binding tags and the super constructor's
     * parameter order; a wrong index gives either the wrong view or a ClassCastException.
     */
    private SettingBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view,
                (AppCompatImageButton) mapBindings[22],
                (SwitchCompat) mapBindings[4],
                (AppCompatImageButton) mapBindings[23],
                (Button) mapBindings[31],
                (ConstraintLayout) mapBindings[9],
                (ConstraintLayout) mapBindings[18],
                (ConstraintLayout) mapBindings[39],
                (ConstraintLayout) mapBindings[12],
                (ConstraintLayout) mapBindings[10],
                (ConstraintLayout) mapBindings[28],
                (ConstraintLayout) mapBindings[26],
                (ConstraintLayout) mapBindings[33],
                (ConstraintLayout) mapBindings[14],
                (ConstraintLayout) mapBindings[11],
                (ConstraintLayout) mapBindings[16],
                (ConstraintLayout) mapBindings[17],
                (ConstraintLayout) mapBindings[20],
                (ConstraintLayout) mapBindings[24],
                (CustomHeaderViewBinding) mapBindings[34],
                (SwitchCompat) mapBindings[15],
                (ConstraintLayout) mapBindings[21],
                (AppCompatTextView) mapBindings[29]);
        // Each bound view's tag is reset to null once mapBindings has located it.
        backButton.setTag((Object) null);
        darkModeSwitch.setTag((Object) null);
        moreButton.setTag((Object) null);
        saveButton.setTag((Object) null);
        rowAccount.setTag((Object) null);
        rowNotify.setTag((Object) null);
        rowTheme.setTag((Object) null);
        rowPrivacy.setTag((Object) null);
        rowSecurity.setTag((Object) null);
        rowStorage.setTag((Object) null);
        rowAbout.setTag((Object) null);
        rowHelp.setTag((Object) null);
        rowLogout.setTag((Object) null);
        rowVersion.setTag((Object) null);
        rowBackup.setTag((Object) null);
        rowSync.setTag((Object) null);
        rowDevice.setTag((Object) null);
        // The header binding from slot 34 may be null; when present, it is registered as contained
        // in this binding.
        ViewDataBinding binding = rowHeader;
        if (binding != null) {
            this.setContainedBinding(binding);
        }
        ((LinearLayoutCompat) mapBindings[0]).setTag((Object) null);
        titleText3 = (AppCompatTextView) mapBindings[1];
        titleText3.setTag((Object) null);
        firstLayout = (LinearLayoutCompat) mapBindings[13];
        firstLayout.setTag((Object) null);
        secondLayout = (LinearLayoutCompat) mapBindings[19];
        secondLayout.setTag((Object) null);
        secondText = (AppCompatTextView) mapBindings[2];
        secondText.setTag((Object) null);
        syncLayout = (LinearLayoutCompat) mapBindings[25];
        syncLayout.setTag((Object) null);
        alnoMexLayout = (LinearLayoutCompat) mapBindings[27];
        alnoMexLayout.setTag((Object) null);
        accountLayout = (ConstraintLayout) mapBindings[3];
        accountLayout.setTag((Object) null);
        accountText = (AppCompatTextView) mapBindings[30];
        accountText.setTag((Object) null);
        autoLoginSwitch = (SwitchCompat) mapBindings[32];
        autoLoginSwitch.setTag((Object) null);
        syncText = (AppCompatTextView) mapBindings[5];
        syncText.setTag((Object) null);
        syncStatusText = (AppCompatTextView) mapBindings[6];
        syncStatusText.setTag((Object) null);
        syncStatusLayout = (LinearLayoutCompat) mapBindings[7];
        syncStatusLayout.setTag((Object) null);
        notifySwitch2 = (SwitchCompat) mapBindings[8];
        notifySwitch2.setTag((Object) null);
        notifySwitch.setTag((Object) null);
        rowExtra.setTag((Object) null);
        titleText.setTag((Object) null);
        // Links the root view to this binding so the binding can be found again from the view.
        this.setRootTag(view);
        // Twenty listeners with ids 1 to 20, one per case in onClick; they are only attached to
        // views later, in the first executeBindings pass.
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener16 = new ClickListener(this, 16);
        this.clickListener20 = new ClickListener(this, 20);
        this.clickListener7 = new ClickListener(this, 7);
        this.clickListener19 = new ClickListener(this, 19);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener9 = new ClickListener(this, 9);
        this.clickListener8 = new ClickListener(this, 8);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener14 = new ClickListener(this, 14);
        this.clickListener17 = new ClickListener(this, 17);
        this.clickListener15 = new ClickListener(this, 15);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener18 = new ClickListener(this, 18);
        this.clickListener12 = new ClickListener(this, 12);
        this.clickListener13 = new ClickListener(this, 13);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener10 = new ClickListener(this, 10);
        this.clickListener6 = new ClickListener(this, 6);
        this.clickListener11 = new ClickListener(this, 11);
        // Must stay last: it sets dirtyFlags to 0x10000 and requests a rebind, so the first pass
        // runs only after every field and listener above exists.
        this.invalidateAll();
    }

    @Override
    public final void setSettings(final SettingViewModel settings) {
        // The field is written before the flag is set, so the pass triggered below reads the new
        // view model.
        this.mSettings = settings;
        synchronized (this) {
            // 0x8000 is part of every mask in f(). A new view model therefore re-reads and
            // re-registers every LiveData and recomputes the alnoMex row.
            this.dirtyFlags |= 0x8000L;
        }
        // Notifies observers of this binding's own settings property id.
        this.notifyPropertyChanged(104);
        // Schedules a binding pass rather than binding at once, so several changes made before it
        // runs share a single pass.
        this.requestRebind();
    }

    /**
     * Reached through onFieldChange for local field 13, the getVersionCode() LiveData. Only
     * fieldId 0, the whole-object change, marks bit 0x2000; any other id returns false, so nothing
     * is rebound.
     */
    public final boolean onChangeSubTitle(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7, getAutoLogin(): marks 0x80, which rechecks notifySwitch2.
     */
    public final boolean onChangeAutoLogin(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12, getPushEnabledDefault(): marks 0x1000, which rechecks autoLoginSwitch.
     */
    public final boolean onChangePushEnabledDefault(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1, getPushEnabled(): marks 0x2, which rechecks notifySwitch.
     */
    public final boolean onChangePushEnabled(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3, getDeviceId(): marks 0x8, which resets syncStatusText.
     */
    public final boolean onChangeSyncStatus(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2, isMemberSyncing(): marks 0x4, which updates darkModeSwitch and syncText.
     */
    public final boolean onChangeDarkMode(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4, getOtpDevice(): marks 0x10, which sets syncLayout and accountLayout.
     */
    public final boolean onChangeShowSyncLayout(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9, getNewVersionAvailable(): marks 0x200, which sets saveButton's visibility.
     */
    public final boolean onChangeShowSaveButton(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6, getServerHost(): marks 0x40, which sets titleText3.
     */
    public final boolean onChangeHeaderTitle(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10, getDaouCloud(): marks 0x400, which sets syncStatusLayout.
     */
    public final boolean onChangeHideSyncStatus(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11, getOutsideLogin(): marks 0x800, which sets firstLayout.
     */
    public final boolean onChangeShowFirstLayout(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5, getAutoLoginBlocked(): marks 0x20, which sets secondLayout.
     */
    public final boolean onChangeHideSecondLayout(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0, getUserName(): marks 0x1, which sets accountText.
     */
    public final boolean onChangeAccountName(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8, getVersionName(): marks 0x100, which sets titleText.
     */
    public final boolean onChangeFooterTitle(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on a ClickListener id. Every case first reads mSettings and does nothing when it
     * is null, and the cases that forward to onItemClick also need a non-null view. Ids outside 1
     * to 20 are ignored, and return and break end the call the same way.
     */
    @Override
    public final void onClick(final int n, final View view) {
        switch (n) {
            // Reached from darkModeSwitch; posts a null toast event.
            case 1: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    vm.getToastEvent().setValue(null);
                }
                break;
            }
            // A tap on notifySwitch2 flips its checked state first, which fires
            // notifyCheckListener, and only then runs this click listener. So getAutoLogin()
            // already holds the switch's new position when it is saved here.
            case 2: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    LogWriter.info(LogWriter.instance, "SettingViewModel", "setAutoLogin");
                    // Only Boolean.TRUE counts, so a null autoLogin value saves false. The value
                    // comes from vm.getAutoLogin(), which notifyCheckListener fills from notifySwitch2.
                    vm.getCommonRepository().getCommonAuthPreference().setAutoLogin(Boolean.TRUE.equals(vm.getAutoLogin().getValue()));
                    // The saved-message resource is posted only after the preference has been
                    // written.
                    vm.postResourceMessage(R.string.setting_saved);
                    return;
                }
                break;
            }
            case 3: {
                SettingViewModel vm = this.mSettings;
                // Cases 3 to 7, 9 to 13 and 16 to 18 all pass the clicked view's id to
                // onItemClick, so the view model tells the rows apart by view id, not by listener
                // id.
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 4: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 5: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 6: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 7: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 8: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    // When NetworkStateLogger.enabled is set, the current pushEnabled value,
                    // already written by secondCheckListener on this tap, goes to loginEvent, with
                    // null sent as FALSE. Otherwise setPushReceive() runs instead. Only one of the
                    // two paths runs per click.
                    if (NetworkStateLogger.enabled) {
                        Boolean value = vm.getPushEnabled().getValue();
                        Boolean b2 = value == null ? Boolean.FALSE : value;
                        vm.getLoginEvent().setValue(b2);
                        return;
                    }
                    vm.setPushReceive();
                    return;
                }
                break;
            }
            case 9: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 10: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 11: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 12: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 13: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            // Reached from backButton.
            case 14: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    // The task is started with a null second argument and runs on
                    // EmptyCoroutineContext.INSTANCE through the view model's launch.
                    final SyncCalendarAndContactTask task = new SyncCalendarAndContactTask(vm, null);
                    vm.launch(EmptyCoroutineContext.INSTANCE, task);
                    return;
                }
                break;
            }
            case 15: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    // Reached from moreButton. The master-sync event is posted and the navigation
                    // event cleared before the worker is enqueued, and the result event is cleared
                    // last.
                    LogWriter.info(LogWriter.instance, "SettingViewModel", "syncMember start");
                    vm.getNavigationEvent().setValue(null);
                    vm.getMasterSyncEvent().setValue(Boolean.TRUE);
                    MemberSyncWorker.MemberSyncLauncher.enqueueSync(vm.getContext(), true);
                    vm.getResultEvent().setValue(null);
                    return;
                }
                break;
            }
            case 16: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 17: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 18: {
                SettingViewModel vm = this.mSettings;
                if (vm != null && view != null) {
                    vm.onItemClick(view.getId());
                    return;
                }
                break;
            }
            case 19: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    // Reached from saveButton; the stored update dialog data is posted as read,
                    // with no null check.
                    UpdateDialogData updateDialogData = vm.getAuthRepository().getAuthLocalDataSource().getUpdateDialogData();
                    vm.getUpdateDialogEvent().setValue(updateDialogData);
                    return;
                }
                break;
            }
            case 20: {
                SettingViewModel vm = this.mSettings;
                if (vm != null) {
                    // Reached from rowAbout; a null pushEnabledDefault is posted as FALSE.
                    Boolean value = vm.getPushEnabledDefault().getValue();
                    Boolean b = value == null ? Boolean.FALSE : value;
                    vm.getPushSwitchEvent().setValue(b);
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Taking and clearing the mask under the lock means a LiveData change that arrives during
        // this pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so every block in this pass works against the same view model even if
        // setSettings runs in the meantime; that call then sets 0x8000 and triggers another pass.
        SettingViewModel viewModel = this.mSettings;
        // Each compute block below and its setter block further down test the same mask. A value
        // computed on a path whose mask did not fire is therefore never written to a view, and the
        // two masks must be changed together.
        int darkModeSwitchVisibility;
        int syncTextVisibility;
        int accountLayoutVisibility;
        int syncLayoutVisibility;
        int secondLayoutVisibility;
        int saveButtonVisibility;
        boolean pushEnabledDefaultChecked;
        String headerTitleText;
        String accountNameText;
        int alnoMexLayoutVisibility;
        boolean autoLoginChecked;
        String subTitleText;
        int firstLayoutVisibility;
        String footerTitleText;
        boolean pushEnabledChecked;
        boolean darkModeChecked;
        int syncStatusLayoutVisibility;
        String syncStatusValue;
        // 0x1bfff covers bits 0x1 to 0x2000, 0x8000 and 0x10000, but not 0x4000. For example,
        // flags 0x4000 from a header change gives 0x1bfff & 0x4000 = 0, so every block here and
        // every setter below is skipped and only executeBindingsOn(rowHeader) does work.
        if ((0x1bfffL & flags) != 0L) {
            // Every block mask is 0x18000 plus one LiveData bit, so it runs on its own change, a
            // new view model, or a full rebind. Example: a new user name sets 0x1, so flags 0x1
            // passes 0x18001 but fails every other block mask, and only accountText is rewritten.
            if ((flags & 0x18001L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getUserName();
                } else {
                    data = null;
                }
                // Registers the LiveData under local field 0, so its later changes come back
                // through onFieldChange case 0; passing null drops any earlier registration, as
                // happens when the view model is null.
                updateLiveDataRegistration(0, data);
                if (data != null) {
                    accountNameText = (String) data.getValue();
                } else {
                    accountNameText = null;
                }
            } else {
                accountNameText = null;
            }
            if ((flags & 0x18002L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getPushEnabled();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                // safeUnbox turns a null Boolean into false, so a missing value leaves
                // notifySwitch unchecked.
                pushEnabledChecked = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                pushEnabledChecked = false;
            }
            long darkModeFlags = flags & 0x18004L;
            if (darkModeFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // isMemberSyncing() feeds the value named darkModeChecked, which sets
                    // darkModeSwitch's checked state, darkModeSwitch's visibility and syncText's
                    // visibility.
                    data = viewModel.isMemberSyncing();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                darkModeChecked = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (darkModeFlags != 0L) {
                    flags |= darkModeChecked ? 17184063488L : 8592031744L;
                }
                // With darkMode true the switch is hidden
                // and syncText shown. With false it is the other way round.
                darkModeSwitchVisibility = darkModeChecked ? View.GONE : View.VISIBLE;
                if (!darkModeChecked) {
                    syncTextVisibility = View.GONE;
                } else {
                    syncTextVisibility = View.VISIBLE;
                }
            } else {
                darkModeSwitchVisibility = View.VISIBLE;
                darkModeChecked = false;
                syncTextVisibility = View.VISIBLE;
            }
            if ((flags & 0x18008L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // getDeviceId() supplies syncStatusText, registered as local field 3.
                    data = viewModel.getDeviceId();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                if (data != null) {
                    syncStatusValue = (String) data.getValue();
                } else {
                    syncStatusValue = null;
                }
            } else {
                syncStatusValue = null;
            }
            long syncLayoutFlags = flags & 0x18010L;
            if (syncLayoutFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // One getOtpDevice() value sets two views in opposite ways. For example, true
                    // gives accountLayout GONE and syncLayout VISIBLE, while false or null gives
                    // accountLayout VISIBLE and syncLayout GONE.
                    data = viewModel.getOtpDevice();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(4, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (syncLayoutFlags != 0L) {
                    flags |= value ? 1090519040L : 545259520L;
                }
                accountLayoutVisibility = value ? View.GONE : View.VISIBLE;
                if (!value) {
                    syncLayoutVisibility = View.GONE;
                } else {
                    syncLayoutVisibility = View.VISIBLE;
                }
            } else {
                accountLayoutVisibility = View.VISIBLE;
                syncLayoutVisibility = View.VISIBLE;
            }
            long secondLayoutFlags = flags & 0x18020L;
            if (secondLayoutFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // A true getAutoLoginBlocked() value hides secondLayout.
                    data = viewModel.getAutoLoginBlocked();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (secondLayoutFlags != 0L) {
                    flags |= value ? 67108864L : 33554432L;
                }
                if (value) {
                    secondLayoutVisibility = View.GONE;
                } else {
                    secondLayoutVisibility = View.VISIBLE;
                }
            } else {
                secondLayoutVisibility = View.VISIBLE;
            }
            if ((flags & 0x18040L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // getServerHost() supplies titleText3, registered as local field 6.
                    data = viewModel.getServerHost();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(6, data);
                if (data != null) {
                    headerTitleText = (String) data.getValue();
                } else {
                    headerTitleText = null;
                }
            } else {
                headerTitleText = null;
            }
            if ((flags & 0x18080L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // getAutoLogin() sets notifySwitch2's checked state, and notifyCheckListener
                    // writes back into this same LiveData.
                    data = viewModel.getAutoLogin();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(7, data);
                autoLoginChecked = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                autoLoginChecked = false;
            }
            if ((flags & 0x18100L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // getVersionName() supplies titleText, registered as local field 8.
                    data = viewModel.getVersionName();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(8, data);
                if (data != null) {
                    footerTitleText = (String) data.getValue();
                } else {
                    footerTitleText = null;
                }
            } else {
                footerTitleText = null;
            }
            long saveButtonFlags = flags & 0x18200L;
            if (saveButtonFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // A true getNewVersionAvailable() value shows saveButton; false or null hides
                    // it.
                    data = viewModel.getNewVersionAvailable();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(9, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (saveButtonFlags != 0L) {
                    flags |= value ? 1048576L : 524288L;
                }
                saveButtonVisibility = value ? View.VISIBLE : View.GONE;
            } else {
                saveButtonVisibility = View.VISIBLE;
            }
            // The alnoMex row comes from the config store, not from a LiveData. It has no bit of
            // its own and is only re-read on a new view model or a full rebind, never when the
            // config changes.
            long alnoMexFlags = flags & 0x18000L;
            if (alnoMexFlags != 0L) {
                boolean alnoMexSupport;
                if (viewModel != null) {
                    alnoMexSupport = viewModel.getAlnoMexRepository().getAlnoMexPreference().isAlnoMexSupport();
                } else {
                    alnoMexSupport = false;
                }
                // Example: a null view model gives alnoMexSupport false, so alnoMexLayout becomes
                // GONE.
                alnoMexLayoutVisibility = alnoMexSupport ? View.VISIBLE : View.GONE;
                flags = alnoMexFlags != 0L ? flags | (alnoMexSupport ? 268435456L : 134217728L) : flags;
            } else {
                alnoMexLayoutVisibility = View.VISIBLE;
            }
            long syncStatusFlags = flags & 0x18400L;
            if (syncStatusFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // A true getDaouCloud() value hides syncStatusLayout; false or null shows it.
                    data = viewModel.getDaouCloud();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(10, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                syncStatusLayoutVisibility = value ? View.GONE : View.VISIBLE;
                flags = syncStatusFlags != 0L ? flags | (value ? 4294967296L : 2147483648L) : flags;
            } else {
                syncStatusLayoutVisibility = View.VISIBLE;
            }
            long firstLayoutFlags = flags & 0x18800L;
            if (firstLayoutFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // A true getOutsideLogin() value shows firstLayout; false or null hides it.
                    data = viewModel.getOutsideLogin();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(11, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (firstLayoutFlags != 0L) {
                    flags |= value ? 262144L : 131072L;
                }
                if (value) {
                    firstLayoutVisibility = View.VISIBLE;
                } else {
                    firstLayoutVisibility = View.GONE;
                }
            } else {
                firstLayoutVisibility = View.VISIBLE;
            }
            // getPushEnabledDefault() is registered as local field 12, and its value sets
            // autoLoginSwitch's checked state.
            if ((flags & 0x19000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getPushEnabledDefault();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(12, data);
                pushEnabledDefaultChecked = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                pushEnabledDefaultChecked = false;
            }
            if ((flags & 0x1a000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    // getVersionCode() supplies secondText, registered as local field 13.
                    data = viewModel.getVersionCode();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(13, data);
                if (data != null) {
                    subTitleText = (String) data.getValue();
                } else {
                    subTitleText = null;
                }
            } else {
                subTitleText = null;
            }
        } else {
            // Every local still needs a value on this path so it is definitely assigned, but none
            // of these defaults reach a view, because each setter mask below is contained in the
            // 0x1bfff that was just found clear.
            firstLayoutVisibility = View.VISIBLE;
            headerTitleText = null;
            subTitleText = null;
            darkModeChecked = false;
            darkModeSwitchVisibility = View.VISIBLE;
            alnoMexLayoutVisibility = View.VISIBLE;
            pushEnabledDefaultChecked = false;
            syncStatusLayoutVisibility = View.VISIBLE;
            syncTextVisibility = View.VISIBLE;
            syncStatusValue = null;
            accountLayoutVisibility = View.VISIBLE;
            syncLayoutVisibility = View.VISIBLE;
            secondLayoutVisibility = View.VISIBLE;
            accountNameText = null;
            saveButtonVisibility = View.VISIBLE;
            pushEnabledChecked = false;
            autoLoginChecked = false;
            footerTitleText = null;
        }
        // Listeners are attached only on the first binding pass
        if ((flags & 0x10000L) != 0L) {
            // This wiring fixes which onClick case each view reaches; for example, backButton
            // reaches case 14 and saveButton reaches case 19.
            backButton.setOnClickListener(clickListener14);
            darkModeSwitch.setOnClickListener(clickListener1);
            moreButton.setOnClickListener(clickListener15);
            saveButton.setOnClickListener(clickListener19);
            rowAccount.setOnClickListener(clickListener3);
            rowNotify.setOnClickListener(clickListener11);
            rowTheme.setOnClickListener(clickListener6);
            rowPrivacy.setOnClickListener(clickListener4);
            rowSecurity.setOnClickListener(clickListener18);
            rowStorage.setOnClickListener(clickListener17);
            rowAbout.setOnClickListener(clickListener20);
            rowHelp.setOnClickListener(clickListener7);
            rowLogout.setOnClickListener(clickListener5);
            rowVersion.setOnClickListener(clickListener9);
            rowBackup.setOnClickListener(clickListener10);
            rowSync.setOnClickListener(clickListener12);
            rowDevice.setOnClickListener(clickListener16);
            // Installs autoLoginCheckListener as the switch's checked-change handler, with no
            // other checked listener alongside it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(autoLoginSwitch, null, this.autoLoginCheckListener);
            notifySwitch2.setOnClickListener(clickListener2);
            // notifySwitch2 gets both a click listener and a checked listener; on a tap the
            // checked listener runs first.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(notifySwitch2, null, notifyCheckListener);
            notifySwitch.setOnClickListener(clickListener8);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(notifySwitch, null, secondCheckListener);
            rowExtra.setOnClickListener(clickListener13);
        }
        // darkModeSwitch has a click listener but no checked listener, so its checked state only
        // flows from isMemberSyncing() into the view.
        if ((flags & 0x18004L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(darkModeSwitch, darkModeChecked);
            darkModeSwitch.setVisibility(darkModeSwitchVisibility);
            syncText.setVisibility(syncTextVisibility);
        }
        if ((flags & 0x18200L) != 0L) {
            saveButton.setVisibility(saveButtonVisibility);
        }
        if ((flags & 0x18040L) != 0L) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText3, headerTitleText);
        }
        if ((flags & 0x18800L) != 0L) {
            firstLayout.setVisibility(firstLayoutVisibility);
        }
        if ((flags & 0x18020L) != 0L) {
            secondLayout.setVisibility(secondLayoutVisibility);
        }
        if ((flags & 0x1a000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondText, subTitleText);
        }
        // Both views depend on the same getOtpDevice() value, so they are updated together.
        if ((flags & 0x18010L) != 0L) {
            syncLayout.setVisibility(syncLayoutVisibility);
            accountLayout.setVisibility(accountLayoutVisibility);
        }
        if ((flags & 0x18000L) != 0L) {
            alnoMexLayout.setVisibility(alnoMexLayoutVisibility);
        }
        if ((flags & 0x18001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(accountText, accountNameText);
        }
        if ((flags & 0x19000L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked only calls setChecked when the state
            // differs, so pushing a value into the switch does not fire its inverse listener back
            // into the same LiveData.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(autoLoginSwitch, pushEnabledDefaultChecked);
        }
        if ((flags & 0x18008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(syncStatusText, syncStatusValue);
        }
        if ((flags & 0x18400L) != 0L) {
            syncStatusLayout.setVisibility(syncStatusLayoutVisibility);
        }
        if ((flags & 0x18080L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(notifySwitch2, autoLoginChecked);
        }
        if ((flags & 0x18002L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(notifySwitch, pushEnabledChecked);
        }
        if ((flags & 0x18100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, footerTitleText);
        }
        // Runs the included header's pending bindings after this binding's own, so a header change
        // flagged by 0x4000 is still applied even when no block above ran.
        executeBindingsOn(rowHeader);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then asks the header; either one
        // pending makes the whole binding pending.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.rowHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Marks every binding dirty for the next pass
        synchronized (this) {
            // Plain assignment is enough here, since 0x10000 on its own passes every mask in
            // executeBindings.
            this.dirtyFlags = 65536L;
        }
        // Also invalidates the header, so a full rebind covers the include as well.
        this.rowHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Routes a change from a registered observable to the handler for its local field id. Ids
        // 0 to 13 are the view-model LiveData registered in executeBindings, 14 is the header, and
        // any other id returns false.
        switch (localFieldId) {
            case 0: {
                LiveData data = (LiveData) object;
                return onChangeAccountName(fieldId);
            }
            case 1: {
                androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
                return onChangePushEnabled(fieldId);
            }
            case 2: {
                LiveData data = (LiveData) object;
                return onChangeDarkMode(fieldId);
            }
            case 3: {
                LiveData data = (LiveData) object;
                return onChangeSyncStatus(fieldId);
            }
            case 4: {
                LiveData data = (LiveData) object;
                return onChangeShowSyncLayout(fieldId);
            }
            case 5: {
                LiveData data = (LiveData) object;
                return onChangeHideSecondLayout(fieldId);
            }
            case 6: {
                LiveData data = (LiveData) object;
                return onChangeHeaderTitle(fieldId);
            }
            case 7: {
                androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
                return onChangeAutoLogin(fieldId);
            }
            case 8: {
                LiveData data = (LiveData) object;
                return onChangeFooterTitle(fieldId);
            }
            case 9: {
                LiveData data = (LiveData) object;
                return onChangeShowSaveButton(fieldId);
            }
            case 10: {
                LiveData data = (LiveData) object;
                return onChangeHideSyncStatus(fieldId);
            }
            case 11: {
                LiveData data = (LiveData) object;
                return onChangeShowFirstLayout(fieldId);
            }
            case 12: {
                androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
                return onChangePushEnabledDefault(fieldId);
            }
            case 13: {
                LiveData data = (LiveData) object;
                return onChangeSubTitle(fieldId);
            }
            case 14: {
                // No block in f() tests bit 0x4000. It only keeps hasPendingBindings() true until the next pass
                // clears it.
                CustomHeaderViewBinding header = (CustomHeaderViewBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4000L;
                        return true;
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner owner) {
        // Forwards the same owner to the header, so LiveData in both bindings observe one
        // lifecycle.
        super.setLifecycleOwner(owner);
        this.rowHeader.setLifecycleOwner(owner);
    }
}
