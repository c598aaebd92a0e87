/*
 * Gives code typed, non-null references to every view with an id in the fragment_editor_menu
 * layout, whose root is a ScrollView. The layout has a horizontal scroll view, image views for
 * editor actions such as bold, italic, alignment, indent, lists, links, images, tables and lines,
 * and two ColorPaletteView instances. It also has LinearLayout rows for normal text, headings H1
 * to H6, font size and line height, and their text views. Either create the binding through
 * inflate, which passes the new root to bind, or call bind on a view that was already inflated.
 * bind resolves each id in a fixed order and constructs the binding only once all of them exist,
 * throwing otherwise.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.editor.widget.ColorPaletteView;

/**
 * Every public field is final and set only by the private constructor, which is reached only from
 * bind after all lookups succeed, so callers can use any field without a null check.
 */
public final class FragmentEditorMenuBinding implements ViewBinding {
  /**
   * This is the root view handed to bind. bind casts it to ScrollView, so binding a root of
   * another type fails with ClassCastException after all child lookups have passed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These are two views of the ColorPaletteView type, looked up like any other view. This class
   * only holds them and sets nothing on them.
   */
  @NonNull
  public final ColorPaletteView cpvFontTextColor;

  @NonNull
  public final ColorPaletteView cpvHighlightColor;

  /**
   * Bound as its own field, so code can reach this scroll view directly as well as the individual
   * ivAction image views.
   */
  @NonNull
  public final HorizontalScrollView hsvActionBar;

  /**
   * Each editor action has one AppCompatImageView. None of them gets a click handler here, so the
   * code that owns the binding has to wire each one after binding.
   */
  @NonNull
  public final AppCompatImageView ivActionBlockquote;

  @NonNull
  public final AppCompatImageView ivActionBold;

  @NonNull
  public final AppCompatImageView ivActionCodeBlock;

  @NonNull
  public final AppCompatImageView ivActionIndent;

  @NonNull
  public final AppCompatImageView ivActionInsertBullets;

  @NonNull
  public final AppCompatImageView ivActionInsertImage;

  @NonNull
  public final AppCompatImageView ivActionInsertLink;

  @NonNull
  public final AppCompatImageView ivActionInsertNumbers;

  @NonNull
  public final AppCompatImageView ivActionItalic;

  @NonNull
  public final AppCompatImageView ivActionJustifyCenter;

  @NonNull
  public final AppCompatImageView ivActionJustifyFull;

  @NonNull
  public final AppCompatImageView ivActionJustifyLeft;

  @NonNull
  public final AppCompatImageView ivActionJustifyRight;

  @NonNull
  public final AppCompatImageView ivActionLine;

  @NonNull
  public final AppCompatImageView ivActionOutdent;

  @NonNull
  public final AppCompatImageView ivActionStrikethrough;

  @NonNull
  public final AppCompatImageView ivActionSubscript;

  @NonNull
  public final AppCompatImageView ivActionSuperscript;

  @NonNull
  public final AppCompatImageView ivActionTable;

  @NonNull
  public final AppCompatImageView ivActionUnderline;

  /**
   * These LinearLayout rows, including llNormal and llH1 to llH6, are plain references here; any
   * selection state or handlers come from the code that uses the binding.
   */
  @NonNull
  public final LinearLayout llFontSize;

  @NonNull
  public final LinearLayout llH1;

  @NonNull
  public final LinearLayout llH2;

  @NonNull
  public final LinearLayout llH3;

  @NonNull
  public final LinearLayout llH4;

  @NonNull
  public final LinearLayout llH5;

  @NonNull
  public final LinearLayout llH6;

  @NonNull
  public final LinearLayout llLineHeight;

  @NonNull
  public final LinearLayout llNormal;

