/*
 * Gives typed, non-null access to the thirteen child views of the mailbox_viewer_fragment layout,
 * whose root is a ScrollView. Both inflate methods lead into bind, and bind can also be given a
 * tree inflated elsewhere. bind finds each view by id in a fixed order and builds the object
 * through the private constructor. It fails with a NullPointerException naming the first id not
 * found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class MailboxViewerFragmentBinding implements ViewBinding {
  /**
   * The inflated ScrollView, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final TextView attachmentsTitle;

  /**
   * Here body is a plain TextView, so the layout under this binding needs a TextView or subclass
   * under R.id.body.
   */
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  /**
   * Holds the view found under R.id.id, which the constructor receives as its parameter id.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final RecyclerView receivers;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final LinearLayout toContainer;

  /**
   * Called only from bind once every lookup has succeeded, so no field is ever null.
   */
  private MailboxViewerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView attachments, @NonNull LinearLayout attachmentsContainer,
      @NonNull TextView attachmentsTitle, @NonNull TextView body, @NonNull TextView bodyTitle,
      @NonNull TextView date, @NonNull TextView dateTitle, @NonNull TextView id,
      @NonNull TextView idTitle, @NonNull RecyclerView receivers, @NonNull TextView subject,
      @NonNull TextView subjectTitle, @NonNull LinearLayout toContainer) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsTitle = attachmentsTitle;
    this.body = body;
    this.bodyTitle = bodyTitle;
    this.date = date;
    this.dateTitle = dateTitle;
    this.id_2 = id;
    this.idTitle = idTitle;
    this.receivers = receivers;
    this.subject = subject;
    this.subjectTitle = subjectTitle;
    this.toContainer = toContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is handed to the inflater only so the root gets matching layout params, and it is
   * attached separately so the binding always wraps the layout root; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static MailboxViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in declared order and stops at the first absent one. The root must be
   * a ScrollView, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static MailboxViewerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.attachments;
      RecyclerView attachments = (RecyclerView) rootView.findViewById(id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = (LinearLayout) rootView.findViewById(id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentsTitle;
      TextView attachmentsTitle = (TextView) rootView.findViewById(id);
      if (attachmentsTitle == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyTitle;
      TextView bodyTitle = (TextView) rootView.findViewById(id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = (TextView) rootView.findViewById(id);
      if (dateTitle == null) {
        break missingId;
      }

      // Read into id_ so the int id still holds R.id.id if this lookup fails.
      id = R.id.id;
      TextView id_ = (TextView) rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = (TextView) rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.receivers;
      RecyclerView receivers = (RecyclerView) rootView.findViewById(id);
      if (receivers == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = (TextView) rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = (TextView) rootView.findViewById(id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.toContainer;
      LinearLayout toContainer = (LinearLayout) rootView.findViewById(id);
      if (toContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view.
      return new MailboxViewerFragmentBinding((ScrollView) rootView, attachments,
          attachmentsContainer, attachmentsTitle, body, bodyTitle, date, dateTitle, id_, idTitle,
          receivers, subject, subjectTitle, toContainer);
    }
    // Only reached through a break, so id names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
