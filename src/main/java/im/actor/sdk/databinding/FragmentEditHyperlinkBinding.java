/*
 * Binds the fragment_edit_hyperlink layout, a LinearLayout root with a Button and two
 * TextInputEditText fields, into typed final references. inflate passes the new tree to bind. bind
 * looks up btn_ok, et_address and et_display_text in that order and throws a NullPointerException
 * naming the first one missing.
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

public final class FragmentEditHyperlinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etDisplayText;

  private FragmentEditHyperlinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etDisplayText) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAddress = etAddress;
    this.etDisplayText = etDisplayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditHyperlinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the XML root are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditHyperlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView below, which throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_edit_hyperlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditHyperlinkBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // Layout ids use underscores while fields use camel case, so btn_ok ends up in btnOk; an id
      // renamed in the layout must also be changed in this lookup.
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_address;
      TextInputEditText etAddress = (TextInputEditText) rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_display_text;
      TextInputEditText etDisplayText = (TextInputEditText) rootView.findViewById(id);
      if (etDisplayText == null) {
        break missingId;
      }

      return new FragmentEditHyperlinkBinding((LinearLayout) rootView, btnOk, etAddress,
          etDisplayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
