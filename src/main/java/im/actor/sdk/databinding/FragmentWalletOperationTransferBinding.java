/*
 * Binds the views of the fragment_wallet_operation_transfer layout to typed final fields,
 * including the project's DecimalEditText and AvatarView, plus one plain View. Both inflate
 * methods end in bind, and bind can also be called on a root that was inflated elsewhere. bind
 * looks up all 18 child views by id, in a fixed order, and constructs an instance only if every
 * lookup succeeds. If a lookup fails, it throws with the resource name of the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Implements ViewBinding, so holders of the binding can get the layout root through getRoot
 * without knowing this class.
 */
public final class FragmentWalletOperationTransferBinding implements ViewBinding {
   /**
    * Root of the inflated layout, cast to ConstraintLayout by bind and exposed only through
    * getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final NestedScrollView mainContainer;
   /**
    * Only the FrameLayout itself is bound; nothing in this class looks up or adds views inside it.
    */
   @NonNull
   public final FrameLayout pickContactFragment;
   /**
    * Typed as plain View, so whatever view class the layout uses under this id satisfies the
    * lookup.
    */
   @NonNull
   public final View walletOprContactDividerV;
   @NonNull
   public final LinearLayout walletOprContactLL;
   /**
    * A project view class: the view with this id must be an AvatarView or a subclass, or the
    * lookup in bind throws ClassCastException.
    */
   @NonNull
   public final AvatarView walletOprTransferContactAvatar;
   @NonNull
   public final LinearLayout walletOprTransferContactLL;
   @NonNull
   public final AppCompatTextView walletOprTransferContactName;
   @NonNull
   public final AppCompatTextView walletOprTransferContactTitleTV;
   @NonNull
   public final AppCompatTextView walletOprTransferCurrencyTV;
   @NonNull
   public final AppCompatEditText walletOprTransferDescET;
   /**
    * Declared as DecimalEditText rather than AppCompatEditText, so the layout must use that class
    * for this id.
    */
   @NonNull
   public final DecimalEditText walletOprTransferPayAmountET;
   @NonNull
   public final LinearLayout walletOprTransferPayAmountLL;
   @NonNull
   public final AppCompatTextView walletOprTransferPayFromWalletTV;
   @NonNull
   public final RadioButton walletOprTransferPayToWalletRB;
   @NonNull
   public final RadioButton walletOprTransferToFriendRB;
   @NonNull
   public final RadioGroup walletOprTransferToRG;
   @NonNull
   public final LinearLayout walletOprTransferToWalletLL;
   @NonNull
   public final AppCompatTextView walletOprTransferWalletBalanceTV;

