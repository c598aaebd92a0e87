/*
 * Binds the exam choice list-item layout to typed views: a LinearLayout root holding a delete
 * icon, a FileView, a RadioButton and a title TextView. Both inflate overloads end in bind, which
 * checks the four child ids in order and throws a NullPointerException naming the first one
 * absent. Once bind returns, every public field is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class EducationExamChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child view: bind fills it with the root itself, so this field and
   * getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout eduExamChoiceItemContainerLL;

  @NonNull
  public final AppCompatImageView eduExamChoiceItemDeleteBT;

  @NonNull
  public final FileView eduExamChoiceItemFV;

  @NonNull
  public final RadioButton eduExamChoiceItemRB;

  @NonNull
  public final TextView eduExamChoiceItemTitleTV;

  private EducationExamChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout eduExamChoiceItemContainerLL,
      @NonNull AppCompatImageView eduExamChoiceItemDeleteBT, @NonNull FileView eduExamChoiceItemFV,
      @NonNull RadioButton eduExamChoiceItemRB, @NonNull TextView eduExamChoiceItemTitleTV) {
    this.rootView = rootView;
    this.eduExamChoiceItemContainerLL = eduExamChoiceItemContainerLL;
    this.eduExamChoiceItemDeleteBT = eduExamChoiceItemDeleteBT;
    this.eduExamChoiceItemFV = eduExamChoiceItemFV;
    this.eduExamChoiceItemRB = eduExamChoiceItemRB;
    this.eduExamChoiceItemTitleTV = eduExamChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so a non-null parent only supplies layout params; attaching is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.education_exam_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is cast rather than looked up, so no id is checked for it. A root of another
      // type throws ClassCastException here, before any child lookup.
      LinearLayout eduExamChoiceItemContainerLL = (LinearLayout) rootView;

      // findViewById searches rootView and its descendants. The first null jumps past the return
      // with id set to that lookup; for example, a missing RadioButton reports
      // R.id.eduExamChoiceItemRB.
      id = R.id.eduExamChoiceItemDeleteBT;
      AppCompatImageView eduExamChoiceItemDeleteBT = rootView.findViewById(id);
      if (eduExamChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemFV;
      FileView eduExamChoiceItemFV = rootView.findViewById(id);
      if (eduExamChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemRB;
      RadioButton eduExamChoiceItemRB = rootView.findViewById(id);
      if (eduExamChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemTitleTV;
      TextView eduExamChoiceItemTitleTV = rootView.findViewById(id);
      if (eduExamChoiceItemTitleTV == null) {
        break missingId;
      }

      return new EducationExamChoiceItemBinding((LinearLayout) rootView,
          eduExamChoiceItemContainerLL, eduExamChoiceItemDeleteBT, eduExamChoiceItemFV,
          eduExamChoiceItemRB, eduExamChoiceItemTitleTV);
    }
    // This line is only reached through a break, so id is always the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
