/*
 * Gives typed, non-null access to the views of the mailbox_viewer_adapter layout, whose root is a
 * LinearLayout. Both inflate methods lead into bind, and a caller can also hand bind a tree it
 * already inflated. bind looks up twenty-one child views by id in a fixed order and passes them
 * all to the private constructor. The resulting object only holds references: it never changes the
 * views and keeps no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.CustomWebView;

public final class MailboxViewerAdapterBinding implements ViewBinding {
  /**
   * The inflated tree itself, kept private and exposed only through getRoot, which returns it
   * already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final TextView attachmentsTitle;

  /**
   * Unlike the other value views here, body is a CustomWebView, so bind casts its lookup to that
   * type and the layout must declare a matching view under R.id.body.
   */
  @NonNull
  public final CustomWebView body;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final ImageView collapse;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final LinearLayout header;

  /**
   * Holds the view found under R.id.id, which bind reads into the local id_ and the constructor
   * receives as its parameter id.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView paraph;

  @NonNull
  public final LinearLayout paraphContainer;

  @NonNull
  public final TextView paraphTitle;

  @NonNull
  public final RecyclerView receivers;

  @NonNull
  public final TextView receiversTitle;

  @NonNull
  public final TextView subject;

  @NonNull
  public final LinearLayout subjectContainer;

  @NonNull
  public final TextView subjectTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each final field is set once
   * to a non-null view.
   */
  private MailboxViewerAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachments, @NonNull LinearLayout attachmentsContainer,
      @NonNull TextView attachmentsTitle, @NonNull CustomWebView body,
      @NonNull LinearLayout bodyContainer, @NonNull TextView bodyTitle, @NonNull ImageView collapse,
      @NonNull TextView date, @NonNull TextView dateTitle, @NonNull LinearLayout detail,
      @NonNull LinearLayout header, @NonNull TextView id, @NonNull TextView idTitle,
      @NonNull TextView paraph, @NonNull LinearLayout paraphContainer,
      @NonNull TextView paraphTitle, @NonNull RecyclerView receivers,
      @NonNull TextView receiversTitle, @NonNull TextView subject,
      @NonNull LinearLayout subjectContainer, @NonNull TextView subjectTitle) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsTitle = attachmentsTitle;
    this.body = body;
    this.bodyContainer = bodyContainer;
    this.bodyTitle = bodyTitle;
    this.collapse = collapse;
    this.date = date;
    this.dateTitle = dateTitle;
    this.detail = detail;
    this.header = header;
    this.id_2 = id;
    this.idTitle = idTitle;
    this.paraph = paraph;
    this.paraphContainer = paraphContainer;
    this.paraphTitle = paraphTitle;
    this.receivers = receivers;
    this.receiversTitle = receiversTitle;
    this.subject = subject;
    this.subjectContainer = subjectContainer;
    this.subjectTitle = subjectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes are not applied until some container adds the view.
   */
  @NonNull
  public static MailboxViewerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed to the inflater only so the root gets layout params suited to it; attaching
   * is done by hand afterwards. When attachToParent is true, parent must not be null because
   * addView is called on it.
   */
  @NonNull
  public static MailboxViewerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return the
    // parent, which bind would then try to cast to LinearLayout.
    View root = inflater.inflate(R.layout.mailbox_viewer_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required id and throws on the first one not
   * found, so only one name is reported. Example: if both date and subject were absent, the
   * message names date, because it is checked earlier. The root must be a LinearLayout, or the
   * cast before the constructor call fails.
   */
  @NonNull
  public static MailboxViewerAdapterBinding bind(@NonNull View rootView) {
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
      CustomWebView body = (CustomWebView) rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyContainer;
      LinearLayout bodyContainer = (LinearLayout) rootView.findViewById(id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bodyTitle;
      TextView bodyTitle = (TextView) rootView.findViewById(id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.collapse;
      ImageView collapse = (ImageView) rootView.findViewById(id);
      if (collapse == null) {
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

      id = R.id.detail;
      LinearLayout detail = (LinearLayout) rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The local is named id_ because id is already the int that tracks the current lookup and
      // must still hold R.id.id if this view is absent.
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

      id = R.id.paraph;
      TextView paraph = (TextView) rootView.findViewById(id);
      if (paraph == null) {
        break missingId;
      }

      id = R.id.paraphContainer;
      LinearLayout paraphContainer = (LinearLayout) rootView.findViewById(id);
      if (paraphContainer == null) {
        break missingId;
      }

      id = R.id.paraphTitle;
      TextView paraphTitle = (TextView) rootView.findViewById(id);
      if (paraphTitle == null) {
        break missingId;
      }

      id = R.id.receivers;
      RecyclerView receivers = (RecyclerView) rootView.findViewById(id);
      if (receivers == null) {
        break missingId;
      }

      id = R.id.receiversTitle;
      TextView receiversTitle = (TextView) rootView.findViewById(id);
      if (receiversTitle == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = (TextView) rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subjectContainer;
      LinearLayout subjectContainer = (LinearLayout) rootView.findViewById(id);
      if (subjectContainer == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = (TextView) rootView.findViewById(id);
      if (subjectTitle == null) {
        break missingId;
      }

      // Reached only when none of the lookups returned null; this is the one place rootView is
      // cast.
      return new MailboxViewerAdapterBinding((LinearLayout) rootView, attachments,
          attachmentsContainer, attachmentsTitle, body, bodyContainer, bodyTitle, collapse, date,
          dateTitle, detail, header, id_, idTitle, paraph, paraphContainer, paraphTitle, receivers,
          receiversTitle, subject, subjectContainer, subjectTitle);
    }
    // Runs only after a break, so id still holds the resource id whose lookup failed;
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported here at bind time as a NullPointerException naming the id, rather
    // than surfacing later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
