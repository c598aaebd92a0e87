/*
 * Gives typed access to the form_draft_editor layout, whose RelativeLayout root holds a
 * RecyclerView for the draft collection and a LinearLayout with a text view for submitting.
 * Instances come only from inflate or bind. bind resolves the three child views in order and
 * builds the binding only when all of them exist.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormDraftEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding exposes the list widget as it is. Adapter and layout manager setup are left to
   * whoever holds the binding.
   */
  @NonNull
  public final RecyclerView formDraftCollectionRV;

  /**
   * The submit container and its text view are bound separately, so code can work with either
   * without looking it up again.
   */
  @NonNull
  public final LinearLayout formDraftSubmitLL;

  @NonNull
  public final AppCompatTextView formDraftSubmitTV;

  private FormDraftEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView formDraftCollectionRV, @NonNull LinearLayout formDraftSubmitLL,
      @NonNull AppCompatTextView formDraftSubmitTV) {
    this.rootView = rootView;
    this.formDraftCollectionRV = formDraftCollectionRV;
    this.formDraftSubmitLL = formDraftSubmitLL;
    this.formDraftSubmitTV = formDraftSubmitTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDraftEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDraftEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_draft_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDraftEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are missing: the
      // collection view is checked before the two submit views.
      id = R.id.formDraftCollectionRV;
      RecyclerView formDraftCollectionRV = rootView.findViewById(id);
      if (formDraftCollectionRV == null) {
        break missingId;
      }

      id = R.id.formDraftSubmitLL;
      LinearLayout formDraftSubmitLL = rootView.findViewById(id);
      if (formDraftSubmitLL == null) {
        break missingId;
      }

      id = R.id.formDraftSubmitTV;
      AppCompatTextView formDraftSubmitTV = rootView.findViewById(id);
      if (formDraftSubmitTV == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found. A root of another
      // type throws a ClassCastException here.
      return new FormDraftEditorBinding((RelativeLayout) rootView, formDraftCollectionRV,
          formDraftSubmitLL, formDraftSubmitTV);
    }
    // The failing id is turned into its full resource name, for example one ending in
    // ":id/formDraftSubmitTV", and this is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
