/*
 * Binds the attach_adapter_contact_item layout to typed fields: an avatar image, two text views
 * and a nested LinearLayout container. inflate creates the view tree and passes its root to bind.
 * bind looks up the four views by id and constructs the binding only when all of them are found.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AttachAdapterContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachContactAvatar;

  @NonNull
  public final AppCompatTextView attachContactName;

  @NonNull
  public final AppCompatTextView attachContactNumber;

  @NonNull
  public final LinearLayout contactAttachContainer;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private AttachAdapterContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachContactAvatar,
      @NonNull AppCompatTextView attachContactName,
      @NonNull AppCompatTextView attachContactNumber,
      @NonNull LinearLayout contactAttachContainer) {
    this.rootView = rootView;
    this.attachContactAvatar = attachContactAvatar;
    this.attachContactName = attachContactName;
    this.attachContactNumber = attachContactNumber;
    this.contactAttachContainer = contactAttachContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not attach, so root is the inflated LinearLayout and not
    // parent. Attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.attach_adapter_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterContactItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids and fields are spelled differently here: attachContactAvatar is found under
      // attach_contact_avatar, while contactAttachContainer uses one spelling for both. Renaming
      // an id in the layout means changing the matching R.id reference here.
      id = R.id.attach_contact_avatar;
      AppCompatImageView attachContactAvatar = rootView.findViewById(id);
      if (attachContactAvatar == null) {
        break missingId;
      }

      id = R.id.attach_contact_name;
      AppCompatTextView attachContactName = rootView.findViewById(id);
      if (attachContactName == null) {
        break missingId;
      }

      id = R.id.attach_contact_number;
      AppCompatTextView attachContactNumber = rootView.findViewById(id);
      if (attachContactNumber == null) {
        break missingId;
      }

      id = R.id.contactAttachContainer;
      LinearLayout contactAttachContainer = rootView.findViewById(id);
      if (contactAttachContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // here, even after every lookup has passed.
      return new AttachAdapterContactItemBinding((LinearLayout) rootView, attachContactAvatar,
          attachContactName, attachContactNumber, contactAttachContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
