/*
 * Wraps a settings form rooted in a ScrollView with a counter checkbox, a help text, and matching
 * in and out groups, each made of a format input, a count-start input and a hint text. bind looks
 * up all eight child views by ID and builds the instance only when every one exists; both inflate
 * methods feed their inflated tree into bind. Callers read and write the form through the final
 * public fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class OrganSettingsIdFormatFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox counterCheckBox;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextInputEditText inCountStart;

  @NonNull
  public final TextInputEditText inFormat;

  @NonNull
  public final TextView inHint;

  @NonNull
  public final TextInputEditText outCountStart;

  @NonNull
  public final TextInputEditText outFormat;

  @NonNull
  public final TextView outHint;

  private OrganSettingsIdFormatFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox counterCheckBox, @NonNull TextView help,
      @NonNull TextInputEditText inCountStart, @NonNull TextInputEditText inFormat,
      @NonNull TextView inHint, @NonNull TextInputEditText outCountStart,
      @NonNull TextInputEditText outFormat, @NonNull TextView outHint) {
    this.rootView = rootView;
    this.counterCheckBox = counterCheckBox;
    this.help = help;
    this.inCountStart = inCountStart;
    this.inFormat = inFormat;
    this.inHint = inHint;
    this.outCountStart = outCountStart;
    this.outFormat = outFormat;
    this.outHint = outHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.organ_settings_id_format_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The eight lookups run in field order, counterCheckBox first and outHint last; the first null
    // leaves the block with id pointing at that view, so later views are not checked.
    missingId: {
      id = R.id.counterCheckBox;
      CheckBox counterCheckBox = rootView.findViewById(id);
      if (counterCheckBox == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.inCountStart;
      TextInputEditText inCountStart = rootView.findViewById(id);
      if (inCountStart == null) {
        break missingId;
      }

      id = R.id.inFormat;
      TextInputEditText inFormat = rootView.findViewById(id);
      if (inFormat == null) {
        break missingId;
      }

      id = R.id.inHint;
      TextView inHint = rootView.findViewById(id);
      if (inHint == null) {
        break missingId;
      }

      id = R.id.outCountStart;
      TextInputEditText outCountStart = rootView.findViewById(id);
      if (outCountStart == null) {
        break missingId;
      }

      id = R.id.outFormat;
      TextInputEditText outFormat = rootView.findViewById(id);
      if (outFormat == null) {
        break missingId;
      }

      id = R.id.outHint;
      TextView outHint = rootView.findViewById(id);
      if (outHint == null) {
        break missingId;
      }

      // All eight views are non-null at this point, matching the @NonNull fields; the ScrollView
      // cast fails with ClassCastException for any other root type.
      return new OrganSettingsIdFormatFragmentBinding((ScrollView) rootView, counterCheckBox, help,
          inCountStart, inFormat, inHint, outCountStart, outFormat, outHint);
    }
    // getResourceName turns the numeric ID left in id into its resource name so the exception text
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