  /**
   * Bound under the layout's generic id textView, which bind looks up as R.id.textView, so this
   * field name must stay in step with that id.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvFontSpacing;

  /**
   * Assigns each argument to its field without checks. The parameter order has to match the
   * argument order of the constructor call in bind, since many neighbouring parameters share the
   * AppCompatImageView or LinearLayout type and a swapped pair would still compile.
   */
  private FragmentEditorMenuBinding(@NonNull ScrollView rootView,
      @NonNull ColorPaletteView cpvFontTextColor, @NonNull ColorPaletteView cpvHighlightColor,
      @NonNull HorizontalScrollView hsvActionBar, @NonNull AppCompatImageView ivActionBlockquote,
      @NonNull AppCompatImageView ivActionBold, @NonNull AppCompatImageView ivActionCodeBlock,
      @NonNull AppCompatImageView ivActionIndent,
      @NonNull AppCompatImageView ivActionInsertBullets,
      @NonNull AppCompatImageView ivActionInsertImage,
      @NonNull AppCompatImageView ivActionInsertLink,
      @NonNull AppCompatImageView ivActionInsertNumbers, @NonNull AppCompatImageView ivActionItalic,
      @NonNull AppCompatImageView ivActionJustifyCenter,
      @NonNull AppCompatImageView ivActionJustifyFull,
      @NonNull AppCompatImageView ivActionJustifyLeft,
      @NonNull AppCompatImageView ivActionJustifyRight, @NonNull AppCompatImageView ivActionLine,
      @NonNull AppCompatImageView ivActionOutdent,
      @NonNull AppCompatImageView ivActionStrikethrough,
      @NonNull AppCompatImageView ivActionSubscript,
      @NonNull AppCompatImageView ivActionSuperscript, @NonNull AppCompatImageView ivActionTable,
      @NonNull AppCompatImageView ivActionUnderline, @NonNull LinearLayout llFontSize,
      @NonNull LinearLayout llH1, @NonNull LinearLayout llH2, @NonNull LinearLayout llH3,
      @NonNull LinearLayout llH4, @NonNull LinearLayout llH5, @NonNull LinearLayout llH6,
      @NonNull LinearLayout llLineHeight, @NonNull LinearLayout llNormal,
      @NonNull TextView textView, @NonNull TextView tvFontSize, @NonNull TextView tvFontSpacing) {
    this.rootView = rootView;
    this.cpvFontTextColor = cpvFontTextColor;
    this.cpvHighlightColor = cpvHighlightColor;
    this.hsvActionBar = hsvActionBar;
    this.ivActionBlockquote = ivActionBlockquote;
    this.ivActionBold = ivActionBold;
    this.ivActionCodeBlock = ivActionCodeBlock;
    this.ivActionIndent = ivActionIndent;
    this.ivActionInsertBullets = ivActionInsertBullets;
    this.ivActionInsertImage = ivActionInsertImage;
    this.ivActionInsertLink = ivActionInsertLink;
    this.ivActionInsertNumbers = ivActionInsertNumbers;
    this.ivActionItalic = ivActionItalic;
    this.ivActionJustifyCenter = ivActionJustifyCenter;
    this.ivActionJustifyFull = ivActionJustifyFull;
    this.ivActionJustifyLeft = ivActionJustifyLeft;
    this.ivActionJustifyRight = ivActionJustifyRight;
    this.ivActionLine = ivActionLine;
    this.ivActionOutdent = ivActionOutdent;
    this.ivActionStrikethrough = ivActionStrikethrough;
    this.ivActionSubscript = ivActionSubscript;
    this.ivActionSuperscript = ivActionSuperscript;
    this.ivActionTable = ivActionTable;
    this.ivActionUnderline = ivActionUnderline;
    this.llFontSize = llFontSize;
    this.llH1 = llH1;
    this.llH2 = llH2;
    this.llH3 = llH3;
    this.llH4 = llH4;
    this.llH5 = llH5;
    this.llH6 = llH6;
    this.llLineHeight = llLineHeight;
    this.llNormal = llNormal;
    this.textView = textView;
    this.tvFontSize = tvFontSize;
    this.tvFontSpacing = tvFontSpacing;
  }

