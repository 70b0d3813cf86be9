/*
 * Binds the chat room screen's views, four included child bindings and click handlers to a
 * ChatRoomViewModel. Setting the view model or calling invalidateAll marks bits in dirtyFlags and
 * requests a rebind. executeBindings then reads each LiveData those bits cover, registers it for
 * observation and pushes derived text, visibility, tint and click state into the views. A later
 * LiveData change arrives through onFieldChange, which sets only that source's bit, so only the
 * views that depend on it are refreshed. Clicks reach onClick through numbered ClickListener
 * instances, and text typed into the message input flows back into messageInput through the
 * inverse listener.
 */
package app.binding2;

import androidx.lifecycle.MutableLiveData;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.appcompat.content.res.AppCompatResources;
import app.binding.BindingAdapters;
import callback.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evladex.daouoffice.R;
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity;
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomEffect;
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel;
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel;
import com.evladex.daouoffice.chat.presentation.model.EmoticonModel;
import com.evladex.daouoffice.member.constant.TimelineDaySimpleType;

import chat.presentation.component.ChatRoomDrawerLayout;
import chat.presentation.component.NoticeMessageContainer;
import app.chatroom.state.ScrollBottomBarState;
import app.chatroom.ui.GiftIconClickJob;
import app.chatroom.ui.SendMessageJob;
import app.chatroom.ui.TimelineUpdateJob;
/**
 * Implements ClickListener.ClickHandler so each clickCallback field can call back into onClick
 * with its own id; the view fields it touches are handed to the superclass constructor.
 */
public final class ChatRoomDrawerBinding extends ChatRoomBinding3 implements ClickListener.ClickHandler {

  /**
   * Lists the included layouts per parent slot: slot 0 includes drawer_room_info into binding slot
   * 25, and slot 8 includes three layouts into slots 22, 23 and 24, which the constructor casts to
   * the child binding types.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids that carry no bound expression to binding slots 26 to 32, so mapBindings still
   * finds those views.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Each listener carries the id it was built with and passes it to onClick, which switches on
   * that id; for example clickCallback5 is attached to headerLayout and posts CloseEffect. The
   * fields are final, so executeBindings attaches them only on a full invalidation.
   */
  public final ClickListener clickCallback1;
  public final ClickListener clickCallback2;
  public final ClickListener clickCallback7;
  public final ClickListener clickCallback8;
  public final ClickListener clickCallback10;
  public final ClickListener clickCallback5;
  public final ClickListener clickCallback6;
  public final ClickListener clickCallback3;
  public final ClickListener clickCallback9;
  public final ClickListener clickCallback4;

  // Two-way binding: pushes the edited text back into the view model.
  public final InverseBindingListener inputChangedListener = new InverseBindingListener() {
    // Reads the current text of messageInput as a String and writes it into the view model's
    // messageInput LiveData, the same LiveData that executeBindings observes as field 5.
    @Override
    public final void onChange() {
      String text = TextViewBindingAdapter.getTextString(ChatRoomDrawerBinding.this.messageInput);

      ChatRoomViewModel viewModel = ChatRoomDrawerBinding.this.chatRoomViewModel;

      // With no view model bound, or a null messageInput, the edit is dropped without effect.
      if (viewModel != null) {
        LiveData data = viewModel.messageInput;

        // The cast requires messageInput to be a MutableLiveData at runtime; any other LiveData
        // would throw ClassCastException here.
        if (data != null)
          ((MutableLiveData) data).setValue(text);
      }
    }
  };

  // Each bit marks an observed field or variable whose views need rebinding.
  public long dirtyFlags = -1L;

