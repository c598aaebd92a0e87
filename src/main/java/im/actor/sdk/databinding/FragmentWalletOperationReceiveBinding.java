/*
 * Binds the views of the fragment_wallet_operation_receive layout to typed final fields, so
 * callers reach them without looking each one up again. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up every view by id in a fixed order and builds an instance only
 * when all of them are present. Otherwise it throws, naming the first id that was not found. The
 * root handed to bind must be a ConstraintLayout, because bind casts it when building the
 * instance.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot, while screen
 * code uses the public view fields directly.
 */
public final class FragmentWalletOperationReceiveBinding implements ViewBinding
{
/**
 * Root of the inflated layout. It is kept private and exposed only through getRoot, and bind
 * stores the view it was given here after casting it.
 */
@NonNull private final ConstraintLayout rootView;
/**
 * Each field is set once, by the constructor. Each is non-null, because bind creates an instance
 * only after every lookup returned a view. WalletAddSelectivePriceLL keeps the capital first
 * letter of its resource id, while the matching constructor parameter starts lowercase.
 */
@NonNull public final LinearLayout WalletAddSelectivePriceLL; @NonNull public final AppCompatImageView addSelectivePriceListItemIV; @NonNull public final AppCompatEditText description; @NonNull public final NestedScrollView mainContainer; @NonNull public final AppCompatEditText selectivePriceListItemET; @NonNull public final LinearLayout walletOprReceiveFixedPriceAmountLL; @NonNull public final RadioButton walletOprReceiveFixedPriceRB; @NonNull public final RadioGroup walletOprReceiveGeneralTypeRG; @NonNull public final RadioButton walletOprReceiveInternalInvoiceRB; @NonNull public final RadioButton walletOprReceiveInvoiceForScanRB; @NonNull public final RadioButton walletOprReceiveOptionalPriceRB; @NonNull public final RadioButton walletOprReceivePaidOnceRB; @NonNull public final AppCompatEditText walletOprReceivePaidSeveralTimesNumberET; @NonNull public final RadioButton walletOprReceivePaidSeveralTimesRB; @NonNull public final RadioButton walletOprReceivePaidUnlimitedRB; @NonNull public final RadioGroup walletOprReceivePriceTypeRG; @NonNull public final RadioButton walletOprReceiveProduceForeignLinkRB; @NonNull public final DragListView walletOprReceiveSelectivePriceListDV; @NonNull public final LinearLayout walletOprReceiveSelectivePriceListLL; @NonNull public final RadioButton walletOprReceiveSelectivePriceRB; @NonNull public final RadioGroup walletOprReceiveStairTypeRG;
   /**
    * Private, so bind is the only way to build an instance. The arguments are positional and many
    * share a type; nine of them are RadioButtons, for example. Swapping two of those in the call
    * inside bind would still compile, but it would wire the wrong views to the fields.
    */
   private FragmentWalletOperationReceiveBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout walletAddSelectivePriceLL, @NonNull AppCompatImageView addSelectivePriceListItemIV, @NonNull AppCompatEditText description, @NonNull NestedScrollView mainContainer, @NonNull AppCompatEditText selectivePriceListItemET, @NonNull LinearLayout walletOprReceiveFixedPriceAmountLL, @NonNull RadioButton walletOprReceiveFixedPriceRB, @NonNull RadioGroup walletOprReceiveGeneralTypeRG, @NonNull RadioButton walletOprReceiveInternalInvoiceRB, @NonNull RadioButton walletOprReceiveInvoiceForScanRB, @NonNull RadioButton walletOprReceiveOptionalPriceRB, @NonNull RadioButton walletOprReceivePaidOnceRB, @NonNull AppCompatEditText walletOprReceivePaidSeveralTimesNumberET, @NonNull RadioButton walletOprReceivePaidSeveralTimesRB, @NonNull RadioButton walletOprReceivePaidUnlimitedRB, @NonNull RadioGroup walletOprReceivePriceTypeRG, @NonNull RadioButton walletOprReceiveProduceForeignLinkRB, @NonNull DragListView walletOprReceiveSelectivePriceListDV, @NonNull LinearLayout walletOprReceiveSelectivePriceListLL, @NonNull RadioButton walletOprReceiveSelectivePriceRB, @NonNull RadioGroup walletOprReceiveStairTypeRG) {
      this.rootView = rootView;
      this.WalletAddSelectivePriceLL = walletAddSelectivePriceLL;
      this.addSelectivePriceListItemIV = addSelectivePriceListItemIV;
      this.description = description;
      this.mainContainer = mainContainer;
      this.selectivePriceListItemET = selectivePriceListItemET;
      this.walletOprReceiveFixedPriceAmountLL = walletOprReceiveFixedPriceAmountLL;
      this.walletOprReceiveFixedPriceRB = walletOprReceiveFixedPriceRB;
      this.walletOprReceiveGeneralTypeRG = walletOprReceiveGeneralTypeRG;
      this.walletOprReceiveInternalInvoiceRB = walletOprReceiveInternalInvoiceRB;
      this.walletOprReceiveInvoiceForScanRB = walletOprReceiveInvoiceForScanRB;
      this.walletOprReceiveOptionalPriceRB = walletOprReceiveOptionalPriceRB;
      this.walletOprReceivePaidOnceRB = walletOprReceivePaidOnceRB;
      this.walletOprReceivePaidSeveralTimesNumberET = walletOprReceivePaidSeveralTimesNumberET;
      this.walletOprReceivePaidSeveralTimesRB = walletOprReceivePaidSeveralTimesRB;
      this.walletOprReceivePaidUnlimitedRB = walletOprReceivePaidUnlimitedRB;
      this.walletOprReceivePriceTypeRG = walletOprReceivePriceTypeRG;
      this.walletOprReceiveProduceForeignLinkRB = walletOprReceiveProduceForeignLinkRB;
      this.walletOprReceiveSelectivePriceListDV = walletOprReceiveSelectivePriceListDV;
      this.walletOprReceiveSelectivePriceListLL = walletOprReceiveSelectivePriceListLL;
      this.walletOprReceiveSelectivePriceRB = walletOprReceiveSelectivePriceRB;
      this.walletOprReceiveStairTypeRG = walletOprReceiveStairTypeRG;
   }

   /**
    * Returns the layout root that bind received, which is the view callers attach or hand over as
    * the screen content.
    */
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * With no parent, the inflater cannot resolve the root's layout params against a container, and
    * the returned view is not attached anywhere.
    */
   @NonNull
   public static FragmentWalletOperationReceiveBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentWalletOperationReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater build layout params from the
      // parent, yet still return the layout root itself rather than the parent. That is the view
      // bind needs.
      View root = inflater.inflate(R.layout.fragment_wallet_operation_receive, parent, false);
      // Attaching is done by hand after inflation, so the returned root stays the layout's own
      // root in both cases.
      if (attachToParent) {
         parent.addView(root);
      }
      // Lookups run on the freshly inflated root, so a layout missing any of the bound ids fails
      // here at once rather than later, at first use of a field.
      return bind(root);
   }

   /**
    * Works on any view whose subtree holds all 21 ids, not only on views made by inflate. The root
    * is checked as a ConstraintLayout only at the final cast.
    */
   @NonNull
   public static FragmentWalletOperationReceiveBinding bind(@NonNull View rootView) {
      // Each lookup leaves the block with the id of the first missing view.
      int id;
      // A labelled block stands in for a chain of nested ifs. Any failed lookup breaks out with id
      // still holding the id it searched for, and control falls through to the throw after the
      // block.
      missingId: {
         id = R.id.WalletAddSelectivePriceLL;
         // findViewById is generic, so this assignment casts the found view to the declared type.
         // A view of another class under this id throws ClassCastException here rather than being
         // reported as missing.
         LinearLayout walletAddSelectivePriceLL = rootView.findViewById(id);
         if (walletAddSelectivePriceLL == null) {
            break missingId;
         }

         id = R.id.addSelectivePriceListItemIV;
         AppCompatImageView addSelectivePriceListItemIV = rootView.findViewById(id);
         if (addSelectivePriceListItemIV == null) {
            break missingId;
         }

         id = R.id.description;
         AppCompatEditText description = rootView.findViewById(id);
         if (description == null) {
            break missingId;
         }

         id = R.id.mainContainer;
         NestedScrollView mainContainer = rootView.findViewById(id);
         if (mainContainer == null) {
            break missingId;
         }

         id = R.id.selectivePriceListItemET;
         AppCompatEditText selectivePriceListItemET = rootView.findViewById(id);
         if (selectivePriceListItemET == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveFixedPriceAmountLL;
         LinearLayout walletOprReceiveFixedPriceAmountLL = rootView.findViewById(id);
         if (walletOprReceiveFixedPriceAmountLL == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveFixedPriceRB;
         RadioButton walletOprReceiveFixedPriceRB = rootView.findViewById(id);
         if (walletOprReceiveFixedPriceRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveGeneralTypeRG;
         RadioGroup walletOprReceiveGeneralTypeRG = rootView.findViewById(id);
         if (walletOprReceiveGeneralTypeRG == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveInternalInvoiceRB;
         RadioButton walletOprReceiveInternalInvoiceRB = rootView.findViewById(id);
         if (walletOprReceiveInternalInvoiceRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveInvoiceForScanRB;
         RadioButton walletOprReceiveInvoiceForScanRB = rootView.findViewById(id);
         if (walletOprReceiveInvoiceForScanRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveOptionalPriceRB;
         RadioButton walletOprReceiveOptionalPriceRB = rootView.findViewById(id);
         if (walletOprReceiveOptionalPriceRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceivePaidOnceRB;
         RadioButton walletOprReceivePaidOnceRB = rootView.findViewById(id);
         if (walletOprReceivePaidOnceRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceivePaidSeveralTimesNumberET;
         AppCompatEditText walletOprReceivePaidSeveralTimesNumberET = rootView.findViewById(id);
         if (walletOprReceivePaidSeveralTimesNumberET == null) {
            break missingId;
         }

         id = R.id.walletOprReceivePaidSeveralTimesRB;
         RadioButton walletOprReceivePaidSeveralTimesRB = rootView.findViewById(id);
         if (walletOprReceivePaidSeveralTimesRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceivePaidUnlimitedRB;
         RadioButton walletOprReceivePaidUnlimitedRB = rootView.findViewById(id);
         if (walletOprReceivePaidUnlimitedRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceivePriceTypeRG;
         RadioGroup walletOprReceivePriceTypeRG = rootView.findViewById(id);
         if (walletOprReceivePriceTypeRG == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveProduceForeignLinkRB;
         RadioButton walletOprReceiveProduceForeignLinkRB = rootView.findViewById(id);
         if (walletOprReceiveProduceForeignLinkRB == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveSelectivePriceListDV;
         // The same rule applies to the library's DragListView: the view with this id must be that
         // class or a subclass of it.
         DragListView walletOprReceiveSelectivePriceListDV = rootView.findViewById(id);
         if (walletOprReceiveSelectivePriceListDV == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveSelectivePriceListLL;
         LinearLayout walletOprReceiveSelectivePriceListLL = rootView.findViewById(id);
         if (walletOprReceiveSelectivePriceListLL == null) {
            break missingId;
         }

         id = R.id.walletOprReceiveSelectivePriceRB;
         RadioButton walletOprReceiveSelectivePriceRB = rootView.findViewById(id);
         if (walletOprReceiveSelectivePriceRB == null) {
            break missingId;
         }

         // This is the last lookup. Reaching the return below means all 21 views were found.
         id = R.id.walletOprReceiveStairTypeRG;
         RadioGroup walletOprReceiveStairTypeRG = rootView.findViewById(id);
         if (walletOprReceiveStairTypeRG == null) {
            break missingId;
         }

         // The root is cast only after every lookup succeeded, so a root of the wrong class throws
         // ClassCastException instead of the missing-view error.
         return new FragmentWalletOperationReceiveBinding((ConstraintLayout) rootView, walletAddSelectivePriceLL,
             addSelectivePriceListItemIV, description, mainContainer, selectivePriceListItemET,
             walletOprReceiveFixedPriceAmountLL, walletOprReceiveFixedPriceRB, walletOprReceiveGeneralTypeRG,
             walletOprReceiveInternalInvoiceRB, walletOprReceiveInvoiceForScanRB, walletOprReceiveOptionalPriceRB,
             walletOprReceivePaidOnceRB, walletOprReceivePaidSeveralTimesNumberET, walletOprReceivePaidSeveralTimesRB,
             walletOprReceivePaidUnlimitedRB, walletOprReceivePriceTypeRG, walletOprReceiveProduceForeignLinkRB,
             walletOprReceiveSelectivePriceListDV, walletOprReceiveSelectivePriceListLL,
             walletOprReceiveSelectivePriceRB, walletOprReceiveStairTypeRG);
      }
      // Turns the int id into its full resource name in package:type/entry form. For example, if
      // R.id.description was not found, id still holds that value at the break, and the message
      // names that entry.
      String missingId = rootView.getResources().getResourceName(id);
      // The missing view is reported as a NullPointerException carrying the resource name, rather
      // than as a null field left for a later dereference.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
