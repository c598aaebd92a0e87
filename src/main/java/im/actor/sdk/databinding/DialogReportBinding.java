/*
 * Gives typed access to the dialog_report layout, a LinearLayout root holding two buttons and a
 * Material TextInputEditText. inflate builds the tree and passes it to bind. bind finds each child
 * by id and returns a binding with all three. If one is missing, it throws a NullPointerException
 * naming the first id not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class DialogReportBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button reportCancelBT;

  @NonNull
  public final TextInputEditText reportDescET;

  @NonNull
  public final Button reportSendBT;

  private DialogReportBinding(@NonNull LinearLayout rootView,
      @NonNull Button reportCancelBT, @NonNull TextInputEditText reportDescET,
      @NonNull Button reportSendBT) {
    this.rootView = rootView;
    this.reportCancelBT = reportCancelBT;
    this.reportDescET = reportDescET;
    this.reportSendBT = reportSendBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so parent only supplies layout params. addView then
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The order is cancel button, text field, send button. If, say, the text field is missing,
      // id holds R.id.reportDescET and the send button is never searched.
      id = R.id.reportCancelBT;
      Button reportCancelBT = rootView.findViewById(id);
      if (reportCancelBT == null) {
        break missingId;
      }

      id = R.id.reportDescET;
      TextInputEditText reportDescET = rootView.findViewById(id);
      if (reportDescET == null) {
        break missingId;
      }

      id = R.id.reportSendBT;
      Button reportSendBT = rootView.findViewById(id);
      if (reportSendBT == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though every
      // lookup succeeded.
      return new DialogReportBinding((LinearLayout) rootView, reportCancelBT, reportDescET,
          reportSendBT);
    }
    // getResourceName expands the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
