/*
 * Binds the views of the finance_trans_fragment layout, whose root is a ScrollView, to typed
 * fields so callers can reach them without repeated lookups. Both inflate overloads create the
 * layout and hand its root to bind. bind looks up thirteen child IDs in a fixed order and builds
 * the instance through the private constructor. If any lookup returns null, bind stops at that ID
 * and throws with the resource's name, so a returned binding always has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.finance.view.TagInput;
import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.view.DividerView;

public final class FinanceTransFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, which
   * returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DecimalEditText amount;

  @NonNull
  public final TextInputLayout amountTitle;

  @NonNull
  public final Button assign;

  @NonNull
  public final AppCompatSpinner category;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final Button date;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final AppCompatSpinner source;

  @NonNull
  public final TagInput tags;

  @NonNull
  public final AppCompatSpinner type;

  /**
   * Private, so instances come only from bind, after each view has been found and checked for
   * null; it just stores the references in the order bind passes them.
   */
  private FinanceTransFragmentBinding(@NonNull ScrollView rootView,
      @NonNull DecimalEditText amount, @NonNull TextInputLayout amountTitle,
      @NonNull Button assign, @NonNull AppCompatSpinner category,
      @NonNull LinearLayout categoryContainer, @NonNull Button date,
      @NonNull TextInputEditText description, @NonNull DividerView divider,
      @NonNull RecyclerView members, @NonNull LinearLayout membersContainer,
      @NonNull AppCompatSpinner source, @NonNull TagInput tags, @NonNull AppCompatSpinner type) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountTitle = amountTitle;
    this.assign = assign;
    this.category = category;
    this.categoryContainer = categoryContainer;
    this.date = date;
    this.description = description;
    this.divider = divider;
    this.members = members;
    this.membersContainer = membersContainer;
    this.source = source;
    this.tags = tags;
    this.type = type;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and no parent supplies layout
   * params to the root.
   */
  @NonNull
  public static FinanceTransFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater.inflate and adds the root to parent itself when
   * attachToParent is true, so the binding wraps the inflated root rather than the parent. parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FinanceTransFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finance_trans_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses a labelled block. Each lookup stores its ID in id before searching, and a null result
   * breaks out of the block, so the code after it reports exactly that ID. Lookups run in field
   * order, so if both amount and date were missing the exception would name amount. The cast of
   * rootView to ScrollView requires the layout root to be a ScrollView; any other root fails with
   * ClassCastException.
   */
  @NonNull
  public static FinanceTransFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      DecimalEditText amount = (DecimalEditText) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_title;
      TextInputLayout amountTitle = (TextInputLayout) rootView.findViewById(id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.assign;
      Button assign = (Button) rootView.findViewById(id);
      if (assign == null) {
        break missingId;
      }

      id = R.id.category;
      AppCompatSpinner category = (AppCompatSpinner) rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = (LinearLayout) rootView.findViewById(id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = (Button) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = (TextInputEditText) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = (DividerView) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = (RecyclerView) rootView.findViewById(id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = (LinearLayout) rootView.findViewById(id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.source;
      AppCompatSpinner source = (AppCompatSpinner) rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.tags;
      TagInput tags = (TagInput) rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatSpinner type = (AppCompatSpinner) rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new FinanceTransFragmentBinding((ScrollView) rootView, amount, amountTitle, assign,
          category, categoryContainer, date, description, divider, members, membersContainer,
          source, tags, type);
    }
    // Reached only through a break. getResourceName turns the numeric id captured before the
    // failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
