/*
 * Binds the exam_choice_item layout, a LinearLayout root holding a delete icon, a file view, a
 * radio button and a title text. The root serves as both getRoot and the container field. bind
 * therefore looks up only four children by id, and a missing one ends in a NullPointerException
 * that names its resource.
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

public final class ExamChoiceItemBinding implements ViewBinding {
  /**
   * The same object as examChoiceItemContainerLL; the two names exist only so it can be reached
   * both as the ViewBinding root and as a named field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id; bind fills it by casting the root, so changes made through it affect getRoot
   * as well.
   */
  @NonNull
  public final LinearLayout examChoiceItemContainerLL;

  @NonNull
  public final AppCompatImageView examChoiceItemDeleteBT;

  @NonNull
  public final FileView examChoiceItemFV;

  @NonNull
  public final RadioButton examChoiceItemRB;

  @NonNull
  public final TextView examChoiceItemTitleTV;

  private ExamChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout examChoiceItemContainerLL,
      @NonNull AppCompatImageView examChoiceItemDeleteBT, @NonNull FileView examChoiceItemFV,
      @NonNull RadioButton examChoiceItemRB, @NonNull TextView examChoiceItemTitleTV) {
    this.rootView = rootView;
    this.examChoiceItemContainerLL = examChoiceItemContainerLL;
    this.examChoiceItemDeleteBT = examChoiceItemDeleteBT;
    this.examChoiceItemFV = examChoiceItemFV;
    this.examChoiceItemRB = examChoiceItemRB;
    this.examChoiceItemTitleTV = examChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only shapes layout params; passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.exam_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamChoiceItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Runs before id is first set, so a root that is not a LinearLayout fails with
      // ClassCastException here and never reaches the missing-view message.
      LinearLayout examChoiceItemContainerLL = (LinearLayout) rootView;

      // Lookups run delete icon, file view, radio button, then title; the first one missing stops
      // the chain and is the one reported.
      id = R.id.examChoiceItemDeleteBT;
      AppCompatImageView examChoiceItemDeleteBT = rootView.findViewById(id);
      if (examChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.examChoiceItemFV;
      FileView examChoiceItemFV = rootView.findViewById(id);
      if (examChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.examChoiceItemRB;
      RadioButton examChoiceItemRB = rootView.findViewById(id);
      if (examChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.examChoiceItemTitleTV;
      TextView examChoiceItemTitleTV = rootView.findViewById(id);
      if (examChoiceItemTitleTV == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the container, so both fields point
      // at the same LinearLayout.
      return new ExamChoiceItemBinding((LinearLayout) rootView, examChoiceItemContainerLL,
          examChoiceItemDeleteBT, examChoiceItemFV, examChoiceItemRB, examChoiceItemTitleTV);
    }
    // Only a break from the block reaches here, and at that point id holds the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
