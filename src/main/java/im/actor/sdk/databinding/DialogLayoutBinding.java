/*
 * Gives typed access to the views of the dialog_layout layout: a ConstraintLayout root holding a
 * text view, an edit text, a RecyclerView and two buttons. The inflate methods build the view tree
 * and hand its root to bind. bind looks up each child by id once and stores the results in final
 * fields, so callers read fields instead of repeating lookups. bind stops at the first id it
 * cannot find and throws a NullPointerException naming it, so any binding it returns has every
 * field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind passes the same object here and as
   * mainView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, because bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final AppCompatButton spinnerDialogCloseBTN;

  @NonNull
  public final RecyclerView spinnerDialogListRV;

  @NonNull
  public final AppCompatButton spinnerDialogOkBTN;

  @NonNull
  public final AppCompatEditText spinnerDialogSearchBoxET;

  @NonNull
  public final AppCompatTextView spinnerDialogTitleTV;

  private DialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainView, @NonNull AppCompatButton spinnerDialogCloseBTN,
      @NonNull RecyclerView spinnerDialogListRV, @NonNull AppCompatButton spinnerDialogOkBTN,
      @NonNull AppCompatEditText spinnerDialogSearchBoxET,
      @NonNull AppCompatTextView spinnerDialogTitleTV) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.spinnerDialogCloseBTN = spinnerDialogCloseBTN;
    this.spinnerDialogListRV = spinnerDialogListRV;
    this.spinnerDialogOkBTN = spinnerDialogOkBTN;
    this.spinnerDialogSearchBoxET = spinnerDialogSearchBoxET;
    this.spinnerDialogTitleTV = spinnerDialogTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes are not turned into layout params, and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root itself comes back and parent only
    // supplies layout params. Attaching is done by addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // This cast throws ClassCastException if the view passed in is not a ConstraintLayout, and
      // it runs before any lookup.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first miss. For example, if the list is absent,
      // the close button has already been found, id holds R.id.spinnerDialogListRV, and the OK
      // button, search box and title are never searched.
      id = R.id.spinnerDialogCloseBTN;
      AppCompatButton spinnerDialogCloseBTN = rootView.findViewById(id);
      if (spinnerDialogCloseBTN == null) {
        break missingId;
      }

      id = R.id.spinnerDialogListRV;
      RecyclerView spinnerDialogListRV = rootView.findViewById(id);
      if (spinnerDialogListRV == null) {
        break missingId;
      }

      id = R.id.spinnerDialogOkBTN;
      AppCompatButton spinnerDialogOkBTN = rootView.findViewById(id);
      if (spinnerDialogOkBTN == null) {
        break missingId;
      }

      id = R.id.spinnerDialogSearchBoxET;
      AppCompatEditText spinnerDialogSearchBoxET = rootView.findViewById(id);
      if (spinnerDialogSearchBoxET == null) {
        break missingId;
      }

      id = R.id.spinnerDialogTitleTV;
      AppCompatTextView spinnerDialogTitleTV = rootView.findViewById(id);
      if (spinnerDialogTitleTV == null) {
        break missingId;
      }

      return new DialogLayoutBinding((ConstraintLayout) rootView, mainView, spinnerDialogCloseBTN,
          spinnerDialogListRV, spinnerDialogOkBTN, spinnerDialogSearchBoxET, spinnerDialogTitleTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