  /**
   * Returns the same ScrollView that bind received, which is what callers add to a container or
   * return as the content view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is created without layout params from a parent
    // and must be given them when it is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the root gets matching layout params, and always uses attachToRoot
    // false, because with true the inflater would return the parent rather than the layout root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_editor_menu, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorMenuBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it still holds the id that was not
    // found.
    int id;
    // In this labeled block any null lookup breaks straight to the code after it, skipping the
    // constructor call, so reaching the return proves all views were found.
    missingId: {
      id = R.id.cpv_font_text_color;
      // findViewById searches rootView and its descendants, so each id must appear somewhere in
      // the inflated tree; a view found with the wrong class fails with ClassCastException at this
      // assignment rather than producing null.
      ColorPaletteView cpvFontTextColor = rootView.findViewById(id);
      if (cpvFontTextColor == null) {
        break missingId;
      }

      id = R.id.cpv_highlight_color;
      ColorPaletteView cpvHighlightColor = rootView.findViewById(id);
      if (cpvHighlightColor == null) {
        break missingId;
      }

      id = R.id.hsv_action_bar;
      HorizontalScrollView hsvActionBar = rootView.findViewById(id);
      if (hsvActionBar == null) {
        break missingId;
      }

      id = R.id.iv_action_blockquote;
      AppCompatImageView ivActionBlockquote = rootView.findViewById(id);
      if (ivActionBlockquote == null) {
        break missingId;
      }

      id = R.id.iv_action_bold;
      AppCompatImageView ivActionBold = rootView.findViewById(id);
      if (ivActionBold == null) {
        break missingId;
      }

      id = R.id.iv_action_code_block;
      AppCompatImageView ivActionCodeBlock = rootView.findViewById(id);
      if (ivActionCodeBlock == null) {
        break missingId;
      }

      id = R.id.iv_action_indent;
      AppCompatImageView ivActionIndent = rootView.findViewById(id);
      if (ivActionIndent == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_bullets;
      AppCompatImageView ivActionInsertBullets = rootView.findViewById(id);
      if (ivActionInsertBullets == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_image;
      AppCompatImageView ivActionInsertImage = rootView.findViewById(id);
      if (ivActionInsertImage == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_link;
      AppCompatImageView ivActionInsertLink = rootView.findViewById(id);
      if (ivActionInsertLink == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_numbers;
      AppCompatImageView ivActionInsertNumbers = rootView.findViewById(id);
      if (ivActionInsertNumbers == null) {
        break missingId;
      }

      id = R.id.iv_action_italic;
      AppCompatImageView ivActionItalic = rootView.findViewById(id);
      if (ivActionItalic == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_center;
      AppCompatImageView ivActionJustifyCenter = rootView.findViewById(id);
      if (ivActionJustifyCenter == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_full;
      AppCompatImageView ivActionJustifyFull = rootView.findViewById(id);
      if (ivActionJustifyFull == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_left;
      AppCompatImageView ivActionJustifyLeft = rootView.findViewById(id);
      if (ivActionJustifyLeft == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_right;
      AppCompatImageView ivActionJustifyRight = rootView.findViewById(id);
      if (ivActionJustifyRight == null) {
        break missingId;
      }

      id = R.id.iv_action_line;
      AppCompatImageView ivActionLine = rootView.findViewById(id);
      if (ivActionLine == null) {
        break missingId;
      }

      id = R.id.iv_action_outdent;
      AppCompatImageView ivActionOutdent = rootView.findViewById(id);
      if (ivActionOutdent == null) {
        break missingId;
      }

      id = R.id.iv_action_strikethrough;
      AppCompatImageView ivActionStrikethrough = rootView.findViewById(id);
      if (ivActionStrikethrough == null) {
        break missingId;
      }

      id = R.id.iv_action_subscript;
      AppCompatImageView ivActionSubscript = rootView.findViewById(id);
      if (ivActionSubscript == null) {
        break missingId;
      }

      id = R.id.iv_action_superscript;
      AppCompatImageView ivActionSuperscript = rootView.findViewById(id);
      if (ivActionSuperscript == null) {
        break missingId;
      }

      id = R.id.iv_action_table;
      AppCompatImageView ivActionTable = rootView.findViewById(id);
      if (ivActionTable == null) {
        break missingId;
      }

      id = R.id.iv_action_underline;
      AppCompatImageView ivActionUnderline = rootView.findViewById(id);
      if (ivActionUnderline == null) {
        break missingId;
      }

      id = R.id.ll_font_size;
      LinearLayout llFontSize = rootView.findViewById(id);
      if (llFontSize == null) {
        break missingId;
      }

      // The six heading rows are looked up one after another. If, say, ll_h3 is absent, llH1 and
      // llH2 are found, the break happens at ll_h3, and ll_h4 onward are never searched.
      id = R.id.ll_h1;
      LinearLayout llH1 = rootView.findViewById(id);
      if (llH1 == null) {
        break missingId;
      }

      id = R.id.ll_h2;
      LinearLayout llH2 = rootView.findViewById(id);
      if (llH2 == null) {
        break missingId;
      }

      id = R.id.ll_h3;
      LinearLayout llH3 = rootView.findViewById(id);
      if (llH3 == null) {
        break missingId;
      }

      id = R.id.ll_h4;
      LinearLayout llH4 = rootView.findViewById(id);
      if (llH4 == null) {
        break missingId;
      }

      id = R.id.ll_h5;
      LinearLayout llH5 = rootView.findViewById(id);
      if (llH5 == null) {
        break missingId;
      }

      id = R.id.ll_h6;
      LinearLayout llH6 = rootView.findViewById(id);
      if (llH6 == null) {
        break missingId;
      }

      id = R.id.ll_line_height;
      LinearLayout llLineHeight = rootView.findViewById(id);
      if (llLineHeight == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = rootView.findViewById(id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = rootView.findViewById(id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_font_spacing;
      TextView tvFontSpacing = rootView.findViewById(id);
      if (tvFontSpacing == null) {
        break missingId;
      }

      // The cast succeeds only if the root itself is a ScrollView, and the arguments must stay in
      // the constructor's parameter order.
      return new FragmentEditorMenuBinding((ScrollView) rootView, cpvFontTextColor,
          cpvHighlightColor, hsvActionBar, ivActionBlockquote, ivActionBold, ivActionCodeBlock,
          ivActionIndent, ivActionInsertBullets, ivActionInsertImage, ivActionInsertLink,
          ivActionInsertNumbers, ivActionItalic, ivActionJustifyCenter, ivActionJustifyFull,
          ivActionJustifyLeft, ivActionJustifyRight, ivActionLine, ivActionOutdent,
          ivActionStrikethrough, ivActionSubscript, ivActionSuperscript, ivActionTable,
          ivActionUnderline, llFontSize, llH1, llH2, llH3, llH4, llH5, llH6, llLineHeight,
          llNormal, textView, tvFontSize, tvFontSpacing);
    }
    // Reached only after a break, and getResourceName turns the failing id into its
    // package:type/entry name. For example, if both iv_action_bold and ll_h1 are missing, the bold
    // lookup breaks first, so only iv_action_bold appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here with NullPointerException at binding time,
    // instead of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
