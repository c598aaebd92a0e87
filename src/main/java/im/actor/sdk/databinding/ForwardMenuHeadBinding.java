/*
 * Binds the forward_menu_head layout: a FrameLayout holding a send button, a search field with its
 * buttons, a settings image, two layouts and three text views. ForwardDialogFragmentBinding,
 * ForwardMenuBinding and ForwardRootViewBinding call bind on an already inflated header view, so
 * the view they pass must contain all ten ids beneath it. Any missing id ends bind with a
 * NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ForwardMenuHeadBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so the header's outer view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCancelSearch;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtForwardSearch;

  @NonNull
  public final AppCompatImageButton imgForwardSearch;

  @NonNull
  public final AppCompatImageView imgForwardSetting;

  @NonNull
  public final LinearLayout lytEdtSearch;

  @NonNull
  public final LinearLayout lytTxtForwardTo;

  @NonNull
  public final TextView txtForwardTo;

  @NonNull
  public final TextView txtSelectChat;

  @NonNull
  public final TextView txtSelectedCount;

  private ForwardMenuHeadBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnCancelSearch, @NonNull Button btnSend,
      @NonNull EditText edtForwardSearch, @NonNull AppCompatImageButton imgForwardSearch,
      @NonNull AppCompatImageView imgForwardSetting, @NonNull LinearLayout lytEdtSearch,
      @NonNull LinearLayout lytTxtForwardTo, @NonNull TextView txtForwardTo,
      @NonNull TextView txtSelectChat, @NonNull TextView txtSelectedCount) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnSend = btnSend;
    this.edtForwardSearch = edtForwardSearch;
    this.imgForwardSearch = imgForwardSearch;
    this.imgForwardSetting = imgForwardSetting;
    this.lytEdtSearch = lytEdtSearch;
    this.lytTxtForwardTo = lytTxtForwardTo;
    this.txtForwardTo = txtForwardTo;
    this.txtSelectChat = txtSelectChat;
    this.txtSelectedCount = txtSelectedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // For standalone use: with no parent, the header is not attached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_menu_head, parent, false);
    // Attaching by hand after inflating with attachToParent false means bind receives the header's
    // own root. LayoutInflater.inflate would instead return the parent if it did the attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuHeadBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in declaration order, and the first null stops the rest. A call therefore
    // reports only one missing id, even when several are absent.
    missingId: {
      id = R.id.btnCancelSearch;
      AppCompatImageButton btnCancelSearch = rootView.findViewById(id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnSend;
      // Declared as a plain Button. findViewById's generic result is cast on assignment, so a view
      // of another class under this id throws ClassCastException.
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtForwardSearch;
      EditText edtForwardSearch = rootView.findViewById(id);
      if (edtForwardSearch == null) {
        break missingId;
      }

      id = R.id.imgForwardSearch;
      AppCompatImageButton imgForwardSearch = rootView.findViewById(id);
      if (imgForwardSearch == null) {
        break missingId;
      }

      id = R.id.imgForwardSetting;
      AppCompatImageView imgForwardSetting = rootView.findViewById(id);
      if (imgForwardSetting == null) {
        break missingId;
      }

      id = R.id.lytEdtSearch;
      LinearLayout lytEdtSearch = rootView.findViewById(id);
      if (lytEdtSearch == null) {
        break missingId;
      }

      id = R.id.lytTxtForwardTo;
      LinearLayout lytTxtForwardTo = rootView.findViewById(id);
      if (lytTxtForwardTo == null) {
        break missingId;
      }

      id = R.id.txtForwardTo;
      TextView txtForwardTo = rootView.findViewById(id);
      if (txtForwardTo == null) {
        break missingId;
      }

      id = R.id.txtSelectChat;
      TextView txtSelectChat = rootView.findViewById(id);
      if (txtSelectChat == null) {
        break missingId;
      }

      id = R.id.txtSelectedCount;
      TextView txtSelectedCount = rootView.findViewById(id);
      if (txtSelectedCount == null) {
        break missingId;
      }

      // Every argument has passed its null check here, which is what backs the @NonNull on the
      // public fields.
      return new ForwardMenuHeadBinding((FrameLayout) rootView, btnCancelSearch, btnSend,
          edtForwardSearch, imgForwardSearch, imgForwardSetting, lytEdtSearch, lytTxtForwardTo,
          txtForwardTo, txtSelectChat, txtSelectedCount);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