   /**
    * Only bind calls this constructor. The arguments are positional, and five of them are
    * AppCompatTextViews, so reordering them in bind's call would compile but bind the wrong text
    * views to the fields.
    */
   private FragmentWalletOperationTransferBinding(
           @NonNull ConstraintLayout rootView,
           @NonNull NestedScrollView mainContainer,
           @NonNull FrameLayout pickContactFragment,
           @NonNull View walletOprContactDividerV,
           @NonNull LinearLayout walletOprContactLL,
           @NonNull AvatarView walletOprTransferContactAvatar,
           @NonNull LinearLayout walletOprTransferContactLL,
           @NonNull AppCompatTextView walletOprTransferContactName,
           @NonNull AppCompatTextView walletOprTransferContactTitleTV,
           @NonNull AppCompatTextView walletOprTransferCurrencyTV,
           @NonNull AppCompatEditText walletOprTransferDescET,
           @NonNull DecimalEditText walletOprTransferPayAmountET,
           @NonNull LinearLayout walletOprTransferPayAmountLL,
           @NonNull AppCompatTextView walletOprTransferPayFromWalletTV,
           @NonNull RadioButton walletOprTransferPayToWalletRB,
           @NonNull RadioButton walletOprTransferToFriendRB,
           @NonNull RadioGroup walletOprTransferToRG,
           @NonNull LinearLayout walletOprTransferToWalletLL,
           @NonNull AppCompatTextView walletOprTransferWalletBalanceTV) {
      this.rootView = rootView;
      this.mainContainer = mainContainer;
      this.pickContactFragment = pickContactFragment;
      this.walletOprContactDividerV = walletOprContactDividerV;
      this.walletOprContactLL = walletOprContactLL;
      this.walletOprTransferContactAvatar = walletOprTransferContactAvatar;
      this.walletOprTransferContactLL = walletOprTransferContactLL;
      this.walletOprTransferContactName = walletOprTransferContactName;
      this.walletOprTransferContactTitleTV = walletOprTransferContactTitleTV;
      this.walletOprTransferCurrencyTV = walletOprTransferCurrencyTV;
      this.walletOprTransferDescET = walletOprTransferDescET;
      this.walletOprTransferPayAmountET = walletOprTransferPayAmountET;
      this.walletOprTransferPayAmountLL = walletOprTransferPayAmountLL;
      this.walletOprTransferPayFromWalletTV = walletOprTransferPayFromWalletTV;
      this.walletOprTransferPayToWalletRB = walletOprTransferPayToWalletRB;
      this.walletOprTransferToFriendRB = walletOprTransferToFriendRB;
      this.walletOprTransferToRG = walletOprTransferToRG;
      this.walletOprTransferToWalletLL = walletOprTransferToWalletLL;
      this.walletOprTransferWalletBalanceTV = walletOprTransferWalletBalanceTV;
   }

