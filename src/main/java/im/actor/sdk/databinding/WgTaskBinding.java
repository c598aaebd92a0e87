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

/**
 * Use the {@link #inflate} or
 * {@link #bind} static methods to get a valid instance of {@link WgTaskBinding}.
 */
public final class WgTaskBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and exposed only through getRoot(), while each
   * child below is a public final field set once in the constructor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final AppCompatSpinner status;

  @NonNull
  public final TextInputEditText title;

  /**
   * This constructor is reached only from bind(), after every required child has been found
   * non-null.
   */
  private WgTaskBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText description,
      @NonNull AppCompatSpinner status, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.description = description;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link WgTaskBinding} from the given {@link LayoutInflater}.
   */
  @NonNull
  public static WgTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link WgTaskBinding} from the given {@link LayoutInflater}.
   * Automatically attaches the new view to the {@code root} if {@code attachToRoot} is
   * {@code true}.
   */
  @NonNull
  public static WgTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is always passed as false here, so the parent is used only to build layout
    // params. Attaching is done by addView below.
    View root_ = inflater.inflate(R.layout.wg_task, root, false);
    // If attachToRoot is true, root must be non-null, or addView throws a NullPointerException.
    if(attachToRoot) {
      root.addView(root_);
    }
    return WgTaskBinding.bind(root_);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link WgTaskBinding}.
   *
   * @throws NullPointerException if any required view has a null value.
   */
  @NonNull
  public static WgTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so a break leaves it set to the first missing view.
    // Lookups stop at the first null, so the lookup order decides which ID the exception names.
    missingId: {
      id = R.id.description;
      TextInputEditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatSpinner status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ScrollView, even when all
      // three children were found.
      return new WgTaskBinding((ScrollView) rootView, description, status, title);
    }
    // The message carries the resource name of the missing ID. getResourceName throws
    // Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
