/*
 * Binds the entry pages editor layout: a RelativeLayout root holding a ViewPager2, navigation and
 * finish buttons, a page-number label, an empty-state group, a content container and an audio
 * player notification container. inflate loads the layout and forwards it to bind. bind finds each
 * of the ten children by id in a fixed order and only then calls the private constructor. A
 * fragment keeps the returned binding, puts getRoot on screen and uses the public fields directly
 * instead of its own lookups. A missing child, or a root that is not a RelativeLayout, stops
 * binding with an exception.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;

public final class EntryPagesEditorFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. getRoot's return type is narrowed to
   * RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final LinearLayout entryPagesEditorContentLL;

  @NonNull
  public final AppCompatImageView entryPagesEditorEmptyImageIV;

  @NonNull
  public final LinearLayout entryPagesEditorEmptyScreenLL;

  @NonNull
  public final AppCompatTextView entryPagesEditorEmptyTextTV;

  @NonNull
  public final AppCompatButton entryPagesEditorFinishBT;

  @NonNull
  public final AppCompatButton entryPagesEditorNextPageBT;

  @NonNull
  public final AppCompatTextView entryPagesEditorPageNumberTV;

  @NonNull
  public final AppCompatButton entryPagesEditorPreviousPageBT;

  @NonNull
  public final ViewPager2 entryPagesEditorVP;

  private EntryPagesEditorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer,
      @NonNull LinearLayout entryPagesEditorContentLL,
      @NonNull AppCompatImageView entryPagesEditorEmptyImageIV,
      @NonNull LinearLayout entryPagesEditorEmptyScreenLL,
      @NonNull AppCompatTextView entryPagesEditorEmptyTextTV,
      @NonNull AppCompatButton entryPagesEditorFinishBT,
      @NonNull AppCompatButton entryPagesEditorNextPageBT,
      @NonNull AppCompatTextView entryPagesEditorPageNumberTV,
      @NonNull AppCompatButton entryPagesEditorPreviousPageBT,
      @NonNull ViewPager2 entryPagesEditorVP) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.entryPagesEditorContentLL = entryPagesEditorContentLL;
    this.entryPagesEditorEmptyImageIV = entryPagesEditorEmptyImageIV;
    this.entryPagesEditorEmptyScreenLL = entryPagesEditorEmptyScreenLL;
    this.entryPagesEditorEmptyTextTV = entryPagesEditorEmptyTextTV;
    this.entryPagesEditorFinishBT = entryPagesEditorFinishBT;
    this.entryPagesEditorNextPageBT = entryPagesEditorNextPageBT;
    this.entryPagesEditorPageNumberTV = entryPagesEditorPageNumberTV;
    this.entryPagesEditorPreviousPageBT = entryPagesEditorPreviousPageBT;
    this.entryPagesEditorVP = entryPagesEditorVP;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryPagesEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is neither attached nor given layout parameters by a
    // container. The caller is expected to add getRoot to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryPagesEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards gives the same tree as attaching
    // directly. It also keeps the returned root as the layout's own RelativeLayout, whereas an
    // attaching inflate returns the parent. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.entry_pages_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryPagesEditorFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup searches the root and its descendants, and the ten checks are independent. Their
    // order only decides which id is reported when several are missing. For example, if both the
    // finish button and the pager are absent, only the finish button's id appears in the message.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorContentLL;
      LinearLayout entryPagesEditorContentLL = rootView.findViewById(id);
      if (entryPagesEditorContentLL == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyImageIV;
      AppCompatImageView entryPagesEditorEmptyImageIV = rootView.findViewById(id);
      if (entryPagesEditorEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyScreenLL;
      LinearLayout entryPagesEditorEmptyScreenLL = rootView.findViewById(id);
      if (entryPagesEditorEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyTextTV;
      AppCompatTextView entryPagesEditorEmptyTextTV = rootView.findViewById(id);
      if (entryPagesEditorEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorFinishBT;
      AppCompatButton entryPagesEditorFinishBT = rootView.findViewById(id);
      if (entryPagesEditorFinishBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorNextPageBT;
      AppCompatButton entryPagesEditorNextPageBT = rootView.findViewById(id);
      if (entryPagesEditorNextPageBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorPageNumberTV;
      AppCompatTextView entryPagesEditorPageNumberTV = rootView.findViewById(id);
      if (entryPagesEditorPageNumberTV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorPreviousPageBT;
      AppCompatButton entryPagesEditorPreviousPageBT = rootView.findViewById(id);
      if (entryPagesEditorPreviousPageBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorVP;
      ViewPager2 entryPagesEditorVP = rootView.findViewById(id);
      if (entryPagesEditorVP == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // the view given to bind is not a RelativeLayout.
      return new EntryPagesEditorFragmentBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, entryPagesEditorContentLL, entryPagesEditorEmptyImageIV,
          entryPagesEditorEmptyScreenLL, entryPagesEditorEmptyTextTV, entryPagesEditorFinishBT,
          entryPagesEditorNextPageBT, entryPagesEditorPageNumberTV, entryPagesEditorPreviousPageBT,
          entryPagesEditorVP);
    }
    // id still holds the value set just before the failing lookup, so the printed resource name is
    // exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
