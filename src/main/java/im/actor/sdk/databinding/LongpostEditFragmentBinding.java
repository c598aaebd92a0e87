/*
 * Wraps the longpost_edit_fragment layout, whose LinearLayout root holds an Aztec formatting
 * toolbar, an Aztec rich-text editor and Material text fields for raw HTML, a source link, a
 * source title and a title. Each inflate overload inflates the tree and passes its root to bind.
 * bind finds each of the seven children by id in turn and stops at the first one that is missing.
 * It either returns a binding holding every view or throws with the resource name of that missing
 * id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

public final class LongpostEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AztecToolbar formattingToolbar;

  @NonNull
  public final AztecText longpostEditorET;

  @NonNull
  public final TextInputEditText longpostRawHtmlET;

  @NonNull
  public final TextInputLayout longpostRawHtmlIL;

  @NonNull
  public final TextInputEditText longpostSourceLinkET;

  @NonNull
  public final TextInputEditText longpostSourceTitleET;

  @NonNull
  public final TextInputEditText longpostTitleET;

  private LongpostEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AztecToolbar formattingToolbar, @NonNull AztecText longpostEditorET,
      @NonNull TextInputEditText longpostRawHtmlET, @NonNull TextInputLayout longpostRawHtmlIL,
      @NonNull TextInputEditText longpostSourceLinkET,
      @NonNull TextInputEditText longpostSourceTitleET,
      @NonNull TextInputEditText longpostTitleET) {
    this.rootView = rootView;
    this.formattingToolbar = formattingToolbar;
    this.longpostEditorET = longpostEditorET;
    this.longpostRawHtmlET = longpostRawHtmlET;
    this.longpostRawHtmlIL = longpostRawHtmlIL;
    this.longpostSourceLinkET = longpostSourceLinkET;
    this.longpostSourceTitleET = longpostSourceTitleET;
    this.longpostTitleET = longpostTitleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongpostEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload drops the root's layout_* attributes and returns an unattached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpostEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned value as the inflated root; the parent, when present, still
    // provides layout params, and attaching with a null parent throws in addView.
    View root = inflater.inflate(R.layout.longpost_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpostEditFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      // formatting_toolbar is looked up first, so it is the id reported whenever it is missing,
      // whatever else is absent.
      id = R.id.formatting_toolbar;
      AztecToolbar formattingToolbar = rootView.findViewById(id);
      if (formattingToolbar == null) {
        break missingId;
      }

      id = R.id.longpostEditorET;
      // The generic lookup casts to AztecText, so this id must belong to that class or a
      // ClassCastException is thrown.
      AztecText longpostEditorET = rootView.findViewById(id);
      if (longpostEditorET == null) {
        break missingId;
      }

      id = R.id.longpostRawHtmlET;
      TextInputEditText longpostRawHtmlET = rootView.findViewById(id);
      if (longpostRawHtmlET == null) {
        break missingId;
      }

      // The input layout and the raw-HTML edit text are looked up separately from the root,
      // because findViewById searches the whole subtree, so neither lookup depends on the other.
      id = R.id.longpostRawHtmlIL;
      TextInputLayout longpostRawHtmlIL = rootView.findViewById(id);
      if (longpostRawHtmlIL == null) {
        break missingId;
      }

      id = R.id.longpostSourceLinkET;
      TextInputEditText longpostSourceLinkET = rootView.findViewById(id);
      if (longpostSourceLinkET == null) {
        break missingId;
      }

      id = R.id.longpostSourceTitleET;
      TextInputEditText longpostSourceTitleET = rootView.findViewById(id);
      if (longpostSourceTitleET == null) {
        break missingId;
      }

      id = R.id.longpostTitleET;
      TextInputEditText longpostTitleET = rootView.findViewById(id);
      if (longpostTitleET == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new LongpostEditFragmentBinding((LinearLayout) rootView, formattingToolbar,
          longpostEditorET, longpostRawHtmlET, longpostRawHtmlIL, longpostSourceLinkET,
          longpostSourceTitleET, longpostTitleET);
    }
    // id holds the first id in lookup order whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
