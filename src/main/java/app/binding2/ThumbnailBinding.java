package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evladex.daouoffice.R;

/**
 * Holds an image and two text views. It has zero observable slots, so it watches no LiveData
 * itself.
 */
public abstract class ThumbnailBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    /** The sheet that shows this layout (the alnoMex agreement sheet); it sets the views' listeners itself. */
    public BottomSheetDialogFragment fragment;

    public ThumbnailBinding(View root, ImageView imageView, TextView titleView
            , TextView subtitleView, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /** Inflates dialog_alnomex_agreement, the layout this binding is mapped to. */
    public static ThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.dialog_alnomex_agreement, root, attachToRoot, null);
    }
}
