/*
 * Binds one organization-tree row: a check box, two icons set by the member's master and
 * sub-master flags, an org-tree text, a timeline-type label and a thumbnail image. Setters store a
 * value in a field of MemberItemBinding4, set its dirty bit and request a rebind. The TreeNode
 * from setType, the member's timeline LiveData and the node's checked-state LiveData are also
 * observed, so their changes set bits through onFieldChange. executeBindings clears the bits under
 * the lock, derives values only for the fields whose bits are set, and writes the matching views.
 * Check-box clicks reach the OrganizationTreeAdapter given to setStatus through a reused
 * PresenterClickListener.
 */
package app.binding2;

import androidx.appcompat.content.res.AppCompatResources;
import app.binding.BindingAdapters;
import app.common.ImageViewKtKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.member.organization2.OrganizationTreeAdapter;
import app.member.organization2.TreeNode;
import com.evladex.daouoffice.R;
import com.evladex.daouoffice.member.constant.TimelineDaySimpleType;
import com.evladex.daouoffice.member.presentation.model.MemberInOrganizationView;
public final class OrganizationMemberItemBinding extends MemberItemBinding4 {
   // Views without binding expressions, mapped to their index in the bindings array.
   public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
   /**
    * Built lazily in executeBindings and then kept, so a new status only swaps its presenter.
    */
   public OrganizationMemberItemBinding.PresenterClickListener clickListener;
   /**
    * Bits: 1 timeline LiveData, 2 TreeNode, 4 checked state, 8 selected, 0x10 description, 0x20
    * member, 0x40 name, 0x80 status, 0x200 full invalidation. Every view mask includes 0x200.
    */
   public long dirtyFlags;

   static {
      viewIdIndexMap.put(R.id.space5, 7);
      viewIdIndexMap.put(R.id.constraint_layout, 8);
   }

   @Override
   public final void setSelected(Boolean selected) {
      this.selected = selected;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(50);
      this.requestRebind();
   }

   @Override
   public final void setStatus(OrganizationTreeAdapter memberStatus) {
      this.memberStatus = memberStatus;
      synchronized(this) {
         this.dirtyFlags |= 0x80L;
      }

      this.notifyPropertyChanged(56);
      this.requestRebind();
   }

   @Override
   public final void setMember(MemberInOrganizationView memberField) {
      this.member = memberField;
      synchronized(this) {
         this.dirtyFlags |= 0x20L;
      }

      this.notifyPropertyChanged(66);
      this.requestRebind();
   }

   @Override
   public final void setType(TreeNode memberType) {
      // Registers the node in slot 1 so a later change inside it sets bit 2, which re-evaluates
      // the check box's enabled and checked state.
      this.updateRegistration(1, memberType);
      this.memberType = memberType;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(75);
      this.requestRebind();
   }

   @Override
   public final void setDescription(String memberDescription) {
      // The description is only used together with the member, through getOrgTreeFormat.
      this.memberDescription = memberDescription;
      synchronized(this) {
         this.dirtyFlags |= 0x10L;
      }

      this.notifyPropertyChanged(81);
      this.requestRebind();
   }

   @Override
   public final void setName(String memberName) {
      // The name is the leading part of the thumbnail URL; with a null name the URL is null.
      this.memberName = memberName;
      synchronized(this) {
         this.dirtyFlags |= 0x40L;
      }

      this.notifyPropertyChanged(103);
      this.requestRebind();
   }

