/*
 * Binds the exam_setting_info_fragment layout, pairing its RelativeLayout root with a
 * DragListView, a DividerView, a LinearLayout and a Button found by id. The inflate overloads
 * inflate the layout and hand its root to bind, which checks the four ids in order and either
 * builds the binding or throws naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamSettingInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragListView examInformationDLV;

  @NonNull
  public final DividerView examInformationDV;

  @NonNull
  public final LinearLayout examInformationEmptyLL;

  @NonNull
  public final Button examInformationSaveBT;

  /**
   * Private, so only bind creates instances. Each of the four child parameters has a different
   * type, so a reordered argument list would not compile.
   */
  private ExamSettingInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DragListView examInformationDLV, @NonNull DividerView examInformationDV,
      @NonNull LinearLayout examInformationEmptyLL, @NonNull Button examInformationSaveBT) {
    this.rootView = rootView;
    this.examInformationDLV = examInformationDLV;
    this.examInformationDV = examInformationDV;
    this.examInformationEmptyLL = examInformationEmptyLL;
    this.examInformationSaveBT = examInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false; a true attachToParent is handled by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_setting_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.examInformationDLV;
      DragListView examInformationDLV = rootView.findViewById(id);
      if (examInformationDLV == null) {
        break missingId;
      }

      id = R.id.examInformationDV;
      DividerView examInformationDV = rootView.findViewById(id);
      if (examInformationDV == null) {
        break missingId;
      }

      id = R.id.examInformationEmptyLL;
      LinearLayout examInformationEmptyLL = rootView.findViewById(id);
      if (examInformationEmptyLL == null) {
        break missingId;
      }

      id = R.id.examInformationSaveBT;
      Button examInformationSaveBT = rootView.findViewById(id);
      if (examInformationSaveBT == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ExamSettingInfoFragmentBinding((RelativeLayout) rootView, examInformationDLV,
          examInformationDV, examInformationEmptyLL, examInformationSaveBT);
    }
    // Reached only through a break. For example, if examInformationEmptyLL is absent, the list and
    // divider were found, id holds R.id.examInformationEmptyLL, and examInformationSaveBT is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
