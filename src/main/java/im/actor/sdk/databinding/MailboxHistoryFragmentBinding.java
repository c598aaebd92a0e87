/*
 * Binds the mailbox_history_fragment layout, a LinearLayout root holding one RecyclerView with id
 * mails. inflate inflates the layout unattached, adds it to the parent only when asked, and passes
 * the root to bind. bind looks up mails and throws with the id's resource name when it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class MailboxHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mails;

  private MailboxHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mails) {
    this.rootView = rootView;
    this.mails = mails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent while still returning the
    // layout root that bind expects. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mailbox_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxHistoryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mails;
      RecyclerView mails = rootView.findViewById(id);
      if (mails == null) {
        break missingId;
      }

      return new MailboxHistoryFragmentBinding((LinearLayout) rootView, mails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
