/*
 * Binds the exam_question_item layout by pairing its LinearLayout root with a checkbox and two
 * text views found by id. The inflate overloads inflate the layout and hand its root to bind,
 * which either returns a complete binding or throws a NullPointerException naming the first view
 * it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ExamQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never looked up by id: bind passes the root for this argument as well, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout examQuestionItemContainerLL;

  @NonNull
  public final CheckBox examQuestionItemSelectCB;

  @NonNull
  public final TextView examQuestionItemTitleTV;

  @NonNull
  public final TextView examQuestionItemTypeTV;

  private ExamQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout examQuestionItemContainerLL,
      @NonNull CheckBox examQuestionItemSelectCB, @NonNull TextView examQuestionItemTitleTV,
      @NonNull TextView examQuestionItemTypeTV) {
    this.rootView = rootView;
    this.examQuestionItemContainerLL = examQuestionItemContainerLL;
    this.examQuestionItemSelectCB = examQuestionItemSelectCB;
    this.examQuestionItemTitleTV = examQuestionItemTitleTV;
    this.examQuestionItemTypeTV = examQuestionItemTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so adding to the parent is left to the check below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.exam_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamQuestionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException even when all three child views exist.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.examQuestionItemSelectCB;
      CheckBox examQuestionItemSelectCB = rootView.findViewById(id);
      if (examQuestionItemSelectCB == null) {
        break missingId;
      }

      id = R.id.examQuestionItemTitleTV;
      TextView examQuestionItemTitleTV = rootView.findViewById(id);
      if (examQuestionItemTitleTV == null) {
        break missingId;
      }

      id = R.id.examQuestionItemTypeTV;
      TextView examQuestionItemTypeTV = rootView.findViewById(id);
      if (examQuestionItemTypeTV == null) {
        break missingId;
      }

      return new ExamQuestionItemBinding(rootView_, rootView_, examQuestionItemSelectCB,
          examQuestionItemTitleTV, examQuestionItemTypeTV);
    }
    // Reached only through a break. For example, if the checkbox is found but
    // examQuestionItemTitleTV is not, id holds R.id.examQuestionItemTitleTV and
    // examQuestionItemTypeTV is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
