/*
 * Binds the forward_root_view layout: a CoordinatorLayout holding a forward list, a dialog
 * fragment container, cancel areas, a nested header and a settings sheet. The sheet has
 * send-as-copy and remove-caption checkboxes plus save and cancel buttons. inflate builds the tree
 * and calls bind, which resolves fifteen views in alphabetical id order, wraps the header in
 * ForwardMenuHeadBinding and passes everything to the private constructor. The first view that
 * cannot be found produces a NullPointerException naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ForwardRootViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btmSheetForwardSetting;

  @NonNull
  public final Button btnCancelSetting;

  @NonNull
  public final Button btnSaveSetting;

  @NonNull
  public final CheckBox chkRemoveCaption;

  @NonNull
  public final CheckBox chkSendAsCopy;

  @NonNull
  public final FrameLayout dialogFragmentContainer;

  @NonNull
  public final LinearLayout forwardBottomSheet;

  /**
   * Holds a second binding rather than a view; the header's own root is headerView.getRoot().
   */
  @NonNull
  public final ForwardMenuHeadBinding headerView;

  @NonNull
  public final LinearLayout lytRemoveCaption;

  @NonNull
  public final LinearLayout lytSendAsCopy;

  @NonNull
  public final RecyclerView rclForward;

  @NonNull
  public final FrameLayout sheetCancelForward;

  @NonNull
  public final FrameLayout sheetCancelSetting;

  @NonNull
  public final TextView txtRemoveCaption;

  @NonNull
  public final TextView txtSendAsCopy;

  private ForwardRootViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btmSheetForwardSetting, @NonNull Button btnCancelSetting,
      @NonNull Button btnSaveSetting, @NonNull CheckBox chkRemoveCaption,
      @NonNull CheckBox chkSendAsCopy, @NonNull FrameLayout dialogFragmentContainer,
      @NonNull LinearLayout forwardBottomSheet, @NonNull ForwardMenuHeadBinding headerView,
      @NonNull LinearLayout lytRemoveCaption, @NonNull LinearLayout lytSendAsCopy,
      @NonNull RecyclerView rclForward, @NonNull FrameLayout sheetCancelForward,
      @NonNull FrameLayout sheetCancelSetting, @NonNull TextView txtRemoveCaption,
      @NonNull TextView txtSendAsCopy) {
    this.rootView = rootView;
    this.btmSheetForwardSetting = btmSheetForwardSetting;
    this.btnCancelSetting = btnCancelSetting;
    this.btnSaveSetting = btnSaveSetting;
    this.chkRemoveCaption = chkRemoveCaption;
    this.chkSendAsCopy = chkSendAsCopy;
    this.dialogFragmentContainer = dialogFragmentContainer;
    this.forwardBottomSheet = forwardBottomSheet;
    this.headerView = headerView;
    this.lytRemoveCaption = lytRemoveCaption;
    this.lytSendAsCopy = lytSendAsCopy;
    this.rclForward = rclForward;
    this.sheetCancelForward = sheetCancelForward;
    this.sheetCancelSetting = sheetCancelSetting;
    this.txtRemoveCaption = txtRemoveCaption;
    this.txtSendAsCopy = txtSendAsCopy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the CoordinatorLayout root gets no container layout params, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so that root is always this layout's own root, which
    // bind needs. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.forward_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardRootViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the code after the labelled block reports whichever
    // lookup triggered the break. If the header is present but one of its children is gone, the
    // failure comes from ForwardMenuHeadBinding.bind instead and names that child.
    missingId: {
      id = R.id.btmSheetForwardSetting;
      LinearLayout btmSheetForwardSetting = rootView.findViewById(id);
      if (btmSheetForwardSetting == null) {
        break missingId;
      }

      id = R.id.btnCancelSetting;
      Button btnCancelSetting = rootView.findViewById(id);
      if (btnCancelSetting == null) {
        break missingId;
      }

      id = R.id.btnSaveSetting;
      Button btnSaveSetting = rootView.findViewById(id);
      if (btnSaveSetting == null) {
        break missingId;
      }

      id = R.id.chkRemoveCaption;
      CheckBox chkRemoveCaption = rootView.findViewById(id);
      if (chkRemoveCaption == null) {
        break missingId;
      }

      id = R.id.chkSendAsCopy;
      CheckBox chkSendAsCopy = rootView.findViewById(id);
      if (chkSendAsCopy == null) {
        break missingId;
      }

      id = R.id.dialogFragmentContainer;
      FrameLayout dialogFragmentContainer = rootView.findViewById(id);
      if (dialogFragmentContainer == null) {
        break missingId;
      }

      id = R.id.forwardBottomSheet;
      LinearLayout forwardBottomSheet = rootView.findViewById(id);
      if (forwardBottomSheet == null) {
        break missingId;
      }

      // The header is required like any other view: a null here breaks out before the nested bind
      // is attempted.
      id = R.id.headerView;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a faulty header hides any later missing ids such as
      // rclForward.
      ForwardMenuHeadBinding binding_headerView = ForwardMenuHeadBinding.bind(headerView);

      id = R.id.lytRemoveCaption;
      LinearLayout lytRemoveCaption = rootView.findViewById(id);
      if (lytRemoveCaption == null) {
        break missingId;
      }

      id = R.id.lytSendAsCopy;
      LinearLayout lytSendAsCopy = rootView.findViewById(id);
      if (lytSendAsCopy == null) {
        break missingId;
      }

      id = R.id.rclForward;
      RecyclerView rclForward = rootView.findViewById(id);
      if (rclForward == null) {
        break missingId;
      }

      id = R.id.sheetCancelForward;
      FrameLayout sheetCancelForward = rootView.findViewById(id);
      if (sheetCancelForward == null) {
        break missingId;
      }

      id = R.id.sheetCancelSetting;
      FrameLayout sheetCancelSetting = rootView.findViewById(id);
      if (sheetCancelSetting == null) {
        break missingId;
      }

      id = R.id.txtRemoveCaption;
      TextView txtRemoveCaption = rootView.findViewById(id);
      if (txtRemoveCaption == null) {
        break missingId;
      }

      id = R.id.txtSendAsCopy;
      TextView txtSendAsCopy = rootView.findViewById(id);
      if (txtSendAsCopy == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups here and the header's ten have succeeded.
      return new ForwardRootViewBinding((CoordinatorLayout) rootView, btmSheetForwardSetting,
          btnCancelSetting, btnSaveSetting, chkRemoveCaption, chkSendAsCopy, dialogFragmentContainer,
          forwardBottomSheet, binding_headerView, lytRemoveCaption, lytSendAsCopy, rclForward,
          sheetCancelForward, sheetCancelSetting, txtRemoveCaption, txtSendAsCopy);
    }
    // Example: a layout without txtSendAsCopy passes fourteen checks, id is left at
    // R.id.txtSendAsCopy, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
