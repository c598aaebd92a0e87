package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Use the {@link #inflate} or
 * {@link #bind} static methods to get a valid instance of {@link WgTransBinding}.
 */
public final class WgTransBinding implements ViewBinding {
  /**
   * The top-level ScrollView of the layout. It is reachable only through getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DecimalEditText amount;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final AppCompatSpinner type;

  /**
   * Called only by bind(), once the amount, description and type views have all been found.
   */
  private WgTransBinding(@NonNull ScrollView rootView, @NonNull DecimalEditText amount,
      @NonNull TextInputEditText description, @NonNull AppCompatSpinner type) {
    this.rootView = rootView;
    this.amount = amount;
    this.description = description;
    this.type = type;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link WgTransBinding} from the given {@link LayoutInflater}.
   */
  @NonNull
  public static WgTransBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link WgTransBinding} from the given {@link LayoutInflater}.
   * Automatically attaches the new view to the {@code root} if {@code attachToRoot} is
   * {@code true}.
   */
  @NonNull
  public static WgTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is always passed as false, so the parent only supplies layout params, and the
    // view is added by hand below.
    View root_ = inflater.inflate(R.layout.wg_trans, root, false);
    // If attachToRoot is true and root is null, addView throws a NullPointerException.
    if(attachToRoot) {
      root.addView(root_);
    }
    return WgTransBinding.bind(root_);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link WgTransBinding}.
   *
   * @throws NullPointerException if any required view has a null value.
   */
  @NonNull
  public static WgTransBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id keeps the ID of the first child that was not found, because it is assigned
    // before each lookup.
    missingId: {
      id = R.id.amount;
      // The view with this ID must be a DecimalEditText. A view of a different type throws
      // ClassCastException on assignment.
      DecimalEditText amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatSpinner type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a ScrollView.
      return new WgTransBinding((ScrollView) rootView, amount, description, type);
    }
    // The exception names the first missing ID by resource name. An ID with no name makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
