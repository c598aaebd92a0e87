/*
 * Wraps the exam_answer_item_fragment layout, whose root is a NestedScrollView, and exposes eight
 * of its child views as final fields. Callers get an instance from an inflate overload, which
 * inflates the layout and passes the result to bind, or they call bind on a view that is already
 * inflated. bind looks up every required child by id in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

public final class ExamAnswerItemFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private so callers reach it only through getRoot, which
   * returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button examAnswerBT;

  @NonNull
  public final RecyclerView examAnswerChoicesRV;

  @NonNull
  public final TextInputEditText examAnswerET;

  @NonNull
  public final TextInputLayout examAnswerIL;

  @NonNull
  public final AudioView examAnswerQuestionAV;

  @NonNull
  public final FileView examAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible examAnswerQuestionMV;

  @NonNull
  public final TextView examAnswerQuestionTV;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ExamAnswerItemFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button examAnswerBT, @NonNull RecyclerView examAnswerChoicesRV,
      @NonNull TextInputEditText examAnswerET, @NonNull TextInputLayout examAnswerIL,
      @NonNull AudioView examAnswerQuestionAV, @NonNull FileView examAnswerQuestionFV,
      @NonNull MediaViewFlexible examAnswerQuestionMV, @NonNull TextView examAnswerQuestionTV) {
    this.rootView = rootView;
    this.examAnswerBT = examAnswerBT;
    this.examAnswerChoicesRV = examAnswerChoicesRV;
    this.examAnswerET = examAnswerET;
    this.examAnswerIL = examAnswerIL;
    this.examAnswerQuestionAV = examAnswerQuestionAV;
    this.examAnswerQuestionFV = examAnswerQuestionFV;
    this.examAnswerQuestionMV = examAnswerQuestionMV;
    this.examAnswerQuestionTV = examAnswerQuestionTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; passing parent still lets the inflater build layout
    // params that suit that parent.
    View root = inflater.inflate(R.layout.exam_answer_item_fragment, parent, false);
    // Attaching by hand keeps the return value the inflated root rather than the parent; with
    // attachToParent true a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerItemFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path. For example, if examAnswerBT and examAnswerChoicesRV are found
    // but examAnswerET is not, id still holds R.id.examAnswerET at the break, so the exception
    // names that id.
    missingId: {
      id = R.id.examAnswerBT;
      // findViewById is generic and searches the root and its descendants; the declared local type
      // decides the cast, so a widget of another type under this id throws ClassCastException
      // here.
      Button examAnswerBT = rootView.findViewById(id);
      if (examAnswerBT == null) {
        break missingId;
      }

      id = R.id.examAnswerChoicesRV;
      RecyclerView examAnswerChoicesRV = rootView.findViewById(id);
      if (examAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.examAnswerET;
      TextInputEditText examAnswerET = rootView.findViewById(id);
      if (examAnswerET == null) {
        break missingId;
      }

      id = R.id.examAnswerIL;
      TextInputLayout examAnswerIL = rootView.findViewById(id);
      if (examAnswerIL == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionAV;
      AudioView examAnswerQuestionAV = rootView.findViewById(id);
      if (examAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionFV;
      FileView examAnswerQuestionFV = rootView.findViewById(id);
      if (examAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionMV;
      MediaViewFlexible examAnswerQuestionMV = rootView.findViewById(id);
      if (examAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionTV;
      TextView examAnswerQuestionTV = rootView.findViewById(id);
      if (examAnswerQuestionTV == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // view given to bind is not a NestedScrollView.
      return new ExamAnswerItemFragmentBinding((NestedScrollView) rootView, examAnswerBT,
          examAnswerChoicesRV, examAnswerET, examAnswerIL, examAnswerQuestionAV,
          examAnswerQuestionFV, examAnswerQuestionMV, examAnswerQuestionTV);
    }
    // Turns the numeric id into its full resource name for the message; only a break out of the
    // block above reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