   /**
    * Returns the same view that was passed to bind, after its cast to ConstraintLayout.
    */
   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates without a container, so the root gets no parent-derived layout params and is left
    * detached.
    */
   @NonNull
   public static FragmentWalletOperationTransferBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * A null parent is allowed only when attachToParent is false, because the attach step calls
    * parent.addView.
    */
   @NonNull
   public static FragmentWalletOperationTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false, so the inflater returns the layout root and not the parent,
      // while still using the parent for layout params.
      View root = inflater.inflate(R.layout.fragment_wallet_operation_transfer, parent, false);
      // The manual addView keeps the return value the layout root whether or not the view is
      // attached.
      if (attachToParent) {
         parent.addView(root);
      }
      // Binding right after inflation makes a layout lacking any expected id fail here at once.
      return bind(root);
   }

   /**
    * Accepts any root whose subtree contains all 18 ids. It throws NullPointerException naming the
    * first missing id, or ClassCastException if a found view or the root has the wrong class.
    */
   @NonNull
   public static FragmentWalletOperationTransferBinding bind(@NonNull View rootView) {
      // Each lookup leaves the block with the id of the first missing view.
      int id;
      // Every failed lookup breaks out of this block with id set to the id just searched, which is
      // what the code after the block reports.
      missingId:
      {
         id = R.id.mainContainer;
         // findViewById infers its return type from the assignment, so each line both finds the
         // view and casts it to the field's type.
         NestedScrollView mainContainer = rootView.findViewById(id);
         if (mainContainer == null) {
            break missingId;
         }

         id = R.id.pickContactFragment;
         FrameLayout pickContactFragment = rootView.findViewById(id);
         if (pickContactFragment == null) {
            break missingId;
         }

         id = R.id.walletOprContactDividerV;
         View walletOprContactDividerV = rootView.findViewById(id);
         if (walletOprContactDividerV == null) {
            break missingId;
         }

         id = R.id.walletOprContactLL;
         LinearLayout walletOprContactLL = rootView.findViewById(id);
         if (walletOprContactLL == null) {
            break missingId;
         }

         id = R.id.walletOprTransferContactAvatar;
         AvatarView walletOprTransferContactAvatar = rootView.findViewById(id);
         if (walletOprTransferContactAvatar == null) {
            break missingId;
         }

         id = R.id.walletOprTransferContactLL;
         LinearLayout walletOprTransferContactLL = rootView.findViewById(id);
         if (walletOprTransferContactLL == null) {
            break missingId;
         }

         id = R.id.walletOprTransferContactName;
         AppCompatTextView walletOprTransferContactName = rootView.findViewById(id);
         if (walletOprTransferContactName == null) {
            break missingId;
         }

         id = R.id.walletOprTransferContactTitleTV;
         AppCompatTextView walletOprTransferContactTitleTV = rootView.findViewById(id);
         if (walletOprTransferContactTitleTV == null) {
            break missingId;
         }

         id = R.id.walletOprTransferCurrencyTV;
         AppCompatTextView walletOprTransferCurrencyTV = rootView.findViewById(id);
         if (walletOprTransferCurrencyTV == null) {
            break missingId;
         }

         id = R.id.walletOprTransferDescET;
         AppCompatEditText walletOprTransferDescET = rootView.findViewById(id);
         if (walletOprTransferDescET == null) {
            break missingId;
         }

         id = R.id.walletOprTransferPayAmountET;
         // The cast to DecimalEditText happens in this assignment, so a plain EditText under this
         // id fails with ClassCastException, not with the missing-view message.
         DecimalEditText walletOprTransferPayAmountET = rootView.findViewById(id);
         if (walletOprTransferPayAmountET == null) {
            break missingId;
         }

         id = R.id.walletOprTransferPayAmountLL;
         LinearLayout walletOprTransferPayAmountLL = rootView.findViewById(id);
         if (walletOprTransferPayAmountLL == null) {
            break missingId;
         }

         id = R.id.walletOprTransferPayFromWalletTV;
         AppCompatTextView walletOprTransferPayFromWalletTV = rootView.findViewById(id);
         if (walletOprTransferPayFromWalletTV == null) {
            break missingId;
         }

         id = R.id.walletOprTransferPayToWalletRB;
         RadioButton walletOprTransferPayToWalletRB = rootView.findViewById(id);
         if (walletOprTransferPayToWalletRB == null) {
            break missingId;
         }

         id = R.id.walletOprTransferToFriendRB;
         RadioButton walletOprTransferToFriendRB = rootView.findViewById(id);
         if (walletOprTransferToFriendRB == null) {
            break missingId;
         }

         id = R.id.walletOprTransferToRG;
         RadioGroup walletOprTransferToRG = rootView.findViewById(id);
         if (walletOprTransferToRG == null) {
            break missingId;
         }

         id = R.id.walletOprTransferToWalletLL;
         LinearLayout walletOprTransferToWalletLL = rootView.findViewById(id);
         if (walletOprTransferToWalletLL == null) {
            break missingId;
         }

         id = R.id.walletOprTransferWalletBalanceTV;
         // Last lookup; getting past it means all 18 views exist.
         AppCompatTextView walletOprTransferWalletBalanceTV = rootView.findViewById(id);
         if (walletOprTransferWalletBalanceTV == null) {
            break missingId;
         }

         // The root cast comes after all lookups, so a missing child view is reported before a
         // wrong root class.
         return new FragmentWalletOperationTransferBinding((ConstraintLayout) rootView,
                 mainContainer,
                 pickContactFragment,
                 walletOprContactDividerV,
                 walletOprContactLL,
                 walletOprTransferContactAvatar,
                 walletOprTransferContactLL,
                 walletOprTransferContactName,
                 walletOprTransferContactTitleTV,
                 walletOprTransferCurrencyTV,
                 walletOprTransferDescET,
                 walletOprTransferPayAmountET,
                 walletOprTransferPayAmountLL,
                 walletOprTransferPayFromWalletTV,
                 walletOprTransferPayToWalletRB,
                 walletOprTransferToFriendRB,
                 walletOprTransferToRG,
                 walletOprTransferToWalletLL,
                 walletOprTransferWalletBalanceTV);
      }
      // Resolves the numeric id to its full resource name. For example, a missing
      // walletOprTransferToRG is reported by that entry name rather than by its number.
      String missingId = rootView.getResources().getResourceName(id);
      // String.concat is used on the constant prefix; getResourceName returns a non-null name for
      // an id it can resolve.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
