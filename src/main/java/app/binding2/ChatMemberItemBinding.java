/*
 * Binds a SearchChatMessageViewModel to a search screen. Six LiveData values of the view model
 * drive the text and visibility of the views. The input field writes its text back into the search
 * keyword, and six click handlers turn view clicks into view-model events. Each observed LiveData
 * has a local field id from 0 to 5 and a matching dirty bit (1, 2, 4, 8, 0x10, 0x20); setItem adds
 * 0x40 and invalidateAll sets 0x80. Setters and onFieldChange only mark bits under the object lock
 * and request a rebind. executeBindings later reads and clears the bits, re-reads and re-registers
 * the LiveData whose bits are set, and writes only the views whose masks match.
 */
package app.binding2;

import callback.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.ui.DebounceLiveData;
import app.handlers.SearchChatMessageViewModel;
import com.evladex.daouoffice.R;
import com.evladex.daouoffice.chat.presentation.model.MemberModelInView;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * ClickHandler receives the callbacks of every ClickListener built here; the int given to each
 * ClickListener is the id that onClick switches on.
 */
public final class ChatMemberItemBinding extends ItemEditBinding implements ClickListener.ClickHandler {
   // Views without binding expressions, mapped to their index in the bindings array.
   public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
   // Writes edits of the search field back into the view model's keyword.
   public final InverseBindingListener searchTextListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
         ItemEditBinding binding = ChatMemberItemBinding.this;
         // The view model is read at the moment of the edit, so edits made while no item is set
         // are dropped.
         String keyword = TextViewBindingAdapter.getTextString(binding.inputField);
         SearchChatMessageViewModel viewModel = binding.item;
         if (viewModel != null) {
            // The cast is needed because setValue is only on MutableLiveData; text watcher
            // callbacks run on the UI thread, which setValue requires.
            MutableLiveData searchKeyword = (MutableLiveData) viewModel.getSearchKeyword();
            if (searchKeyword != null) {
               searchKeyword.setValue(keyword);
            }
         }
      }
   };
   /**
    * Starts with every bit set, so a check before the first pass reports pending work; the
    * constructor's invalidateAll then narrows the flags to 0x80.
    */
   public long dirtyFlags = -1L;
   public final TextView badgeView2;
   /**
    * One handler per clickable view, each carrying the id that onClick switches on; they are built
    * once and attached only on a pass that has bit 0x80.
    */
   public final ClickListener clickHandler3;
   public final ClickListener clickHandler6;
   public final ClickListener clickHandler1;
   public final ClickListener clickHandler4;
   public final ClickListener clickHandler2;
   public final ClickListener clickHandler5;

   static {
      // Slots 16 to 21 are filled by view id rather than by tag; of these, only slot 21 is passed
      // to the base class.
      viewIdIndexMap.put(R.id.container_layout2, 16);
      viewIdIndexMap.put(R.id.title_text2, 17);
      viewIdIndexMap.put(R.id.subtitle_text2, 18);
      viewIdIndexMap.put(R.id.empty_description_text, 19);
      viewIdIndexMap.put(R.id.empty_title_text, 20);
      viewIdIndexMap.put(R.id.veil_frame_view, 21);
   }

   public ChatMemberItemBinding(DataBindingComponent component, View root) {
      // Asks mapBindings for 22 slots: index 0 is the root, slots 1 to 15 are the views cast
      // below, and 16 to 21 come from viewIdIndexMap.
      this(component, root, ViewDataBinding.mapBindings(component, root, 22, null, viewIdIndexMap));
   }

   private ChatMemberItemBinding(DataBindingComponent component, View root, Object[] bindings) {
      // The casts follow the parameter order of the base constructor; a layout whose views have
      // other types fails here with a ClassCastException.
      super(component, root, (ImageView) bindings[1], (ImageView) bindings[4], (AppCompatImageView) bindings[9],
            (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[6], (AppCompatImageView) bindings[5],
            (ImageView) bindings[3], (TextView) bindings[14], (AppCompatImageView) bindings[12],
            (TextView) bindings[11], (ConstraintLayout) bindings[10], (TextView) bindings[8],
            (VeilRecyclerFrameView) bindings[21], (AppCompatEditText) bindings[2], (TextView) bindings[13]);
      ConstraintLayout containerLayout = (ConstraintLayout) bindings[16];
      TextView titleText = (TextView) bindings[17];
      TextView subtitleText = (TextView) bindings[18];
      TextView emptyTitleText = (TextView) bindings[20];
      TextView emptyDescriptionText = (TextView) bindings[19];
      // Tags are cleared once the views are found, since mapBindings only needed them to locate
      // each view.
      this.iconView.setTag(null);
      this.avatarView.setTag(null);
      this.checkIconView.setTag(null);
      this.rootLayout.setTag(null);
      this.contentLayout.setTag(null);
      this.actionIconView.setTag(null);
      this.badgeView.setTag(null);
      this.labelView.setTag(null);
      ((ConstraintLayout) bindings[0]).setTag(null);
      this.badgeView2 = (TextView) bindings[15];
      this.badgeView2.setTag(null);
      this.arrowIconView.setTag(null);
      this.valueView.setTag(null);
      this.inputLayout.setTag(null);
      this.hintView.setTag(null);
      this.inputField.setTag(null);
      this.counterView.setTag(null);
      // Stores this binding on the root view so it can be looked up from that view later.
      this.setRootTag(root);
      this.clickHandler3 = new ClickListener(this, 3);
      this.clickHandler6 = new ClickListener(this, 6);
      this.clickHandler1 = new ClickListener(this, 1);
      this.clickHandler4 = new ClickListener(this, 4);
      this.clickHandler2 = new ClickListener(this, 2);
      this.clickHandler5 = new ClickListener(this, 5);
      // Must come after the handler assignments, because the first pass (bit 0x80) attaches these
      // final fields to the views.
      this.invalidateAll();
   }

   @Override
   public final void setItem(SearchChatMessageViewModel item) {
      this.item = item;
      synchronized(this) {
         this.dirtyFlags |= 0x40L;
      }

      this.notifyPropertyChanged(99);
      this.requestRebind();
   }

   /**
    * Each onChange method accepts only field id 0, the id a LiveData change arrives with. It then
    * sets that LiveData's bit and returns true so a rebind is scheduled; any other id returns
    * false and leaves the flags untouched.
    */
   public final boolean onChangeShowNoResult(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   /**
    * Bit 2 reaches the member name and member panel (0xc2), the content panel (0xd2) and the label
    * (0xd6).
    */
   public final boolean onChangeSelectedMember(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   /**
    * Bit 4 appears only in mask 0xd6, so a debounced keyword change refreshes only the label's
    * visibility.
    */
   public final boolean onChangeDebouncedKeyword(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   /**
    * Bit 1 appears only in mask 0xc1: the counter's text and visibility.
    */
   public final boolean onChangeResultCount(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   /**
    * Bit 0x10 drives the root layout's visibility and the hint text (0xd0), and through 0xd2 and
    * 0xd6 it also drives the content panel and the label.
    */
   public final boolean onChangeSenderFilter(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 0x10L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void onClick(int id, View view) {
      switch(id) {
      case 1: {
         SearchChatMessageViewModel viewModel = this.item;
         if (viewModel != null) {
            Boolean clicked = Boolean.TRUE;
            viewModel.getIconClickEvent().setValue(clicked);
         }
         break;
      }
      case 2: {
         SearchChatMessageViewModel viewModel = this.item;
         if (viewModel != null) {
            // Clearing the keyword re-runs the 0xe0 stage, which empties the input field and hides
            // this badge, because the badge needs a keyword longer than zero.
            viewModel.getSearchKeyword().setValue("");
            return;
         }
         break;
      }
      case 3: {
         SearchChatMessageViewModel viewModel = this.item;
         if (viewModel != null) {
            // The value set is null; only the emission itself carries information.
            viewModel.getResetScreenEvent().setValue(null);
            return;
         }
         break;
      }
      case 4: {
         SearchChatMessageViewModel viewModel = this.item;
         if (viewModel != null) {
            Boolean clicked = Boolean.TRUE;
            viewModel.getBackPressedEvent().setValue(clicked);
            return;
         }
         break;
      }
      case 5: {
         SearchChatMessageViewModel viewModel = this.item;
         if (viewModel != null) {
            viewModel.getSenderDeleteEvent().setValue(null);
            return;
         }
         break;
      }
      case 6: {
         SearchChatMessageViewModel viewModel = this.item;
         if (viewModel != null) {
            viewModel.getArrowClickEvent().setValue(null);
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
      // Snapshot and clear under the lock: a change that arrives mid-pass sets fresh bits and
      // schedules another pass instead of being lost.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      SearchChatMessageViewModel viewModel = this.item;
      int gone = View.GONE;
      String searchKeyword = null;
      androidx.lifecycle.MutableLiveData selectedMemberData = null;
      int countVisibility;
      MemberModelInView member;
      String memberName;
      int hasMember;
      int memberVisibility;
      int hasDebouncedKeyword;
      int noResultVisibility;
      LiveData senderFilterData;
      int hasSenderFilter;
      int senderFilterVisibility;
      int clearKeywordVisibility;
      String countText;
      String senderFilter;
      // 0xff covers every source bit. When none is set, the else branch gives defaults and the
      // later view writes, whose masks all need one of these bits, are skipped.
      if ((0xffL & flags) != 0L) {
         // 0xc1 is result count (1), item (0x40) and all (0x80). For example, a count of 3 shows
         // the counter with the formatted text, while a null value unboxes to 0 and hides it.
         long resultCountDirty = flags & 0xc1L;
         if (resultCountDirty != 0L) {
            LiveData resultCountData;
            if (viewModel != null) {
               resultCountData = viewModel.getResultCount();
            } else {
               resultCountData = null;
            }
            // Registers the current LiveData in slot 0 so its changes call onFieldChange with
            // localFieldId 0; with no item, null is registered.
            this.updateLiveDataRegistration(0, resultCountData);
            Integer resultCount;
            if (resultCountData != null) {
               resultCount = (Integer) resultCountData.getValue();
            } else {
               resultCount = null;
            }
            int count = ViewDataBinding.safeUnbox(resultCount);
            countText = String.format(this.counterView.getResources().getString(R.string.search_result_count), resultCount);
            int hasResults;
            if (count > 0) {
               hasResults = 1;
            } else {
               hasResults = 0;
            }
            if (resultCountDirty != 0L) {
               // Bits from 0x100 upward never come from a setter. They record which side of a
               // condition was taken, and later stages test some of them (0x4000, 0x400, 0x400000)
               // so that a second operand is read only when the first did not decide the result.
               flags |= hasResults != 0 ? 524288L : 262144L;
            }
            if (hasResults == 0) {
               countVisibility = View.GONE;
            } else {
               countVisibility = View.VISIBLE;
            }
         } else {
            countText = null;
            countVisibility = View.VISIBLE;
         }
         // hasMember is needed both for the name and member panel (0xc2) and for the content panel
         // (0xd2), which also depends on the sender filter.
         if ((flags & 0xd2L) != 0L) {
            if (viewModel != null) {
               selectedMemberData = viewModel.getSelectedMember();
            } else {
               selectedMemberData = null;
            }
            this.updateLiveDataRegistration(1, selectedMemberData);
            if (selectedMemberData != null) {
               member = (MemberModelInView) selectedMemberData.getValue();
            } else {
               member = null;
            }
            long memberNameDirty = flags & 0xc2L;
            // The name is read only for the 0xc2 views; with no member, valueView gets null text.
            memberName = memberNameDirty != 0L && member != null ? member.getMemberName() : null;
            if (member != null) {
               hasMember = 1;
            } else {
               hasMember = 0;
            }
            if (memberNameDirty != 0L) {
               if (hasMember != 0) {
                  flags |= 0x20000L;
               } else {
                  flags |= 0x10000L;
               }
            }
            if ((flags & 0xd2L) != 0L) {
               if (hasMember != 0) {
                  flags |= 0x800000L;
               } else {
                  flags |= 0x400000L;
               }
            }
            // Example: item set and no member selected means flags contain 0xc2 and hasMember is
            // 0, so inputLayout becomes GONE.
            memberVisibility = (flags & 0xc2L) != 0L && hasMember == 0 ? View.GONE : View.VISIBLE;
         } else {
            selectedMemberData = null;
            member = null;
            memberName = null;
            memberVisibility = View.VISIBLE;
            hasMember = 0;
         }
         // The debounced keyword feeds only the label rule; the input field follows the raw
         // keyword in slot 5.
         long debouncedKeywordDirty = flags & 0xd6L;
         if (debouncedKeywordDirty != 0L) {
            LiveData debouncedKeywordData;
            if (viewModel != null) {
               debouncedKeywordData = viewModel.getDebouncedKeyword();
            } else {
               debouncedKeywordData = null;
            }
            this.updateLiveDataRegistration(2, debouncedKeywordData);
            String debouncedKeyword;
            if (debouncedKeywordData != null) {
               debouncedKeyword = (String) debouncedKeywordData.getValue();
            } else {
               debouncedKeyword = null;
            }
            // A keyword counts only when its length is above zero; null counts as none.
            if ((debouncedKeyword != null ? debouncedKeyword.length() : 0) > 0) {
               hasDebouncedKeyword = 1;
            } else {
               hasDebouncedKeyword = 0;
            }
            if (debouncedKeywordDirty != 0L) {
               if (hasDebouncedKeyword != 0) {
                  flags |= 0x8000L;
               } else {
                  flags |= 0x4000L;
               }
            }
         } else {
            hasDebouncedKeyword = 0;
         }
         // badgeView2 shows only while showNoResult is true; a null value unboxes to false and
         // hides it.
         long noResultDirty = flags & 0xc8L;
         if (noResultDirty != 0L) {
            LiveData showNoResultData;
            if (viewModel != null) {
               showNoResultData = viewModel.getShowNoResult();
            } else {
               showNoResultData = null;
            }
            this.updateLiveDataRegistration(3, showNoResultData);
            boolean showNoResult = ViewDataBinding.safeUnbox(showNoResultData != null ? (Boolean) showNoResultData.getValue() : null);
            if (noResultDirty != 0L) {
               flags |= showNoResult ? 8192L : 4096L;
            }
            if (!showNoResult) {
               noResultVisibility = View.GONE;
            } else {
               noResultVisibility = View.VISIBLE;
            }
         } else {
            noResultVisibility = View.VISIBLE;
         }
         long senderFilterDirty = flags & 0xd0L;
         if (senderFilterDirty != 0L) {
            if (viewModel != null) {
               senderFilterData = viewModel.getSenderFilter();
            } else {
               senderFilterData = null;
            }
            this.updateLiveDataRegistration(4, senderFilterData);
            if (senderFilterData != null) {
               senderFilter = (String) senderFilterData.getValue();
            } else {
               senderFilter = null;
            }
            // Any non-null sender filter counts, whatever its length, unlike the keyword checks.
            if (senderFilter != null) {
               hasSenderFilter = 1;
            } else {
               hasSenderFilter = 0;
            }
            if (senderFilterDirty != 0L) {
               if (hasSenderFilter != 0) {
                  flags |= 0x200000L;
               } else {
                  flags |= 0x100000L;
               }
            }
            // rootLayout is visible only while a sender filter exists, and hintView shows that
            // filter's text.
            senderFilterVisibility = hasSenderFilter != 0 ? View.VISIBLE : View.GONE;
         } else {
            senderFilterData = null;
            senderFilter = null;
            senderFilterVisibility = View.VISIBLE;
            hasSenderFilter = 0;
         }
         // Slot 5 is the two-way keyword: the input field text follows it, and the clear badge
         // shows only while the keyword is non-empty.
         long searchKeywordDirty = flags & 0xe0L;
         if (searchKeywordDirty != 0L) {
            LiveData searchKeywordData;
            if (viewModel != null) {
               searchKeywordData = viewModel.getSearchKeyword();
            } else {
               searchKeywordData = null;
            }
            this.updateLiveDataRegistration(5, searchKeywordData);
            if (searchKeywordData != null) {
               searchKeyword = (String) searchKeywordData.getValue();
            }
            int hasKeyword;
            if ((searchKeyword != null ? searchKeyword.length() : 0) > 0) {
               hasKeyword = 1;
            } else {
               hasKeyword = 0;
            }
            if (searchKeywordDirty != 0L) {
               flags |= hasKeyword != 0 ? 134217728L : 67108864L;
            }
            clearKeywordVisibility = hasKeyword != 0 ? View.VISIBLE : View.GONE;
         } else {
            searchKeyword = null;
            clearKeywordVisibility = View.VISIBLE;
         }
      } else {
         searchKeyword = null;
         countText = null;
         member = null;
         memberName = null;
         senderFilterData = null;
         senderFilter = null;
         clearKeywordVisibility = View.VISIBLE;
         countVisibility = View.VISIBLE;
         memberVisibility = View.VISIBLE;
         hasDebouncedKeyword = 0;
         noResultVisibility = View.VISIBLE;
         senderFilterVisibility = View.VISIBLE;
         hasMember = 0;
         hasSenderFilter = 0;
      }
      // memberOrSender starts at 1 and is replaced by hasSenderFilter in the content stage only
      // when no member is selected.
      int memberOrSender;
      // 0x4000 marks an empty debounced keyword, so whether a member is selected now decides
      // keywordOrMember. The member lookup is repeated because the 0xd2 stage may not have run in
      // this pass; otherwise it falls back to the values read above.
      if ((flags & 0x4000L) != 0L) {
         LiveData selectedMemberLiveData;
         if (viewModel != null) {
            selectedMemberLiveData = viewModel.getSelectedMember();
         } else {
            selectedMemberLiveData = selectedMemberData;
         }
         memberOrSender = 1;
         this.updateLiveDataRegistration(1, selectedMemberLiveData);
         if ((selectedMemberLiveData != null ? (MemberModelInView) selectedMemberLiveData.getValue() : member) != null) {
            hasMember = 1;
         } else {
            hasMember = 0;
         }
         if ((flags & 0xc2L) != 0L) {
            if (hasMember != 0) {
               flags |= 0x20000L;
            } else {
               flags |= 0x10000L;
            }
         }
         if ((flags & 0xd2L) != 0L) {
            if (hasMember != 0) {
               flags |= 0x800000L;
            } else {
               flags |= 0x400000L;
            }
         }
      } else {
         memberOrSender = 1;
      }
      // keywordOrMember is 1 when the debounced keyword is non-empty; otherwise it is whether a
      // member is selected.
      long keywordOrMemberDirty = flags & 0xd6L;
      int keywordOrMember;
      if (keywordOrMemberDirty != 0L) {
         if (hasDebouncedKeyword != 0) {
            keywordOrMember = 1;
         } else {
            keywordOrMember = hasMember;
         }
         if (keywordOrMemberDirty != 0L) {
            flags |= keywordOrMember != 0 ? 2048L : 1024L;
         }
      } else {
         keywordOrMember = 0;
      }
      // The sender filter is read again when no member is selected (0x400000) or when neither
      // keyword nor member is present (0x400), because in those cases it decides the content or
      // label visibility.
      if ((flags & 0x400400L) != 0L) {
         if (viewModel != null) {
            senderFilterData = viewModel.getSenderFilter();
         }
         this.updateLiveDataRegistration(4, senderFilterData);
         if (senderFilterData != null) {
            senderFilter = (String) senderFilterData.getValue();
         }
         if (senderFilter != null) {
            hasSenderFilter = 1;
         } else {
            hasSenderFilter = 0;
         }
         if ((flags & 0xd0L) != 0L) {
            if (hasSenderFilter != 0) {
               flags |= 0x200000L;
            } else {
               flags |= 0x100000L;
            }
         }
      }
      // The label shows only with no debounced keyword, no member and no sender filter. For
      // example, an empty keyword, null member and filter "x" give anyFilter 1, so the label is
      // GONE.
      long labelDirty = flags & 0xd6L;
      int labelVisibility;
      if (labelDirty != 0L) {
         int anyFilter;
         if (keywordOrMember != 0) {
            anyFilter = 1;
         } else {
            anyFilter = hasSenderFilter;
         }
         if (labelDirty != 0L) {
            flags |= anyFilter != 0 ? 33554432L : 16777216L;
         }
         if (anyFilter != 0) {
            labelVisibility = View.GONE;
         } else {
            labelVisibility = View.VISIBLE;
         }
      } else {
         labelVisibility = View.VISIBLE;
      }
      // contentLayout is visible when a member is selected or a sender filter is set, and GONE
      // only when both are absent.
      long contentDirty = flags & 0xd2L;
      int contentVisibility;
      if (contentDirty != 0L) {
         if (hasMember == 0) {
            memberOrSender = hasSenderFilter;
         }
         if (contentDirty != 0L) {
            flags |= memberOrSender != 0 ? 512L : 256L;
         }
         contentVisibility = memberOrSender != 0 ? View.VISIBLE : gone;
      } else {
         contentVisibility = View.VISIBLE;
      }
      // Only invalidateAll sets 0x80, so click listeners and the text watcher are attached on a
      // full invalidation rather than on every change.
      if ((flags & 0x80L) != 0L) {
         this.iconView.setOnClickListener(this.clickHandler1);
         this.avatarView.setOnClickListener(this.clickHandler3);
         this.checkIconView.setOnClickListener(this.clickHandler5);
         this.actionIconView.setOnClickListener(this.clickHandler4);
         this.badgeView.setOnClickListener(this.clickHandler2);
         this.arrowIconView.setOnClickListener(this.clickHandler6);
         // Only the after-change callback is given, so each edit pushes the text through
         // searchTextListener into the keyword. The setText call further down leaves the field
         // alone when the text is unchanged, which keeps the round trip from looping.
         TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.searchTextListener);
      }
      if ((flags & 0xd0L) != 0L) {
         this.rootLayout.setVisibility(senderFilterVisibility);
         TextViewBindingAdapter.setText(this.hintView, senderFilter);
      }
      if ((flags & 0xd2L) != 0L) {
         this.contentLayout.setVisibility(contentVisibility);
      }
      if ((flags & 0xe0L) != 0L) {
         this.badgeView.setVisibility(clearKeywordVisibility);
         TextViewBindingAdapter.setText(this.inputField, searchKeyword);
      }
      if ((flags & 0xd6L) != 0L) {
         this.labelView.setVisibility(labelVisibility);
      }
      if ((flags & 0xc8L) != 0L) {
         this.badgeView2.setVisibility(noResultVisibility);
      }
      // Each write uses the same mask that computed its value, so a view is only given a value
      // produced in this pass.
      if ((flags & 0xc2L) != 0L) {
         TextViewBindingAdapter.setText(this.valueView, memberName);
         this.inputLayout.setVisibility(memberVisibility);
      }
      if ((flags & 0xc1L) != 0L) {
         TextViewBindingAdapter.setText(this.counterView, countText);
         this.counterView.setVisibility(countVisibility);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // True while any bit set by a setter, onFieldChange or invalidateAll still awaits
      // executeBindings.
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      // The flags are replaced rather than OR-ed: 0x80 alone is enough because every mask includes
      // it.
      synchronized(this) {
         this.dirtyFlags = 128L;
      }

      this.requestRebind();
   }

   // Called when an observed field changes; returns whether the binding needs a rebind.
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slot ids match the updateLiveDataRegistration calls in executeBindings. Slot 5 sets bit
      // 0x20 inline, the other slots go through their onChange methods, and unknown slots return
      // false.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               if (localFieldId != 3) {
                  if (localFieldId != 4) {
                     if (localFieldId == 5) {
                        androidx.lifecycle.MutableLiveData searchKeyword = (androidx.lifecycle.MutableLiveData) object;
                        if (fieldId == 0) {
                           synchronized(this) {
                              this.dirtyFlags |= 0x20L;
                              return true;
                           }
                        }
                     }
                     return false;
                  }
                  LiveData senderFilter = (LiveData) object;
                  return this.onChangeSenderFilter(fieldId);
               }
               LiveData showNoResult = (LiveData) object;
               return this.onChangeShowNoResult(fieldId);
            }
            DebounceLiveData debouncedKeyword = (DebounceLiveData) object;
            return this.onChangeDebouncedKeyword(fieldId);
         }
         LiveData selectedMember = (LiveData) object;
         return this.onChangeSelectedMember(fieldId);
      }
      LiveData resultCount = (LiveData) object;
      return this.onChangeResultCount(fieldId);
   }
}
