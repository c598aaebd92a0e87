/*
 * Gives typed access to the entity settings list layout, a LinearLayout root with one ListView
 * that callers reach through the collection field. Both inflate overloads build the view tree and
 * pass it to bind. bind looks the list up by id, casts the root and only then constructs the
 * binding. getRoot returns that root so a fragment or container can show it. A layout without the
 * list fails inside bind and yields no binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EntitySettingsListFragmentBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView collection;

  private EntitySettingsListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntitySettingsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntitySettingsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout parameters for
    // the root. Attaching is done by hand just below, which means attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.entity_settings_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntitySettingsListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.collection;
      ListView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      return new EntitySettingsListFragmentBinding((LinearLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