   public final boolean onChangeTimelineDaySimpleType(int fieldId) {
      // Accepts only field id 0; any other id leaves the flags unchanged and returns false.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeMemberType(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      Boolean selected = this.selected;
      String memberDescription = this.memberDescription;
      MemberInOrganizationView member = this.member;
      String memberName = this.memberName;
      OrganizationTreeAdapter memberStatus = this.memberStatus;
      TreeNode memberType = this.memberType;
      // 0x208 covers a selected change or a full refresh; a null selected unboxes to false and
      // hides the check box.
      long selectedDirty = flags & 0x208L;
      // Starts GONE and becomes VISIBLE only for a master. The VISIBLE from the else branch below is
      // never applied, because the setter runs only under 0x220.
      int masterVisibility = View.GONE;
      boolean checked = false;
      int checkBoxVisibility;
      if (selectedDirty != 0L) {
         boolean isSelected = ViewDataBinding.safeUnbox(selected);
         if (selectedDirty != 0L) {
            flags |= isSelected ? 8192L : 4096L;
         }
         if (!isSelected) {
            checkBoxVisibility = View.GONE;
         } else {
            checkBoxVisibility = View.VISIBLE;
         }
      } else {
         checkBoxVisibility = View.VISIBLE;
      }
      Boolean defaultChecked = null;
      int subMasterVisibility;
      TimelineDaySimpleType type;
      String orgTree;
      String thumbnail;
      // 0x271 is the union of the member-dependent masks 0x220, 0x221, 0x230 and 0x260.
      if ((flags & 0x271L) != 0L) {
         long masterDirty = flags & 0x220L;
         if (masterDirty != 0L) {
            boolean subMaster;
            boolean master;
            if (member != null) {
               subMaster = member.isSubMaster();
               master = member.isMaster();
            } else {
               subMaster = false;
               master = false;
            }
            if (masterDirty != 0L) {
               flags |= subMaster ? 2048L : 1024L;
            }
            if ((flags & 0x220L) != 0L) {
               flags |= master ? 32768L : 16384L;
            }
            subMasterVisibility = subMaster ? View.VISIBLE : View.GONE;
            if (master) {
               masterVisibility = View.VISIBLE;
            }
         } else {
            subMasterVisibility = View.VISIBLE;
            masterVisibility = View.VISIBLE;
         }
         if ((flags & 0x221L) != 0L) {
            LiveData<TimelineDaySimpleType> timelineDaySimpleType;
            if (member != null) {
               timelineDaySimpleType = member.getTimelineDaySimpleType();
            } else {
               timelineDaySimpleType = null;
            }
            // Slot 0 follows the current member's timeline LiveData; a null member registers null.
            this.updateLiveDataRegistration(0, timelineDaySimpleType);
            if (timelineDaySimpleType != null) {
               type = timelineDaySimpleType.getValue();
            } else {
               type = null;
            }
         } else {
            type = null;
         }
         // The org-tree text depends on both member and description, hence mask 0x230.
         orgTree = (flags & 0x230L) != 0L && member != null ? member.getOrgTreeFormat(memberDescription) : null;
         thumbnail = (flags & 0x260L) != 0L && member != null ? member.getThumbnail() : null;
      } else {
         subMasterVisibility = View.VISIBLE;
         masterVisibility = View.VISIBLE;
         type = null;
         orgTree = null;
         thumbnail = null;
      }
      long thumbnailDirty = flags & 0x260L;
      // The URL is the name followed by the thumbnail; for example, name "n" and thumbnail "t"
      // give "nt".
      String thumbnailUrl = thumbnailDirty != 0L && memberName != null ? memberName.concat(thumbnail) : null;
      long listenerDirty = flags & 0x280L;
      OrganizationMemberItemBinding.PresenterClickListener listener;
      // With a null status the check box gets a null listener, while the cached listener is kept
      // for later use.
      if (listenerDirty != 0L && memberStatus != null) {
         listener = this.clickListener;
         if (listener == null) {
            listener = new OrganizationMemberItemBinding.PresenterClickListener();
            this.clickListener = listener;
         }
         listener.presenter = memberStatus;
      } else {
         listener = null;
      }
      // 0x206 covers a node change or a checked-state change. For example, isSelected true gives
      // enabled false, and a null node gives enabled true. The checked mark follows the
      // checkedState LiveData, with null reading as false.
      long checkedDirty = flags & 0x206L;
      boolean enabled;
      if (checkedDirty != 0L) {
         // The check box is enabled only while the node is not selected.
         if ((flags & 0x202L) != 0L) {
            if (memberType != null) {
               checked = memberType.isSelected();
            }
            checked ^= true;
         }
         LiveData checkedState;
         if (memberType != null) {
            checkedState = memberType.getCheckedState();
         } else {
            checkedState = null;
         }
         // Slot 2 tracks the node's checked-state LiveData, so its changes set bit 4 without a
         // node change.
         this.updateLiveDataRegistration(2, checkedState);
         boolean isChecked = ViewDataBinding.safeUnbox(checkedState != null ? (Boolean) checkedState.getValue() : defaultChecked);
         // checked held the enabled value until here and now takes the LiveData value.
         enabled = checked;
         checked = isChecked;
      } else {
         enabled = false;
      }
      // avatarView follows the master flag and statusIconView the sub-master flag.
      if ((flags & 0x220L) != 0L) {
         this.avatarView.setVisibility(masterVisibility);
         this.statusIconView.setVisibility(subMasterVisibility);
      }
      if ((flags & 0x230L) != 0L) {
         TextViewBindingAdapter.setText(this.nameView, orgTree);
      }
      if (checkedDirty != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
      }
      if ((flags & 0x202L) != 0L) {
         this.checkBox.setEnabled(enabled);
      }
      if (listenerDirty != 0L) {
         this.checkBox.setOnClickListener(listener);
      }
      if ((flags & 0x208L) != 0L) {
         this.checkBox.setVisibility(checkBoxVisibility);
      }
      if ((flags & 0x221L) != 0L) {
         BindingAdapters.setTimelineType(this.descriptionView, type);
      }
      if (thumbnailDirty != 0L) {
         // The image is loaded into arrowView, with the default profile drawable passed alongside
         // the URL.
         AppCompatImageView thumbnailView = this.arrowView;
         ImageViewKtKt.loadImage(thumbnailView, thumbnailUrl, Boolean.TRUE, AppCompatResources.getDrawable(thumbnailView.getContext(), R.drawable.ic_profile_default));
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      // 0x200 alone is enough because every view mask includes it.
      synchronized(this) {
         this.dirtyFlags = 512L;
      }

      this.requestRebind();
   }

   // Called when an observed field changes; returns whether the binding needs a rebind.
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slot 2 sets bit 4 inline, slots 0 and 1 go through their onChange methods, and any other
      // slot returns false.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId == 2) {
               LiveData checkedState = (LiveData) object;
               if (fieldId == 0) {
                  synchronized(this) {
                     this.dirtyFlags |= 4L;
                     return true;
                  }
               }
            }
            return false;
         }
         TreeNode memberType = (TreeNode) object;
         return this.onChangeMemberType(fieldId);
      }
      LiveData timelineDaySimpleType = (LiveData) object;
      return this.onChangeTimelineDaySimpleType(fieldId);
   }

   public OrganizationMemberItemBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout,
         AppCompatImageView masterIcon, AppCompatImageView subMasterIcon, AppCompatTextView orgTreeView,
         CheckBox checkBox, Space space, TextView typeView, AppCompatImageView thumbnailView) {
      super(component, root, rootLayout, masterIcon, subMasterIcon, orgTreeView, checkBox, space, typeView, thumbnailView);
   }

   /**
    * Forwards a check-box click and its view to the presenter, which executeBindings sets before
    * attaching this listener.
    */
   public static final class PresenterClickListener implements View.OnClickListener {
      public OrganizationTreeAdapter presenter;

      @Override
      public final void onClick(View view) {
         this.presenter.onCheckboxClick(view);
      }
   }
}