  static {
    // 33 is the total slot count and matches the count passed to mapBindings; slot indexes 0
    // through 32 appear below and in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(33);
    sIncludes.setIncludes(0, new String[]{"drawer_room_info"}, new int[]{25}, new int[]{R.layout.drawer_room_info});
    sIncludes.setIncludes(8, new String[]{"notification_message_in_chat_room", "layout_scroll_bottom_bar", "emoticon_previewer_in_chat_room"}, new int[]{22, 23, 24}, new int[]{R.layout.notification_message_in_chat_room, R.layout.layout_scroll_bottom_bar, R.layout.emoticon_previewer_in_chat_room});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 26);
    sViewsWithIds.put(R.id.search_layout, 27);
    sViewsWithIds.put(R.id.input_layout, 28);
    sViewsWithIds.put(R.id.emoji_icon, 29);
    sViewsWithIds.put(R.id.footer_layout, 30);
    sViewsWithIds.put(R.id.bottom_layout, 31);
    sViewsWithIds.put(R.id.send_layout, 32);
  }

  /**
   * Locates every view and included binding under paramView and stores them in a 33-slot array,
   * then hands the array to the private constructor.
   */
  public ChatRoomDrawerBinding(DataBindingComponent paramComponent, View paramView) {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 33, sIncludes, sViewsWithIds));
  }

  private ChatRoomDrawerBinding(DataBindingComponent paramComponent, View paramView, Object[] bindings) {
    // Each slot is cast to the type the superclass expects: index 0 is the DrawerLayout root, 22
    // to 25 are the included child bindings, and 31 and 32 are fragment containers. If a layout
    // change moves a view to another slot, the index here must change with it, or the cast fails.
    super(paramComponent, paramView, (LinearLayout) bindings[13], (LinearLayout) bindings[14], (LinearLayout) bindings[12], (ConstraintLayout) bindings[8], (TextView) bindings[5], (DrawerLayout) bindings[0], (FragmentContainerView) bindings[31], (EmoticonBinding) bindings[24], (LinearLayout) bindings[15], (AppCompatImageView) bindings[20], (ConstraintLayout) bindings[11], (ImageView) bindings[1], (EditText) bindings[18], (TextView) bindings[4], (RecyclerView) bindings[9], (NoticeMessageBinding) bindings[22], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[7], (ChatRoomBinding) bindings[25], (AppCompatTextView) bindings[3], (AbstractChatRoomBinding) bindings[23], (FragmentContainerView) bindings[32], (ImageView) bindings[6], (AppCompatImageView) bindings[21], (AppCompatTextView) bindings[2], (TextView) bindings[17], (TextView) bindings[19], (View) bindings[10]);
    // Clearing the tags removes the markers that mapBindings used to locate views; the root tag is
    // set afterwards by setRootTag.
    this.headerLayout.setTag(null);
    this.footerLayout.setTag(null);
    this.bottomLayout.setTag(null);
    this.contentLayout.setTag(null);
    this.titleView.setTag(null);
    this.drawerLayout.setTag(null);
    // Each included binding is registered as contained so it is tied to this parent; the null
    // checks tolerate an include whose slot is empty.
    ViewDataBinding viewDataBinding = this.toolbarBinding;
    if (viewDataBinding != null)
      this.setContainedBinding(viewDataBinding);
    this.searchLayout.setTag(null);
    this.searchIcon.setTag(null);
    this.inputLayout.setTag(null);
    this.sendIcon.setTag(null);
    this.messageInput.setTag(null);
    this.emptyView.setTag(null);
    this.messageList.setTag(null);
    viewDataBinding = this.inputBinding;
    if (viewDataBinding != null)
      this.setContainedBinding(viewDataBinding);
    this.attachIcon.setTag(null);
    this.emojiIcon.setTag(null);
    viewDataBinding = this.headerBinding;
    if (viewDataBinding != null)
      this.setContainedBinding(viewDataBinding);
    this.counterView.setTag(null);
    viewDataBinding = this.footerBinding;
    if (viewDataBinding != null)
      this.setContainedBinding(viewDataBinding);
    this.backIcon.setTag(null);
    this.micIcon.setTag(null);
    this.sendText.setTag(null);
    this.subtitleView.setTag(null);
    this.dateView.setTag(null);
    this.divider.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(paramView);
    // The number passed to each listener is the case it reaches in onClick; the order of creation
    // has no effect.
    this.clickCallback1 = new ClickListener(this, 1);
    this.clickCallback2 = new ClickListener(this, 2);
    this.clickCallback7 = new ClickListener(this, 7);
    this.clickCallback8 = new ClickListener(this, 8);
    this.clickCallback10 = new ClickListener(this, 10);
    this.clickCallback5 = new ClickListener(this, 5);
    this.clickCallback6 = new ClickListener(this, 6);
    this.clickCallback3 = new ClickListener(this, 3);
    this.clickCallback9 = new ClickListener(this, 9);
    this.clickCallback4 = new ClickListener(this, 4);
    // Sets the full-rebind bit and requests a rebind, so the first executeBindings attaches
    // listeners and binds every value.
    invalidateAll();
  }

  /**
   * Stores the view model and sets bit 20 (0x100000). Every value block in executeBindings tests a
   * mask that contains bits 20 and 21, so a new view model rereads every LiveData and moves each
   * observer onto the new instances. Property callbacks are then notified with id 28 before the
   * rebind is requested.
   */
  @Override
  public final void setChatRoomViewModel(ChatRoomViewModel paramChatRoomViewModel) {
    this.chatRoomViewModel = paramChatRoomViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x100000L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }

  /**
   * Field 10 is the inputVisibleState registration. Property id 0 marks bit 10 (0x400 = 1 << 10);
   * any other id is ignored and returns false, as in every sibling method.
   */
  public final boolean onChangeField10(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x400L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 0 is the drawer layout's canUsePush LiveData. Bit 0 drives input enabling and emoji
   * visibility and, together with bit 7, the mic click state.
   */
  public final boolean onChangeField0(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 6 tracks emoticonPreview; bit 6 (0x40) refreshes the preview binding's visibility and
   * its emoticon.
   */
  public final boolean onChangeField6(int paramInt) {
    if (paramInt != 0)
      return false;
    synchronized (this) {
      this.dirtyFlags |= 0x40L;
      return true;
    }
  }

  /**
   * Field 2 is fontScale; bit 2 (0x4) rescales the text of three views.
   */
  public final boolean onChangeField2(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 16 is searchVisibleState; bit 16 (0x10000) sets the visibility of searchLayout.
   */
  public final boolean onChangeField16(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x10000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 7 is micEnabledState; bit 7 (0x80) updates the mic tint and, through mask 0x300081, its
   * click state.
   */
  public final boolean onChangeField7(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 1 is memberCount; bit 1 updates the text and visibility of emptyView.
   */
  public final boolean onChangeField1(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 12 is the notice message LiveData; bit 12 (0x1000) refreshes the notice binding.
   */
  public final boolean onChangeField12(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 17 is counterTextState; bit 17 (0x20000) sets the text of counterView.
   */
  public final boolean onChangeField17(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x20000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 3 is the scroll bottom bar's visibility LiveData; bit 3 sets the visibility of the
   * footer binding's root.
   */
  public final boolean onChangeField3(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 5 is messageInput; bit 5 (0x20) rewrites the input's text.
   */
  public final boolean onChangeField5(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 8 is emptyState; bit 8 (0x100) sets the visibility of messageList.
   */
  public final boolean onChangeField8(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x100L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 9 is sendEnabledState; bit 9 (0x200) swaps the attach drawable and shows or hides
   * inputLayout and divider.
   */
  public final boolean onChangeField9(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x200L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 14 is emoticonPreviewState; bit 14 (0x4000) recolors searchIcon.
   */
  public final boolean onChangeField14(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 4 is siteName; bit 4 (0x10) sets the text and visibility of titleView.
   */
  public final boolean onChangeField4(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  /**
   * Field 15 is roomMemberMediator; bit 15 (0x8000) sets the timeline type on sendText.
   */
  public final boolean onChangeField15(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x8000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Maps field 11 to bit 11 (0x800) for property id 0.
   */
  public final boolean onChangeField11(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x800L;
        return true;
      }
    }
    return false;
  }

  /**
   * Maps field 13 to bit 13 (0x2000) for property id 0.
   */
  public final boolean onChangeField13(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Maps field 18 to bit 18 (0x40000) for property id 0.
   */
  public final boolean onChangeField18(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x40000L;
        return true;
      }
    }
    return false;
  }

  /**
   * Dispatches on the id each ClickListener received in the constructor, and each branch does
   * nothing when no view model is set. Coroutine jobs are launched with EmptyCoroutineContext, so
   * this class adds no context elements of its own.
   */
  @Override
  public final void onClick(int paramInt, View paramView) {
    EmptyCoroutineContext coroutineContexts = EmptyCoroutineContext.INSTANCE;
    ChatRoomViewModel chatRoomViewModel;
    switch (paramInt) {
      // Id 1, attached to sendIcon, calls onDrawerToggleClick.
      case 1:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null)
          chatRoomViewModel.onDrawerToggleClick();
        return;
      // Id 9 belongs to searchIcon, which is clickable only while inputEnabled is true. It toggles
      // emoticonContainerState: the first argument is the negated visibility and the second is the
      // old one, so a visible state becomes (false, true). A null state becomes (true, false).
      case 9:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null) {
          LiveData liveData = chatRoomViewModel.emoticonContainerState;
          EmoticonContainerStateModel emoticonContainerStateModel = (EmoticonContainerStateModel) liveData.getValue();
          if (emoticonContainerStateModel != null) {
            ((MutableLiveData) liveData).setValue(new EmoticonContainerStateModel(true ^ emoticonContainerStateModel.getVisible(), emoticonContainerStateModel.getVisible()));
            return;
          }
          ((MutableLiveData) liveData).setValue(new EmoticonContainerStateModel(true, false));
        }
        return;
      // Id 8 (attachIcon) clears selectedEmoticon and then flips isUploading, treating a null
      // value as false, so the first click stores true.
      case 8:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null) {
          chatRoomViewModel.selectedEmoticon.setValue(null);
          LiveData liveData = chatRoomViewModel.isUploading;
          Boolean bool = (Boolean) liveData.getValue();
          boolean bool1 = false;
          if (bool != null)
            bool1 = bool.booleanValue();
          ((MutableLiveData) liveData).setValue(Boolean.valueOf(bool1 ^ true));
        }
        return;
      // Id 7 (searchLayout) launches GiftIconClickJob on the view model.
      case 7:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null)
          chatRoomViewModel.launch(coroutineContexts, new GiftIconClickJob(chatRoomViewModel, null));
        return;
      // Id 5 (headerLayout) posts CloseEffect to uiEvent.
      case 5:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null)
          chatRoomViewModel.uiEvent.setValue(ChatRoomEffect.CloseEffect.INSTANCE);
        return;
      // Id 6 (footerLayout) clears the simple password flag before posting BackEffect, so the flag
      // is already false when BackEffect is posted.
      case 6:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null) {
          chatRoomViewModel.settingsManager.preferences.simplePasswordRepository.setShowSimplePasswordFlag(false);
          chatRoomViewModel.uiEvent.setValue(ChatRoomEffect.BackEffect.INSTANCE);
        }
        return;
      // Id 3 (emojiIcon) launches TimelineUpdateJob and only then sets showLoadingState to true.
      case 3:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null) {
          chatRoomViewModel.launch(coroutineContexts, new TimelineUpdateJob(chatRoomViewModel, null));
          Boolean bool = Boolean.TRUE;
          chatRoomViewModel.showLoadingState.setValue(bool);
        }
        return;
      // Id 10 (micIcon) launches SendMessageJob; the icon is clickable only when canUsePush and
      // micEnabledState are both true.
      case 10:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null)
          chatRoomViewModel.launch(coroutineContexts, new SendMessageJob(chatRoomViewModel, null));
        return;
      // Id 4 (bottomLayout) posts ReloadEffect.
      case 4:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null)
          chatRoomViewModel.uiEvent.setValue(ChatRoomEffect.ReloadEffect.INSTANCE);
        return;
      // Id 2 (backIcon) sets showDialogState to true.
      case 2:
        chatRoomViewModel = this.chatRoomViewModel;
        if (chatRoomViewModel != null)
          chatRoomViewModel.showDialogState.setValue(Boolean.TRUE);
        return;
      // Ids outside 1 to 10 are ignored.
      default:
        break;
    }
  }

  /**
   * Computes every value whose dirty bits are set, then applies it to the views in a second pass,
   * and finally lets the four child bindings run their pending work.
   */
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Copying and clearing the flags under the lock means a change that arrives during binding
    // sets fresh bits for the next pass instead of being lost. From here on the code works on the
    // local copy, and the value blocks add result bits to it.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // A null view model makes every LiveData null. Observers are then unregistered, and views fall
    // back to null text, false flags or the default chosen in each block.
    ChatRoomViewModel viewModel = this.chatRoomViewModel;
    float fontScale = 0.0F;
    String siteName;
    int siteNameVisibility;
    EmoticonModel emoticonPreview;
    Boolean micEnabled;
    int sendVisibility;
    boolean hasNoticeMessage;
    String counterText;
    int emoticonPreviewVisibility;
    Drawable attachDrawable;
    NoticeMessageEntity noticeMessage;
    int micTint;
    boolean inputEnabled;
    int messageListVisibility;
    int searchLayoutVisibility;
    int attachIconVisibility;
    int scrollBottomBarVisibility;
    int emojiIconVisibility;
    int searchIconTint;
    TimelineDaySimpleType daySimpleType;
    boolean inputAvailable;
    String messageText;
    ScrollBottomBarState scrollBottomBar;
    int memberCountVisibility;
    LiveData micEnabledData;
    String memberCount;
    boolean micClickable;
    // Mask 0x33d7ff covers bits 0 to 10, 12, 14 to 17, 20 and 21. When none of these are set, no
    // apply step below fires either, and only the child bindings execute.
    if ((dirtyFlags & 0x33d7ffL) != 0L) {
      // Each block tests its own bit together with 0x300000, where bit 20 comes from
      // setChatRoomViewModel and bit 21 from invalidateAll; for example 0x300002 fires on a field
      // 1 change, a new view model or a full invalidation.
      long l1 = dirtyFlags & 0x300002L;
      if (l1 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.memberCount;
        } else {
          liveData = null;
        }
        // Registers memberCount as local field 1, replacing any earlier LiveData under that id, so
        // later changes reach onFieldChange(1, ...); passing null drops the old observer.
        updateLiveDataRegistration(1, liveData);
        if (liveData != null) {
          memberCount = (String) liveData.getValue();
        } else {
          memberCount = null;
        }
        // Only an empty string hides emptyView; null does not equal "", so a missing value leaves
        // the view visible with null text.
        boolean isEmpty = "".equals(memberCount);
        if (l1 != 0L) {
          dirtyFlags |= isEmpty ? 2251799813685248L : 1125899906842624L;
        }
        if (isEmpty) {
          memberCountVisibility = View.GONE;
        } else {
          memberCountVisibility = View.VISIBLE;
        }
      } else {
        memberCountVisibility = View.VISIBLE;
        memberCount = null;
      }
      if ((dirtyFlags & 0x300004L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.fontScale;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(2, liveData);
        // safeUnbox turns a null Float into 0.0f, so setScaledTextSize receives 0.0f when no scale
        // is set.
        fontScale = ViewDataBinding.safeUnbox(liveData != null ? (Float) liveData.getValue() : null);
      }
      long l2 = dirtyFlags & 0x300010L;
      if (l2 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.siteName;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(4, liveData);
        if (liveData != null) {
          siteName = (String) liveData.getValue();
        } else {
          siteName = null;
        }
        // Unlike memberCount, siteName is tested against null rather than emptiness, so an empty
        // title stays visible.
        boolean hasSiteName = siteName != null;
        if (l2 != 0L) {
          dirtyFlags |= hasSiteName ? 2147483648L : 1073741824L;
        }
        siteNameVisibility = hasSiteName ? View.VISIBLE : View.GONE;
      } else {
        siteNameVisibility = View.VISIBLE;
        siteName = null;
      }
      if ((dirtyFlags & 0x300020L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.messageInput;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(5, liveData);
        if (liveData != null) {
          messageText = (String) liveData.getValue();
        } else {
          messageText = null;
        }
      } else {
        messageText = null;
      }
      long l3 = dirtyFlags & 0x300040L;
      if (l3 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.emoticonPreview;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(6, liveData);
        if (liveData != null) {
          emoticonPreview = (EmoticonModel) liveData.getValue();
        } else {
          emoticonPreview = null;
        }
        // With no emoticon the whole included preview layout is hidden, and setEmoticon receives
        // null.
        boolean noPreview = emoticonPreview == null;
        if (l3 != 0L) {
          dirtyFlags |= noPreview ? 8589934592L : 4294967296L;
        }
        if (noPreview) {
          emoticonPreviewVisibility = View.GONE;
        } else {
          emoticonPreviewVisibility = View.VISIBLE;
        }
      } else {
        emoticonPreviewVisibility = View.VISIBLE;
        emoticonPreview = null;
      }
      // This block also runs on bit 7 alone, because the mic click state needs canUsePush; a null
      // drawer layout unregisters field 0.
      if ((dirtyFlags & 0x300081L) != 0L) {
        ChatRoomDrawerLayout chatRoomDrawerLayout;
        if (viewModel != null) {
          chatRoomDrawerLayout = viewModel.getChatRoomDrawerLayout();
        } else {
          chatRoomDrawerLayout = null;
        }
        LiveData liveData;
        if (chatRoomDrawerLayout != null) {
          liveData = chatRoomDrawerLayout.getCanUsePush();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(0, liveData);
        inputAvailable = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if ((dirtyFlags & 0x300001L) != 0L) {
          dirtyFlags |= inputAvailable ? 598134325510144L : 299067162755072L;
        }
        if ((dirtyFlags & 0x300081L) != 0L) {
          if (inputAvailable) {
            // When input is available, this bit tells the step after the value blocks to reread
            // micEnabledState, so the mic click state is recomputed even when only bit 0 changed.
            dirtyFlags |= 0x20000000000000L;
          } else {
            dirtyFlags |= 0x10000000000000L;
          }
        }
        // inputEnabled is set only when bit 0 or a view model bit is dirty. On a bit 7 change
        // alone it stays false, but then the 0x300001 apply step does not run.
        if ((dirtyFlags & 0x300001L) != 0L) {
          // Example: canUsePush false, or null unboxed to false, hides emojiIcon and disables
          // messageInput and the searchIcon and attachIcon clicks.
          emojiIconVisibility = inputAvailable ? View.VISIBLE : View.GONE;
          inputEnabled = inputAvailable;
        } else {
          inputEnabled = false;
          emojiIconVisibility = View.VISIBLE;
        }
      } else {
        inputAvailable = false;
        inputEnabled = false;
        emojiIconVisibility = View.VISIBLE;
      }
      long l4 = dirtyFlags & 0x300080L;
      if (l4 != 0L) {
        if (viewModel != null) {
          micEnabledData = viewModel.micEnabledState;
        } else {
          micEnabledData = null;
        }
        updateLiveDataRegistration(7, micEnabledData);
        if (micEnabledData != null) {
          micEnabled = (Boolean) micEnabledData.getValue();
        } else {
          micEnabled = null;
        }
        // Here micClickable comes from micEnabledState alone; it is combined with inputAvailable
        // further down.
        micClickable = ViewDataBinding.safeUnbox(micEnabled);
        if (l4 != 0L) {
          if (micClickable) {
            dirtyFlags |= 0x2000000L;
          } else {
            dirtyFlags |= 0x1000000L;
          }
        }
        AppCompatImageView appCompatImageView = this.micIcon;
        // The tint depends only on micEnabledState, so the mic can look enabled while canUsePush
        // keeps it unclickable.
        if (micClickable) {
          micTint = ViewDataBinding.getColorFromResource(appCompatImageView, R.color.text_primary);
        } else {
          micTint = ViewDataBinding.getColorFromResource(appCompatImageView, R.color.icon_disabled);
        }
      } else {
        micTint = 0;
        micEnabledData = null;
        micEnabled = null;
        micClickable = false;
      }
      long l5 = dirtyFlags & 0x300100L;
      if (l5 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.emptyState;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(8, liveData);
        // safeUnbox maps a missing emptyState to false, which hides the list.
        boolean listShown = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (l5 != 0L) {
          dirtyFlags |= listShown ? 549755813888L : 274877906944L;
        }
        // The message list becomes invisible rather than gone, so it keeps its place in
        // the layout.
        if (!listShown) {
          messageListVisibility = View.INVISIBLE;
        } else {
          messageListVisibility = View.VISIBLE;
        }
      } else {
        messageListVisibility = View.VISIBLE;
      }
      long l6 = dirtyFlags & 0x300200L;
      if (l6 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.sendEnabledState;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(9, liveData);
        boolean sendEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        dirtyFlags = l6 != 0L ? dirtyFlags | (sendEnabled ? 8933531975680L : 4466765987840L) : dirtyFlags;
        // One Boolean drives three things: the attach icon gets the on or off drawable, and
        // inputLayout and divider are shown or gone together.
        attachDrawable = AppCompatResources.getDrawable(this.attachIcon.getContext(), sendEnabled ? R.drawable.ic_chat_attach_on : R.drawable.ic_chat_attach_off);
        sendVisibility = sendEnabled ? View.VISIBLE : View.GONE;
      } else {
        sendVisibility = View.VISIBLE;
        attachDrawable = null;
      }
      long l7 = dirtyFlags & 0x300400L;
      if (l7 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.inputVisibleState;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(10, liveData);
        // A missing inputVisibleState unboxes to false, so attachIcon becomes invisible but keeps
        // its space.
        boolean inputVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (l7 != 0L) {
          dirtyFlags |= inputVisible ? 140737488355328L : 70368744177664L;
        }
        if (inputVisible) {
          attachIconVisibility = View.VISIBLE;
        } else {
          attachIconVisibility = View.INVISIBLE;
        }
      } else {
        attachIconVisibility = View.VISIBLE;
      }
      long l8 = dirtyFlags & 0x301000L;
      if (l8 != 0L) {
        // The notice LiveData is read through the view model's noticeMessageContainer. Having a
        // notice does not by itself show it, because shouldNeverShow is checked after the value
        // blocks.
        NoticeMessageContainer noticeMessageContainer;
        if (viewModel != null) {
          noticeMessageContainer = viewModel.noticeMessageContainer;
        } else {
          noticeMessageContainer = null;
        }
        LiveData liveData;
        if (noticeMessageContainer != null) {
          liveData = noticeMessageContainer.getNoticeMessageLiveData();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(12, liveData);
        if (liveData != null) {
          noticeMessage = (NoticeMessageEntity) liveData.getValue();
        } else {
          noticeMessage = null;
        }
        hasNoticeMessage = noticeMessage != null;
        if (l8 != 0L) {
          if (hasNoticeMessage) {
            // This bit lets the later step read shouldNeverShow only when a notice exists.
            dirtyFlags |= 0x20000000L;
          } else {
            dirtyFlags |= 0x10000000L;
          }
        }
      } else {
        noticeMessage = null;
        hasNoticeMessage = false;
      }
      long l9 = dirtyFlags & 0x304000L;
      if (l9 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.emoticonPreviewState;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(14, liveData);
        EmoticonContainerStateModel containerState;
        if (liveData != null) {
          containerState = (EmoticonContainerStateModel) liveData.getValue();
        } else {
          containerState = null;
        }
        boolean visible;
        // A null container state counts as not visible, which gives searchIcon the disabled color.
        if (containerState != null) {
          visible = containerState.getVisible();
        } else {
          visible = false;
        }
        if (l9 != 0L) {
          dirtyFlags |= visible ? 2199023255552L : 1099511627776L;
        }
        // The tint color is resolved on every dirty pass but applied only on API 21 and later.
        searchIconTint = ViewDataBinding.getColorFromResource(this.searchIcon, visible ? R.color.text_primary : R.color.icon_disabled);
      } else {
        searchIconTint = 0;
      }
      long l10 = dirtyFlags & 0x300008L;
      if (l10 != 0L) {
        if (viewModel != null) {
          // scrollBottomBar itself is kept, not just its isVisible LiveData, because the footer
          // binding receives the whole object as its view model.
          scrollBottomBar = viewModel.scrollBottomBar;
        } else {
          scrollBottomBar = null;
        }
        LiveData liveData;
        if (scrollBottomBar != null) {
          liveData = scrollBottomBar.isVisible();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(3, liveData);
        boolean barVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        scrollBottomBarVisibility = barVisible ? View.VISIBLE : View.GONE;
        dirtyFlags = l10 != 0L ? dirtyFlags | (barVisible ? 36028797018963968L : 18014398509481984L) : dirtyFlags;
      } else {
        scrollBottomBarVisibility = View.VISIBLE;
        scrollBottomBar = null;
      }
      if ((dirtyFlags & 0x308000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.roomMemberMediator;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(15, liveData);
        if (liveData != null) {
          // roomMemberMediator is read as a TimelineDaySimpleType and passed unchanged to
          // setTimelineType.
          daySimpleType = (TimelineDaySimpleType) liveData.getValue();
        } else {
          daySimpleType = null;
        }
      } else {
        daySimpleType = null;
      }
      long l11 = dirtyFlags & 0x310000L;
      if (l11 != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.searchVisibleState;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(16, liveData);
        // A null searchVisibleState unboxes to false and removes searchLayout from the layout.
        boolean searchVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        searchLayoutVisibility = searchVisible ? View.VISIBLE : View.GONE;
        dirtyFlags = l11 != 0L ? dirtyFlags | (searchVisible ? 34359738368L : 17179869184L) : dirtyFlags;
      } else {
        searchLayoutVisibility = View.VISIBLE;
      }
      if ((dirtyFlags & 0x320000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.counterTextState;
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(17, liveData);
        if (liveData != null) {
          counterText = (String) liveData.getValue();
        } else {
          counterText = null;
        }
      } else {
        counterText = null;
      }
    } else {
      // Defaults for when no value bit is dirty; none of them reach a view, because every apply
      // step below needs one of those bits.
      fontScale = 0.0F;
      memberCount = null;
      inputEnabled = false;
      sendVisibility = View.VISIBLE;
      memberCountVisibility = View.VISIBLE;
      siteNameVisibility = View.VISIBLE;
      emojiIconVisibility = View.VISIBLE;
      searchLayoutVisibility = View.VISIBLE;
      emoticonPreviewVisibility = View.VISIBLE;
      scrollBottomBar = null;
      siteName = null;
      attachDrawable = null;
      emoticonPreview = null;
      messageText = null;
      micTint = 0;
      micEnabledData = null;
      inputAvailable = false;
      daySimpleType = null;
      micEnabled = null;
      counterText = null;
      noticeMessage = null;
      searchIconTint = 0;
      micClickable = false;
      hasNoticeMessage = false;
      messageListVisibility = View.VISIBLE;
      attachIconVisibility = View.VISIBLE;
      scrollBottomBarVisibility = View.VISIBLE;
    }
    // Runs only when input was found available. It re-registers field 7 and recomputes
    // micClickable from the LiveData, falling back to the value read earlier when the LiveData is
    // null.
    if ((dirtyFlags & 0x20000000000000L) != 0L) {
      if (viewModel != null) {
        micEnabledData = viewModel.micEnabledState;
      }
      updateLiveDataRegistration(7, micEnabledData);
      micClickable = ViewDataBinding.safeUnbox(micEnabledData != null ? (Boolean) micEnabledData.getValue() : micEnabled);
      if ((dirtyFlags & 0x300080L) != 0L) {
        dirtyFlags = micClickable ? dirtyFlags | 0x2000000L : dirtyFlags | 0x1000000L;
      }
    }
    boolean noticeVisible;
    // Example: a notice whose shouldNeverShow is true gives noticeVisible false, so the notice
    // binding's root is GONE even though the notice is still handed to it.
    if ((dirtyFlags & 0x20000000L) != 0L) {
      noticeVisible = !(noticeMessage != null ? noticeMessage.getShouldNeverShow() : false);
    } else {
      noticeVisible = false;
    }
    long l12 = dirtyFlags & 0x301000L;
    int noticeVisibility;
    if (l12 != 0L) {
      // Without a notice this forces false, regardless of the earlier result.
      if (!hasNoticeMessage) {
        noticeVisible = false;
      }
      if (l12 != 0L) {
        dirtyFlags |= noticeVisible ? 8388608L : 4194304L;
      }
      noticeVisibility = noticeVisible ? View.VISIBLE : View.GONE;
    } else {
      noticeVisibility = View.VISIBLE;
    }
    long l13 = dirtyFlags & 0x300081L;
    if (l13 != 0L) {
      // Final rule for the mic: it is clickable only when canUsePush and micEnabledState are both
      // true; canUsePush true with micEnabledState null gives false.
      if (!inputAvailable) {
        micClickable = false;
      }
      if (l13 != 0L) {
        dirtyFlags |= micClickable ? 134217728L : 67108864L;
      }
    } else {
      micClickable = false;
    }
    // Bit 21 alone comes from invalidateAll, so listeners and the text watcher are attached on the
    // first bind and after each full invalidation, not when only the view model changes.
    if ((dirtyFlags & 0x200000L) != 0L) {
      this.headerLayout.setOnClickListener(this.clickCallback5);
      this.footerLayout.setOnClickListener(this.clickCallback6);
      this.bottomLayout.setOnClickListener(this.clickCallback4);
      this.searchLayout.setOnClickListener(this.clickCallback7);
      this.sendIcon.setOnClickListener(this.clickCallback1);
      // Installs the inverse listener so edits flow back into messageInput; the null arguments
      // leave the before, on and after text callbacks unset.
      TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, this.inputChangedListener);
      this.emojiIcon.setOnClickListener(this.clickCallback3);
      this.backIcon.setOnClickListener(this.clickCallback2);
    }
    if ((dirtyFlags & 0x300010L) != 0L) {
      TextViewBindingAdapter.setText(this.titleView, siteName);
      this.titleView.setVisibility(siteNameVisibility);
    }
    if ((dirtyFlags & 0x300040L) != 0L) {
      // Visibility is applied to the included root before the emoticon is bound into it.
      this.toolbarBinding.getRoot().setVisibility(emoticonPreviewVisibility);
      this.toolbarBinding.setEmoticon(emoticonPreview);
    }
    // Children receive the view model when either view model bit is set; the footer gets the
    // scroll bar state as its view model and this view model as its presenter.
    if ((dirtyFlags & 0x300000L) != 0L) {
      this.toolbarBinding.setViewModel(viewModel);
      this.inputBinding.setChatRoomState(viewModel);
      this.headerBinding.setViewModel(viewModel);
      this.footerBinding.setViewModel(scrollBottomBar);
      this.footerBinding.setPresenter(viewModel);
    }
    if ((dirtyFlags & 0x310000L) != 0L)
      this.searchLayout.setVisibility(searchLayoutVisibility);
    // setImageTintList exists only from API 21, so older devices keep the icon's own colors.
    if ((dirtyFlags & 0x304000L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21)
      this.searchIcon.setImageTintList(ColorStateList.valueOf(searchIconTint));
    if ((dirtyFlags & 0x300001L) != 0L) {
      // setOnClick attaches the listener and sets clickability from inputEnabled, so taps on a
      // disabled icon trigger nothing.
      ViewBindingAdapter.setOnClick(this.searchIcon, this.clickCallback9, inputEnabled);
      // Cursor, enabled and focusable state are set together, so a disabled input cannot be
      // focused or typed into.
      this.messageInput.setCursorVisible(inputEnabled);
      this.messageInput.setEnabled(inputEnabled);
      this.messageInput.setFocusable(inputEnabled);
      ViewBindingAdapter.setOnClick(this.attachIcon, this.clickCallback8, inputEnabled);
      this.emojiIcon.setVisibility(emojiIconVisibility);
    }
    if ((dirtyFlags & 0x300200L) != 0L) {
      this.inputLayout.setVisibility(sendVisibility);
      this.attachIcon.setImageDrawable(attachDrawable);
      this.divider.setVisibility(sendVisibility);
    }
    if ((dirtyFlags & 0x300020L) != 0L)
      TextViewBindingAdapter.setText(this.messageInput, messageText);
    if ((dirtyFlags & 0x300004L) != 0L) {
      // All three text views scale from the same fontScale, each with 16 as the base size
      // argument.
      BindingAdapters.setScaledTextSize(this.messageInput, fontScale, 16);
      BindingAdapters.setScaledTextSize(this.subtitleView, fontScale, 16);
      BindingAdapters.setScaledTextSize(this.dateView, fontScale, 16);
    }
    if ((dirtyFlags & 0x300002L) != 0L) {
      TextViewBindingAdapter.setText(this.emptyView, memberCount);
      this.emptyView.setVisibility(memberCountVisibility);
    }
    if ((dirtyFlags & 0x300100L) != 0L)
      this.messageList.setVisibility(messageListVisibility);
    if ((dirtyFlags & 0x301000L) != 0L) {
      // Visibility combines whether a notice exists with shouldNeverShow, and the notice itself is
      // passed even when hidden.
      this.inputBinding.getRoot().setVisibility(noticeVisibility);
      this.inputBinding.setNoticeMessage(noticeMessage);
    }
    if ((dirtyFlags & 0x300400L) != 0L)
      this.attachIcon.setVisibility(attachIconVisibility);
    if ((dirtyFlags & 0x320000L) != 0L)
      TextViewBindingAdapter.setText(this.counterView, counterText);
    if ((dirtyFlags & 0x300008L) != 0L)
      this.footerBinding.getRoot().setVisibility(scrollBottomBarVisibility);
    if ((dirtyFlags & 0x300080L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21)
      this.micIcon.setImageTintList(ColorStateList.valueOf(micTint));
    // micClickable here already includes the canUsePush check above, so this step also runs when
    // only bit 0 changed.
    if ((dirtyFlags & 0x300081L) != 0L)
      ViewBindingAdapter.setOnClick(this.micIcon, this.clickCallback10, micClickable);
    if ((dirtyFlags & 0x308000L) != 0L)
      BindingAdapters.setTimelineType(this.sendText, daySimpleType);
    // Child bindings run their pending work after this binding has passed them new values, so they
    // see the current view model in the same pass.
    this.inputBinding.executePendingBindings();
    this.footerBinding.executePendingBindings();
    this.toolbarBinding.executePendingBindings();
    this.headerBinding.executePendingBindings();
  }

  /**
   * Reports pending work when this binding has any dirty bit or any of the four children does;
   * only this binding's own flags are read under the lock.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true;
    }
    if (this.inputBinding.hasPendingBindings())
      return true;
    if (this.footerBinding.hasPendingBindings())
      return true;
    if (this.toolbarBinding.hasPendingBindings())
      return true;
    if (this.headerBinding.hasPendingBindings())
      return true;
    return false;
  }

  /**
   * Replaces the flags with bit 21 alone rather than adding it; since bit 21 is in every value
   * block's mask, the next executeBindings recomputes everything anyway. The children are
   * invalidated too, so they rebind all of their own values.
   */
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2097152L;
    }
    this.inputBinding.invalidateAll();
    this.footerBinding.invalidateAll();
    this.toolbarBinding.invalidateAll();
    this.headerBinding.invalidateAll();
    requestRebind();
  }

  /**
   * Receives LiveData changes under the local field ids used by updateLiveDataRegistration, and
   * only property id 0 marks a bit. Field n maps to bit n; for example field 19 sets 0x80000 = 1
   * << 19 inline. A true result tells the base class to request a rebind.
   */
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    switch (paramInt1) {
      case 19:
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x80000L;
            return true;
          }
        }
        break;
      case 18:
        return onChangeField18(paramInt2);
      case 17:
        return onChangeField17(paramInt2);
      case 16:
        return onChangeField16(paramInt2);
      case 15:
        return onChangeField15(paramInt2);
      case 14:
        return onChangeField14(paramInt2);
      case 13:
        return onChangeField13(paramInt2);
      case 12:
        return onChangeField12(paramInt2);
      case 11:
        return onChangeField11(paramInt2);
      case 10:
        return onChangeField10(paramInt2);
      case 9:
        return onChangeField9(paramInt2);
      case 8:
        return onChangeField8(paramInt2);
      case 7:
        return onChangeField7(paramInt2);
      case 6:
        return onChangeField6(paramInt2);
      case 5:
        return onChangeField5(paramInt2);
      case 4:
        return onChangeField4(paramInt2);
      case 3:
        return onChangeField3(paramInt2);
      case 2:
        return onChangeField2(paramInt2);
      case 1:
        return onChangeField1(paramInt2);
      case 0:
        return onChangeField0(paramInt2);
      default:
        break;
    }
    return false;
  }

  /**
   * LiveData registered in executeBindings needs a lifecycle owner to be observed; forwarding the
   * owner to each child binding makes their LiveData follow the same lifecycle.
   */
  @Override
  public final void setLifecycleOwner(LifecycleOwner paramLifecycleOwner) {
    super.setLifecycleOwner(paramLifecycleOwner);
    this.inputBinding.setLifecycleOwner(paramLifecycleOwner);
    this.footerBinding.setLifecycleOwner(paramLifecycleOwner);
    this.toolbarBinding.setLifecycleOwner(paramLifecycleOwner);
    this.headerBinding.setLifecycleOwner(paramLifecycleOwner);
  }
}
