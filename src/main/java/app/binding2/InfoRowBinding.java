package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evladex.daouoffice.R;

public abstract class InfoRowBinding extends ViewDataBinding {
   public final ImageView iconView;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView dateView;
   public final TextView detailView;
   /** The sheet that shows this layout (the alnoMex invite sheet); it sets the views' listeners itself. */
   public BottomSheetDialogFragment fragment;

   /**
    * Views arrive in field order: icon, title, subtitle, date, detail. The 0 given to super
    * matches ImageTextBinding, which declines every change.
    */
   public InfoRowBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, TextView titleView, TextView subtitleView, TextView dateView, TextView detailView) {
      super(bindingComponent, root, 0);
      this.iconView = iconView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.dateView = dateView;
      this.detailView = detailView;
   }

   /** Inflates dialog_alnomex_invite, the layout this binding is mapped to. */
   public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflateInternal(inflater, R.layout.dialog_alnomex_invite, root, attachToRoot, null);
   }
}
