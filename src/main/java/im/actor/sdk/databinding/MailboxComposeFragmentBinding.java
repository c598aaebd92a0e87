/*
 * Binds the views of the mailbox_compose_fragment layout to typed fields so callers can reach them
 * without their own lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands the root to bind, or from bind directly with a root inflated elsewhere. bind looks up each
 * of the 26 child views by id in a fixed order and fails on the first one that is absent. As a
 * result, a returned binding holds a non-null reference in every field. All fields are final and
 * set once in the private constructor, which only bind calls.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.CustomWebView;

public final class MailboxComposeFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind fills it by casting the root it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final RecyclerView attachments;

  /**
   * bodyEditor and bodyViewer are both CustomWebView, and each has its own container id. bind
   * requires all four views, so the layout must contain both web views.
   */
  @NonNull
  public final CustomWebView bodyEditor;

  @NonNull
  public final LinearLayout bodyEditorContainer;

  @NonNull
  public final CustomWebView bodyViewer;

  @NonNull
  public final LinearLayout bodyViewerContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final HorizontalScrollView hsvActionBar;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivActionInsertLink;

  @NonNull
  public final ImageView ivActionLineHeight;

  @NonNull
  public final ImageView ivActionRedo;

  @NonNull
  public final ImageView ivActionTable;

  @NonNull
  public final ImageView ivActionUndo;

  @NonNull
  public final LinearLayout layReceivers;

  @NonNull
  public final LinearLayout llActionBarContainer;

  @NonNull
  public final EditText paraph;

  @NonNull
  public final LinearLayout paraphContainer;

  @NonNull
  public final AppCompatImageView pickReceivers;

  @NonNull
  public final RecyclerView receivers;

  @NonNull
  public final TextView sender;

  @NonNull
  public final EditText subject;

  @NonNull
  public final TextView txtAttach;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor itself stores the references without checks.
   */
  private MailboxComposeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout action, @NonNull LinearLayout actionBar,
      @NonNull RecyclerView attachments, @NonNull CustomWebView bodyEditor,
      @NonNull LinearLayout bodyEditorContainer, @NonNull CustomWebView bodyViewer,
      @NonNull LinearLayout bodyViewerContainer, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout flAction, @NonNull FrameLayout flContainer,
      @NonNull HorizontalScrollView hsvActionBar, @NonNull ImageView ivAction,
      @NonNull ImageView ivActionInsertLink, @NonNull ImageView ivActionLineHeight,
      @NonNull ImageView ivActionRedo, @NonNull ImageView ivActionTable,
      @NonNull ImageView ivActionUndo, @NonNull LinearLayout layReceivers,
      @NonNull LinearLayout llActionBarContainer, @NonNull EditText paraph,
      @NonNull LinearLayout paraphContainer, @NonNull AppCompatImageView pickReceivers,
      @NonNull RecyclerView receivers, @NonNull TextView sender, @NonNull EditText subject,
      @NonNull TextView txtAttach) {
    this.rootView = rootView;
    this.action = action;
    this.actionBar = actionBar;
    this.attachments = attachments;
    this.bodyEditor = bodyEditor;
    this.bodyEditorContainer = bodyEditorContainer;
    this.bodyViewer = bodyViewer;
    this.bodyViewerContainer = bodyViewerContainer;
    this.fab = fab;
    this.flAction = flAction;
    this.flContainer = flContainer;
    this.hsvActionBar = hsvActionBar;
    this.ivAction = ivAction;
    this.ivActionInsertLink = ivActionInsertLink;
    this.ivActionLineHeight = ivActionLineHeight;
    this.ivActionRedo = ivActionRedo;
    this.ivActionTable = ivActionTable;
    this.ivActionUndo = ivActionUndo;
    this.layReceivers = layReceivers;
    this.llActionBarContainer = llActionBarContainer;
    this.paraph = paraph;
    this.paraphContainer = paraphContainer;
    this.pickReceivers = pickReceivers;
    this.receivers = receivers;
    this.sender = sender;
    this.subject = subject;
    this.txtAttach = txtAttach;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static MailboxComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and attaches by hand afterwards. With false, the
   * inflater returns the layout's own root rather than the parent, which is the view bind needs.
   * Passing the parent still lets the inflater build layout params for the root. When
   * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static MailboxComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_compose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from inflate or one inflated elsewhere. findViewById searches the root and all
   * its descendants, so nested views are found. The first lookup that returns null stops the
   * search, and the views after it are never checked.
   */
  @NonNull
  public static MailboxComposeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every failed lookup jumps out of the labeled block to the single error path, with id already
    // holding the id just tried. Reaching the return inside the block means all 26 views were
    // found.
    missingId: {
      // The lookup order decides which id is reported. If both bodyEditor (checked fourth) and fab
      // (checked eighth) are missing, the block is left at bodyEditor, so the message names only
      // bodyEditor.
      id = R.id.action;
      LinearLayout action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_bar;
      LinearLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = rootView.findViewById(id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.bodyEditor;
      CustomWebView bodyEditor = rootView.findViewById(id);
      if (bodyEditor == null) {
        break missingId;
      }

      id = R.id.bodyEditorContainer;
      LinearLayout bodyEditorContainer = rootView.findViewById(id);
      if (bodyEditorContainer == null) {
        break missingId;
      }

      id = R.id.bodyViewer;
      CustomWebView bodyViewer = rootView.findViewById(id);
      if (bodyViewer == null) {
        break missingId;
      }

      id = R.id.bodyViewerContainer;
      LinearLayout bodyViewerContainer = rootView.findViewById(id);
      if (bodyViewerContainer == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fl_action;
      FrameLayout flAction = rootView.findViewById(id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.hsv_action_bar;
      HorizontalScrollView hsvActionBar = rootView.findViewById(id);
      if (hsvActionBar == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_link;
      ImageView ivActionInsertLink = rootView.findViewById(id);
      if (ivActionInsertLink == null) {
        break missingId;
      }

      id = R.id.iv_action_line_height;
      ImageView ivActionLineHeight = rootView.findViewById(id);
      if (ivActionLineHeight == null) {
        break missingId;
      }

      id = R.id.iv_action_redo;
      ImageView ivActionRedo = rootView.findViewById(id);
      if (ivActionRedo == null) {
        break missingId;
      }

      id = R.id.iv_action_table;
      ImageView ivActionTable = rootView.findViewById(id);
      if (ivActionTable == null) {
        break missingId;
      }

      id = R.id.iv_action_undo;
      ImageView ivActionUndo = rootView.findViewById(id);
      if (ivActionUndo == null) {
        break missingId;
      }

      id = R.id.lay_receivers;
      LinearLayout layReceivers = rootView.findViewById(id);
      if (layReceivers == null) {
        break missingId;
      }

      id = R.id.ll_action_bar_container;
      LinearLayout llActionBarContainer = rootView.findViewById(id);
      if (llActionBarContainer == null) {
        break missingId;
      }

      id = R.id.paraph;
      EditText paraph = rootView.findViewById(id);
      if (paraph == null) {
        break missingId;
      }

      id = R.id.paraphContainer;
      LinearLayout paraphContainer = rootView.findViewById(id);
      if (paraphContainer == null) {
        break missingId;
      }

      id = R.id.pick_receivers;
      // findViewById's result is cast to AppCompatImageView on assignment. The view with id
      // pick_receivers must therefore be that class or a subclass, or a ClassCastException is
      // thrown here.
      AppCompatImageView pickReceivers = rootView.findViewById(id);
      if (pickReceivers == null) {
        break missingId;
      }

      id = R.id.receivers;
      RecyclerView receivers = rootView.findViewById(id);
      if (receivers == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = rootView.findViewById(id);
      if (sender == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.txt_attach;
      TextView txtAttach = rootView.findViewById(id);
      if (txtAttach == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups succeed. A root of another type that
      // still holds every id throws a ClassCastException here instead of the missing-view error.
      return new MailboxComposeFragmentBinding((RelativeLayout) rootView, action, actionBar,
          attachments, bodyEditor, bodyEditorContainer, bodyViewer, bodyViewerContainer, fab,
          flAction, flContainer, hsvActionBar, ivAction, ivActionInsertLink, ivActionLineHeight,
          ivActionRedo, ivActionTable, ivActionUndo, layReceivers, llActionBarContainer, paraph,
          paraphContainer, pickReceivers, receivers, sender, subject, txtAttach);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable. getResourceName throws Resources.NotFoundException if the root's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and inflate to the caller. No
    // binding object exists when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
