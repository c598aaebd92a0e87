/*
 * Binds the mailbox_settings_id_format_fragment layout. Its ScrollView root holds a help text plus
 * two parallel groups of three views, one with an in prefix and one with an out prefix; each group
 * has a count-start field, a format field and a hint text. inflate inflates the root, optionally
 * attaches it, and passes it to bind. bind looks up all seven views by id and returns a binding
 * only if every one exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class MailboxSettingsIdFormatFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView help;

  /**
   * The four input fields are TextInputEditText. Each matching view in the layout must be that
   * class or a subclass, or its assignment in bind throws a ClassCastException.
   */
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

  private MailboxSettingsIdFormatFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView help, @NonNull TextInputEditText inCountStart,
      @NonNull TextInputEditText inFormat, @NonNull TextView inHint,
      @NonNull TextInputEditText outCountStart, @NonNull TextInputEditText outFormat,
      @NonNull TextView outHint) {
    this.rootView = rootView;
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
  public static MailboxSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the ScrollView root rather than
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.mailbox_settings_id_format_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Views are checked in the order help, inCountStart, inFormat, inHint, outCountStart,
      // outFormat, outHint. If inHint and outFormat are both missing, the exception names inHint,
      // the fourth view checked.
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

      return new MailboxSettingsIdFormatFragmentBinding((ScrollView) rootView, help, inCountStart,
          inFormat, inHint, outCountStart, outFormat, outHint);
    }
    // The message carries the resource name of the first missing id, not its number, and no
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
