/*
 * Binds the project_home_fragment layout to typed fields. inflate builds the tree, and bind finds
 * twelve views by id inside it in the order of the fields. The private constructor keeps them with
 * a root that bind casts to KeyboardLayout. A missing id ends bind with a NullPointerException
 * naming it, so a returned binding never has a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.BoardView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

/**
 * Made only through bind; each instance points into one view tree and has no mutable state.
 */
public final class ProjectHomeFragmentBinding implements ViewBinding {
  /**
   * KeyboardLayout is the SDK class from im.actor.sdk.controllers.conversation, so the layout's
   * root element must be that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  private final KeyboardLayout rootView;

  /**
   * BoardView is from the draglistview library, which lays out draggable lists as columns on a
   * board.
   */
  @NonNull
  public final BoardView boardView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView emptyPanel;

  /**
   * This ExtendedFloatingActionButton is the project's own class from
   * im.actor.core.modules.project.view, not the Material Components class of the same name, as the
   * import shows.
   */
  @NonNull
  public final ExtendedFloatingActionButton projectAddItemFAB;

  @NonNull
  public final AppCompatTextView projectAddListTV;

  @NonNull
  public final AppCompatImageView projectCancelNewListIV;

  @NonNull
  public final AppCompatImageView projectEmojiNewListIV;

  @NonNull
  public final FrameLayout projectSearchFL;

  @NonNull
  public final LinearLayout projectStreamLL;

  @NonNull
  public final TextView projectStreamTV;

  @NonNull
  public final AppCompatImageView projectSubmitNewListIV;

  @NonNull
  public final AppCompatEditText projectTitleNewListET;

  private ProjectHomeFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull BoardView boardView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView emptyPanel,
      @NonNull ExtendedFloatingActionButton projectAddItemFAB,
      @NonNull AppCompatTextView projectAddListTV,
      @NonNull AppCompatImageView projectCancelNewListIV,
      @NonNull AppCompatImageView projectEmojiNewListIV, @NonNull FrameLayout projectSearchFL,
      @NonNull LinearLayout projectStreamLL, @NonNull TextView projectStreamTV,
      @NonNull AppCompatImageView projectSubmitNewListIV,
      @NonNull AppCompatEditText projectTitleNewListET) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.container = container;
    this.emptyPanel = emptyPanel;
    this.projectAddItemFAB = projectAddItemFAB;
    this.projectAddListTV = projectAddListTV;
    this.projectCancelNewListIV = projectCancelNewListIV;
    this.projectEmojiNewListIV = projectEmojiNewListIV;
    this.projectSearchFL = projectSearchFL;
    this.projectStreamLL = projectStreamLL;
    this.projectStreamTV = projectStreamTV;
    this.projectSubmitNewListIV = projectSubmitNewListIV;
    this.projectTitleNewListET = projectTitleNewListET;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which bind needs for its
    // cast; attaching, if requested, follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.project_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere from the same layout. A wrong root class fails with
   * ClassCastException at the final cast, after all twelve lookups succeed.
   */
  @NonNull
  public static ProjectHomeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing; id then holds its resource id.
    int id;
    missingId: {
      // Generic ids such as boardView, container and emptyPanel are looked up only within
      // rootView. If nested content reuses an id, findViewById returns the first match in its
      // traversal.
      id = R.id.boardView;
      BoardView boardView = rootView.findViewById(id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyPanel;
      AppCompatImageView emptyPanel = rootView.findViewById(id);
      if (emptyPanel == null) {
        break missingId;
      }

      id = R.id.projectAddItemFAB;
      // The generic findViewById casts to ExtendedFloatingActionButton on assignment, so a view
      // with this id but of another class throws ClassCastException rather than counting as
      // missing.
      ExtendedFloatingActionButton projectAddItemFAB = rootView.findViewById(id);
      if (projectAddItemFAB == null) {
        break missingId;
      }

      id = R.id.projectAddListTV;
      AppCompatTextView projectAddListTV = rootView.findViewById(id);
      if (projectAddListTV == null) {
        break missingId;
      }

      id = R.id.projectCancelNewListIV;
      AppCompatImageView projectCancelNewListIV = rootView.findViewById(id);
      if (projectCancelNewListIV == null) {
        break missingId;
      }

      id = R.id.projectEmojiNewListIV;
      AppCompatImageView projectEmojiNewListIV = rootView.findViewById(id);
      if (projectEmojiNewListIV == null) {
        break missingId;
      }

      id = R.id.projectSearchFL;
      FrameLayout projectSearchFL = rootView.findViewById(id);
      if (projectSearchFL == null) {
        break missingId;
      }

      id = R.id.projectStreamLL;
      LinearLayout projectStreamLL = rootView.findViewById(id);
      if (projectStreamLL == null) {
        break missingId;
      }

      id = R.id.projectStreamTV;
      TextView projectStreamTV = rootView.findViewById(id);
      if (projectStreamTV == null) {
        break missingId;
      }

      id = R.id.projectSubmitNewListIV;
      AppCompatImageView projectSubmitNewListIV = rootView.findViewById(id);
      if (projectSubmitNewListIV == null) {
        break missingId;
      }

      // Last of the twelve checks. For example, a layout missing only projectStreamTV passes nine
      // lookups, fails the tenth, and never reaches projectSubmitNewListIV or this one.
      id = R.id.projectTitleNewListET;
      AppCompatEditText projectTitleNewListET = rootView.findViewById(id);
      if (projectTitleNewListET == null) {
        break missingId;
      }

      return new ProjectHomeFragmentBinding((KeyboardLayout) rootView, boardView, container,
          emptyPanel, projectAddItemFAB, projectAddListTV, projectCancelNewListIV,
          projectEmojiNewListIV, projectSearchFL, projectStreamLL, projectStreamTV,
          projectSubmitNewListIV, projectTitleNewListET);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ followed by
    // the missing entry name. The label and this local can share a name because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
