/*
 * Wraps the exam_info_fragment layout, a RelativeLayout root holding a divider, a list and a save
 * button. The inflate overloads inflate the layout and delegate to bind. bind looks up the three
 * children in the order divider, list, button, and builds the binding only when all three are
 * present; otherwise it throws, naming the first id that was absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's DividerView, so the layout must place that class or a subclass under
   * this id, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DividerView examInformationDV;

  @NonNull
  public final RecyclerView examInformationRV;

  @NonNull
  public final Button examInformationSaveBT;

  private ExamInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DividerView examInformationDV, @NonNull RecyclerView examInformationRV,
      @NonNull Button examInformationSaveBT) {
    this.rootView = rootView;
    this.examInformationDV = examInformationDV;
    this.examInformationRV = examInformationRV;
    this.examInformationSaveBT = examInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the next lines call addView only when attachToParent is true,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The divider is checked first, so if all three children are missing the message names
      // examInformationDV.
      id = R.id.examInformationDV;
      DividerView examInformationDV = rootView.findViewById(id);
      if (examInformationDV == null) {
        break missingId;
      }

      id = R.id.examInformationRV;
      RecyclerView examInformationRV = rootView.findViewById(id);
      if (examInformationRV == null) {
        break missingId;
      }

      id = R.id.examInformationSaveBT;
      Button examInformationSaveBT = rootView.findViewById(id);
      if (examInformationSaveBT == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout, even when
      // all three children exist.
      return new ExamInfoFragmentBinding((RelativeLayout) rootView, examInformationDV,
          examInformationRV, examInformationSaveBT);
    }
    // id still holds the lookup that returned null, so its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
