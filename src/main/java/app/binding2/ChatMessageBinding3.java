package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView;

/**
 * Base binding for a chat notice row: the included date-divider header and the message it shows.
 * One observed slot, the header.
 */
public abstract class ChatMessageBinding3 extends ViewDataBinding {

  // variables
  public ChatMessageModelInView message;

  // views
  @NonNull
  public final ChatTextBinding header;

  public ChatMessageBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      ChatTextBinding header) {
      super(bindingComponent, root, 1);
        this.header = header;
  }
  public abstract void setMessage(@Nullable ChatMessageModelInView message);
}
