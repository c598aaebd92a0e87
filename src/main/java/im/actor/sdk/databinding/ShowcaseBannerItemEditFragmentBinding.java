/*
 * Holds typed references to each view that bind requires from the
 * showcase_banner_item_edit_fragment layout, whose root must be a ScrollView. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or hand an
 * existing view tree to bind directly. bind looks up each required id under the root in a fixed
 * order. It stops at the first id that is absent and throws with that id's resource name;
 * otherwise it passes every found view to the private constructor. The resulting object only
 * stores those references and keeps no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

/**
 * Implements ViewBinding so shared code can reach the inflated tree through getRoot without
 * knowing this class. Every view field is final and public and is set exactly once, in the
 * constructor.
 */
public final class ShowcaseBannerItemEditFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is typed as ScrollView because bind
     * casts the view it receives to that class, so binding a tree with any other root type fails
     * with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The Audio fields, down to showcaseAudioTV, group an AudioView with a ConstraintLayout,
     * ImageButton, LinearLayout, RadioButton and TextView. Like every field here, each is non-null
     * once constructed, because bind only calls the constructor after all of its lookups have
     * succeeded.
     */
    @NonNull
    public final AudioView showcaseAudioAV;

    @NonNull
    public final ConstraintLayout showcaseAudioCL;

    @NonNull
    public final ImageButton showcaseAudioIB;

    @NonNull
    public final LinearLayout showcaseAudioLL;

    @NonNull
    public final RadioButton showcaseAudioRB;

    @NonNull
    public final TextView showcaseAudioTV;

    /**
     * showcaseDeleteIB belongs to none of the named groups. bind looks it up between the Audio and
     * File ids because lookups follow alphabetical id order, so a missing showcaseDeleteIB is
     * reported before any missing File view.
     */
    @NonNull
    public final ImageButton showcaseDeleteIB;

    /**
     * The File fields run through showcaseFileView, which is a FileView rather than a platform
     * widget. If the layout puts another view class at that id, bind fails with ClassCastException
     * when it assigns the found view.
     */
    @NonNull
    public final ConstraintLayout showcaseFileCL;

    @NonNull
    public final ImageButton showcaseFileIB;

    @NonNull
    public final LinearLayout showcaseFileLL;

    @NonNull
    public final RadioButton showcaseFileRB;

    @NonNull
    public final TextView showcaseFileTV;

    @NonNull
    public final FileView showcaseFileView;

    /**
     * The Free fields combine a TextInputLayout and TextInputEditText pair with a RadioButton, two
     * TextViews and a checkbox, seven views in all.
     */
    @NonNull
    public final ConstraintLayout showcaseFreeCL;

    @NonNull
    public final TextInputEditText showcaseFreeET;

    @NonNull
    public final TextView showcaseFreeHintTV;

    /**
     * Declared as AppCompatCheckBox, so the view at this id in the layout must be that class or a
     * subclass for bind to succeed.
     */
    @NonNull
    public final AppCompatCheckBox showcaseFreeLinkSsoCB;

    @NonNull
    public final RadioButton showcaseFreeRB;

    @NonNull
    public final TextInputLayout showcaseFreeTIL;

    @NonNull
    public final TextView showcaseFreeTV;

    /**
     * showcaseHolderIV and showcaseImageIV are both ImageView, so their types alone do not catch
     * the two being swapped in the layout or in the constructor call.
     */
    @NonNull
    public final ImageView showcaseHolderIV;

    /**
     * Declared as CardView; bind requires the view found at this id to be a CardView or a
     * subclass.
     */
    @NonNull
    public final CardView showcaseImageFL;

    @NonNull
    public final ImageView showcaseImageIV;

    /**
     * The single RadioGroup. This class only stores it and never connects it to the RadioButton
     * fields, so which buttons the group contains depends on the layout alone.
     */
    @NonNull
    public final RadioGroup showcaseLinkRG;

    /**
     * The LiveStream fields mirror the Free group without the checkbox: a ConstraintLayout, a text
     * input pair, a hint TextView, a RadioButton and a second TextView.
     */
    @NonNull
    public final ConstraintLayout showcaseLiveStreamCL;

    @NonNull
    public final TextInputEditText showcaseLiveStreamET;

    @NonNull
    public final TextView showcaseLiveStreamHintTV;

    @NonNull
    public final RadioButton showcaseLiveStreamRB;

    @NonNull
    public final TextInputLayout showcaseLiveStreamTIL;

    @NonNull
    public final TextView showcaseLiveStreamTV;

    /**
     * The Nested, Phone and Text fields share one five-view shape: ConstraintLayout,
     * TextInputEditText, RadioButton, TextInputLayout and TextView.
     */
    @NonNull
    public final ConstraintLayout showcaseNestedCL;

    @NonNull
    public final TextInputEditText showcaseNestedET;

    @NonNull
    public final RadioButton showcaseNestedRB;

    @NonNull
    public final TextInputLayout showcaseNestedTIL;

    @NonNull
    public final TextView showcaseNestedTV;

    @NonNull
    public final ConstraintLayout showcasePhoneCL;

    @NonNull
    public final TextInputEditText showcasePhoneET;

    @NonNull
    public final RadioButton showcasePhoneRB;

    @NonNull
    public final TextInputLayout showcasePhoneTIL;

    @NonNull
    public final TextView showcasePhoneTV;

    /**
     * The Services fields add a FrameLayout and an ImageButton to that five-view shape, giving
     * seven views.
     */
    @NonNull
    public final ConstraintLayout showcaseServicesCL;

    @NonNull
    public final TextInputEditText showcaseServicesET;

    @NonNull
    public final FrameLayout showcaseServicesFL;

    @NonNull
    public final ImageButton showcaseServicesIB;

    @NonNull
    public final RadioButton showcaseServicesRB;

    @NonNull
    public final TextInputLayout showcaseServicesTIL;

    @NonNull
    public final TextView showcaseServicesTV;

    @NonNull
    public final ConstraintLayout showcaseTextCL;

    @NonNull
    public final TextInputEditText showcaseTextET;

    @NonNull
    public final RadioButton showcaseTextRB;

    @NonNull
    public final TextInputLayout showcaseTextTIL;

    @NonNull
    public final TextView showcaseTextTV;

    /**
     * The Video fields parallel the Audio group but hold a MediaViewFlexible where Audio has an
     * AudioView.
     */
    @NonNull
    public final ConstraintLayout showcaseVideoCL;

    @NonNull
    public final ImageButton showcaseVideoIB;

    @NonNull
    public final LinearLayout showcaseVideoLL;

    /**
     * MediaViewFlexible comes from the SDK's media view package; the view at this id must be that
     * class or a subclass.
     */
    @NonNull
    public final MediaViewFlexible showcaseVideoMV;

    @NonNull
    public final RadioButton showcaseVideoRB;

    @NonNull
    public final TextView showcaseVideoTV;

    /**
     * Private, so bind is the only way to obtain an instance, and an instance never holds a null
     * view. Arguments follow field order, and many neighbours share a type, such as
     * showcaseFreeHintTV and showcaseFreeTV. Swapping two such arguments in the call from bind
     * would still compile but would bind the wrong views.
     */
    private ShowcaseBannerItemEditFragmentBinding(@NonNull ScrollView rootView, @NonNull AudioView showcaseAudioAV,
            @NonNull ConstraintLayout showcaseAudioCL, @NonNull ImageButton showcaseAudioIB,
            @NonNull LinearLayout showcaseAudioLL, @NonNull RadioButton showcaseAudioRB,
            @NonNull TextView showcaseAudioTV, @NonNull ImageButton showcaseDeleteIB,
            @NonNull ConstraintLayout showcaseFileCL, @NonNull ImageButton showcaseFileIB,
            @NonNull LinearLayout showcaseFileLL, @NonNull RadioButton showcaseFileRB,
            @NonNull TextView showcaseFileTV, @NonNull FileView showcaseFileView,
            @NonNull ConstraintLayout showcaseFreeCL, @NonNull TextInputEditText showcaseFreeET,
            @NonNull TextView showcaseFreeHintTV, @NonNull AppCompatCheckBox showcaseFreeLinkSsoCB,
            @NonNull RadioButton showcaseFreeRB, @NonNull TextInputLayout showcaseFreeTIL,
            @NonNull TextView showcaseFreeTV, @NonNull ImageView showcaseHolderIV,
            @NonNull CardView showcaseImageFL, @NonNull ImageView showcaseImageIV,
            @NonNull RadioGroup showcaseLinkRG, @NonNull ConstraintLayout showcaseLiveStreamCL,
            @NonNull TextInputEditText showcaseLiveStreamET, @NonNull TextView showcaseLiveStreamHintTV,
            @NonNull RadioButton showcaseLiveStreamRB, @NonNull TextInputLayout showcaseLiveStreamTIL,
            @NonNull TextView showcaseLiveStreamTV, @NonNull ConstraintLayout showcaseNestedCL,
            @NonNull TextInputEditText showcaseNestedET, @NonNull RadioButton showcaseNestedRB,
            @NonNull TextInputLayout showcaseNestedTIL, @NonNull TextView showcaseNestedTV,
            @NonNull ConstraintLayout showcasePhoneCL, @NonNull TextInputEditText showcasePhoneET,
            @NonNull RadioButton showcasePhoneRB, @NonNull TextInputLayout showcasePhoneTIL,
            @NonNull TextView showcasePhoneTV, @NonNull ConstraintLayout showcaseServicesCL,
            @NonNull TextInputEditText showcaseServicesET, @NonNull FrameLayout showcaseServicesFL,
            @NonNull ImageButton showcaseServicesIB, @NonNull RadioButton showcaseServicesRB,
            @NonNull TextInputLayout showcaseServicesTIL, @NonNull TextView showcaseServicesTV,
            @NonNull ConstraintLayout showcaseTextCL, @NonNull TextInputEditText showcaseTextET,
            @NonNull RadioButton showcaseTextRB, @NonNull TextInputLayout showcaseTextTIL,
            @NonNull TextView showcaseTextTV, @NonNull ConstraintLayout showcaseVideoCL,
            @NonNull ImageButton showcaseVideoIB, @NonNull LinearLayout showcaseVideoLL,
            @NonNull MediaViewFlexible showcaseVideoMV, @NonNull RadioButton showcaseVideoRB,
            @NonNull TextView showcaseVideoTV) {
        // Plain stores with no null checks. The @NonNull annotations enforce nothing at run time,
        // so bind's checks are the only guard against a null view.
        this.rootView = rootView;
        this.showcaseAudioAV = showcaseAudioAV;
        this.showcaseAudioCL = showcaseAudioCL;
        this.showcaseAudioIB = showcaseAudioIB;
        this.showcaseAudioLL = showcaseAudioLL;
        this.showcaseAudioRB = showcaseAudioRB;
        this.showcaseAudioTV = showcaseAudioTV;
        this.showcaseDeleteIB = showcaseDeleteIB;
        this.showcaseFileCL = showcaseFileCL;
        this.showcaseFileIB = showcaseFileIB;
        this.showcaseFileLL = showcaseFileLL;
        this.showcaseFileRB = showcaseFileRB;
        this.showcaseFileTV = showcaseFileTV;
        this.showcaseFileView = showcaseFileView;
        this.showcaseFreeCL = showcaseFreeCL;
        this.showcaseFreeET = showcaseFreeET;
        this.showcaseFreeHintTV = showcaseFreeHintTV;
        this.showcaseFreeLinkSsoCB = showcaseFreeLinkSsoCB;
        this.showcaseFreeRB = showcaseFreeRB;
        this.showcaseFreeTIL = showcaseFreeTIL;
        this.showcaseFreeTV = showcaseFreeTV;
        this.showcaseHolderIV = showcaseHolderIV;
        this.showcaseImageFL = showcaseImageFL;
        this.showcaseImageIV = showcaseImageIV;
        this.showcaseLinkRG = showcaseLinkRG;
        this.showcaseLiveStreamCL = showcaseLiveStreamCL;
        this.showcaseLiveStreamET = showcaseLiveStreamET;
        this.showcaseLiveStreamHintTV = showcaseLiveStreamHintTV;
        this.showcaseLiveStreamRB = showcaseLiveStreamRB;
        this.showcaseLiveStreamTIL = showcaseLiveStreamTIL;
        this.showcaseLiveStreamTV = showcaseLiveStreamTV;
        this.showcaseNestedCL = showcaseNestedCL;
        this.showcaseNestedET = showcaseNestedET;
        this.showcaseNestedRB = showcaseNestedRB;
        this.showcaseNestedTIL = showcaseNestedTIL;
        this.showcaseNestedTV = showcaseNestedTV;
        this.showcasePhoneCL = showcasePhoneCL;
        this.showcasePhoneET = showcasePhoneET;
        this.showcasePhoneRB = showcasePhoneRB;
        this.showcasePhoneTIL = showcasePhoneTIL;
        this.showcasePhoneTV = showcasePhoneTV;
        this.showcaseServicesCL = showcaseServicesCL;
        this.showcaseServicesET = showcaseServicesET;
        this.showcaseServicesFL = showcaseServicesFL;
        this.showcaseServicesIB = showcaseServicesIB;
        this.showcaseServicesRB = showcaseServicesRB;
        this.showcaseServicesTIL = showcaseServicesTIL;
        this.showcaseServicesTV = showcaseServicesTV;
        this.showcaseTextCL = showcaseTextCL;
        this.showcaseTextET = showcaseTextET;
        this.showcaseTextRB = showcaseTextRB;
        this.showcaseTextTIL = showcaseTextTIL;
        this.showcaseTextTV = showcaseTextTV;
        this.showcaseVideoCL = showcaseVideoCL;
        this.showcaseVideoIB = showcaseVideoIB;
        this.showcaseVideoLL = showcaseVideoLL;
        this.showcaseVideoMV = showcaseVideoMV;
        this.showcaseVideoRB = showcaseVideoRB;
        this.showcaseVideoTV = showcaseVideoTV;
    }

    /**
     * Returns, on every call, the same ScrollView instance that bind received.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Overload for when there is no parent. It delegates with a null parent and attachToParent
     * false, so the root's layout_ attributes get no container to produce layout params, and the
     * caller must add the root to a container itself.
     */
    @NonNull
    public static ShowcaseBannerItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. parent may be null only when attachToParent is false,
     * because attaching calls parent.addView, which throws NullPointerException on a null parent.
     */
    @NonNull
    public static ShowcaseBannerItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout's own root rather
        // than parent. parent is still passed so that the root gets layout params that suit that
        // container.
        View root = inflater.inflate(R.layout.showcase_banner_item_edit_fragment, parent, false);
        // Attaching by hand after inflation keeps root pointing at the ScrollView, which is what
        // bind needs. The view is added before bind runs, so if bind fails the view is already in
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing required view surfaces here as the NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Binds a tree that is already inflated; rootView must be the ScrollView root of this layout.
     * Each findViewById call searches only rootView and its descendants, so views outside that
     * subtree are never picked up. If two views share an id, only the one that findViewById
     * returns is bound.
     */
    @NonNull
    public static ShowcaseBannerItemEditFragmentBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // The labelled block lets any failed lookup jump past the constructor call to the throw at
        // the end. On success the block ends in a return, so control never falls out of it.
        missingId: {
            // id is reassigned before every lookup, so after a break it holds the id that just
            // failed. Lookups follow the alphabetical order of id names, the same order as the
            // fields. With showcasePhoneET and showcaseVideoTV both absent, only showcasePhoneET
            // is reported, because the break happens before the Video lookups are reached.
            id = R.id.showcaseAudioAV;
            // The generic findViewById result is cast to the variable's declared type when it is
            // assigned. A view of another class at this id therefore throws ClassCastException
            // instead of breaking out with the missing-view message.
            AudioView showcaseAudioAV = rootView.findViewById(id);
            if (showcaseAudioAV == null) {
                break missingId;
            }

            id = R.id.showcaseAudioCL;
            ConstraintLayout showcaseAudioCL = rootView.findViewById(id);
            if (showcaseAudioCL == null) {
                break missingId;
            }

            id = R.id.showcaseAudioIB;
            ImageButton showcaseAudioIB = rootView.findViewById(id);
            if (showcaseAudioIB == null) {
                break missingId;
            }

            id = R.id.showcaseAudioLL;
            LinearLayout showcaseAudioLL = rootView.findViewById(id);
            if (showcaseAudioLL == null) {
                break missingId;
            }

            id = R.id.showcaseAudioRB;
            RadioButton showcaseAudioRB = rootView.findViewById(id);
            if (showcaseAudioRB == null) {
                break missingId;
            }

            id = R.id.showcaseAudioTV;
            TextView showcaseAudioTV = rootView.findViewById(id);
            if (showcaseAudioTV == null) {
                break missingId;
            }

            id = R.id.showcaseDeleteIB;
            ImageButton showcaseDeleteIB = rootView.findViewById(id);
            if (showcaseDeleteIB == null) {
                break missingId;
            }

            id = R.id.showcaseFileCL;
            ConstraintLayout showcaseFileCL = rootView.findViewById(id);
            if (showcaseFileCL == null) {
                break missingId;
            }

            id = R.id.showcaseFileIB;
            ImageButton showcaseFileIB = rootView.findViewById(id);
            if (showcaseFileIB == null) {
                break missingId;
            }

            id = R.id.showcaseFileLL;
            LinearLayout showcaseFileLL = rootView.findViewById(id);
            if (showcaseFileLL == null) {
                break missingId;
            }

            id = R.id.showcaseFileRB;
            RadioButton showcaseFileRB = rootView.findViewById(id);
            if (showcaseFileRB == null) {
                break missingId;
            }

            id = R.id.showcaseFileTV;
            TextView showcaseFileTV = rootView.findViewById(id);
            if (showcaseFileTV == null) {
                break missingId;
            }

            id = R.id.showcaseFileView;
            FileView showcaseFileView = rootView.findViewById(id);
            if (showcaseFileView == null) {
                break missingId;
            }

            id = R.id.showcaseFreeCL;
            ConstraintLayout showcaseFreeCL = rootView.findViewById(id);
            if (showcaseFreeCL == null) {
                break missingId;
            }

            id = R.id.showcaseFreeET;
            TextInputEditText showcaseFreeET = rootView.findViewById(id);
            if (showcaseFreeET == null) {
                break missingId;
            }

            id = R.id.showcaseFreeHintTV;
            TextView showcaseFreeHintTV = rootView.findViewById(id);
            if (showcaseFreeHintTV == null) {
                break missingId;
            }

            id = R.id.showcaseFreeLinkSsoCB;
            AppCompatCheckBox showcaseFreeLinkSsoCB = rootView.findViewById(id);
            if (showcaseFreeLinkSsoCB == null) {
                break missingId;
            }

            id = R.id.showcaseFreeRB;
            RadioButton showcaseFreeRB = rootView.findViewById(id);
            if (showcaseFreeRB == null) {
                break missingId;
            }

            id = R.id.showcaseFreeTIL;
            TextInputLayout showcaseFreeTIL = rootView.findViewById(id);
            if (showcaseFreeTIL == null) {
                break missingId;
            }

            id = R.id.showcaseFreeTV;
            TextView showcaseFreeTV = rootView.findViewById(id);
            if (showcaseFreeTV == null) {
                break missingId;
            }

            id = R.id.showcaseHolderIV;
            ImageView showcaseHolderIV = rootView.findViewById(id);
            if (showcaseHolderIV == null) {
                break missingId;
            }

            id = R.id.showcaseImageFL;
            CardView showcaseImageFL = rootView.findViewById(id);
            if (showcaseImageFL == null) {
                break missingId;
            }

            id = R.id.showcaseImageIV;
            ImageView showcaseImageIV = rootView.findViewById(id);
            if (showcaseImageIV == null) {
                break missingId;
            }

            // Only this one RadioGroup id is required. The RadioButtons are looked up
            // independently and need not sit inside the group for bind to succeed.
            id = R.id.showcaseLinkRG;
            RadioGroup showcaseLinkRG = rootView.findViewById(id);
            if (showcaseLinkRG == null) {
                break missingId;
            }

            id = R.id.showcaseLiveStreamCL;
            ConstraintLayout showcaseLiveStreamCL = rootView.findViewById(id);
            if (showcaseLiveStreamCL == null) {
                break missingId;
            }

            id = R.id.showcaseLiveStreamET;
            TextInputEditText showcaseLiveStreamET = rootView.findViewById(id);
            if (showcaseLiveStreamET == null) {
                break missingId;
            }

            id = R.id.showcaseLiveStreamHintTV;
            TextView showcaseLiveStreamHintTV = rootView.findViewById(id);
            if (showcaseLiveStreamHintTV == null) {
                break missingId;
            }

            id = R.id.showcaseLiveStreamRB;
            RadioButton showcaseLiveStreamRB = rootView.findViewById(id);
            if (showcaseLiveStreamRB == null) {
                break missingId;
            }

            id = R.id.showcaseLiveStreamTIL;
            TextInputLayout showcaseLiveStreamTIL = rootView.findViewById(id);
            if (showcaseLiveStreamTIL == null) {
                break missingId;
            }

            id = R.id.showcaseLiveStreamTV;
            TextView showcaseLiveStreamTV = rootView.findViewById(id);
            if (showcaseLiveStreamTV == null) {
                break missingId;
            }

            id = R.id.showcaseNestedCL;
            ConstraintLayout showcaseNestedCL = rootView.findViewById(id);
            if (showcaseNestedCL == null) {
                break missingId;
            }

            id = R.id.showcaseNestedET;
            TextInputEditText showcaseNestedET = rootView.findViewById(id);
            if (showcaseNestedET == null) {
                break missingId;
            }

            id = R.id.showcaseNestedRB;
            RadioButton showcaseNestedRB = rootView.findViewById(id);
            if (showcaseNestedRB == null) {
                break missingId;
            }

            id = R.id.showcaseNestedTIL;
            TextInputLayout showcaseNestedTIL = rootView.findViewById(id);
            if (showcaseNestedTIL == null) {
                break missingId;
            }

            id = R.id.showcaseNestedTV;
            TextView showcaseNestedTV = rootView.findViewById(id);
            if (showcaseNestedTV == null) {
                break missingId;
            }

            id = R.id.showcasePhoneCL;
            ConstraintLayout showcasePhoneCL = rootView.findViewById(id);
            if (showcasePhoneCL == null) {
                break missingId;
            }

            id = R.id.showcasePhoneET;
            TextInputEditText showcasePhoneET = rootView.findViewById(id);
            if (showcasePhoneET == null) {
                break missingId;
            }

            id = R.id.showcasePhoneRB;
            RadioButton showcasePhoneRB = rootView.findViewById(id);
            if (showcasePhoneRB == null) {
                break missingId;
            }

            id = R.id.showcasePhoneTIL;
            TextInputLayout showcasePhoneTIL = rootView.findViewById(id);
            if (showcasePhoneTIL == null) {
                break missingId;
            }

            id = R.id.showcasePhoneTV;
            TextView showcasePhoneTV = rootView.findViewById(id);
            if (showcasePhoneTV == null) {
                break missingId;
            }

            id = R.id.showcaseServicesCL;
            ConstraintLayout showcaseServicesCL = rootView.findViewById(id);
            if (showcaseServicesCL == null) {
                break missingId;
            }

            id = R.id.showcaseServicesET;
            TextInputEditText showcaseServicesET = rootView.findViewById(id);
            if (showcaseServicesET == null) {
                break missingId;
            }

            id = R.id.showcaseServicesFL;
            FrameLayout showcaseServicesFL = rootView.findViewById(id);
            if (showcaseServicesFL == null) {
                break missingId;
            }

            id = R.id.showcaseServicesIB;
            ImageButton showcaseServicesIB = rootView.findViewById(id);
            if (showcaseServicesIB == null) {
                break missingId;
            }

            id = R.id.showcaseServicesRB;
            RadioButton showcaseServicesRB = rootView.findViewById(id);
            if (showcaseServicesRB == null) {
                break missingId;
            }

            id = R.id.showcaseServicesTIL;
            TextInputLayout showcaseServicesTIL = rootView.findViewById(id);
            if (showcaseServicesTIL == null) {
                break missingId;
            }

            id = R.id.showcaseServicesTV;
            TextView showcaseServicesTV = rootView.findViewById(id);
            if (showcaseServicesTV == null) {
                break missingId;
            }

            id = R.id.showcaseTextCL;
            ConstraintLayout showcaseTextCL = rootView.findViewById(id);
            if (showcaseTextCL == null) {
                break missingId;
            }

            id = R.id.showcaseTextET;
            TextInputEditText showcaseTextET = rootView.findViewById(id);
            if (showcaseTextET == null) {
                break missingId;
            }

            id = R.id.showcaseTextRB;
            RadioButton showcaseTextRB = rootView.findViewById(id);
            if (showcaseTextRB == null) {
                break missingId;
            }

            id = R.id.showcaseTextTIL;
            TextInputLayout showcaseTextTIL = rootView.findViewById(id);
            if (showcaseTextTIL == null) {
                break missingId;
            }

            id = R.id.showcaseTextTV;
            TextView showcaseTextTV = rootView.findViewById(id);
            if (showcaseTextTV == null) {
                break missingId;
            }

            id = R.id.showcaseVideoCL;
            ConstraintLayout showcaseVideoCL = rootView.findViewById(id);
            if (showcaseVideoCL == null) {
                break missingId;
            }

            id = R.id.showcaseVideoIB;
            ImageButton showcaseVideoIB = rootView.findViewById(id);
            if (showcaseVideoIB == null) {
                break missingId;
            }

            id = R.id.showcaseVideoLL;
            LinearLayout showcaseVideoLL = rootView.findViewById(id);
            if (showcaseVideoLL == null) {
                break missingId;
            }

            id = R.id.showcaseVideoMV;
            MediaViewFlexible showcaseVideoMV = rootView.findViewById(id);
            if (showcaseVideoMV == null) {
                break missingId;
            }

            id = R.id.showcaseVideoRB;
            RadioButton showcaseVideoRB = rootView.findViewById(id);
            if (showcaseVideoRB == null) {
                break missingId;
            }

            // This is the last of the 58 view lookups; reaching the return below means every one
            // of them found a view.
            id = R.id.showcaseVideoTV;
            TextView showcaseVideoTV = rootView.findViewById(id);
            if (showcaseVideoTV == null) {
                break missingId;
            }

            // rootView is cast to ScrollView only now, after every lookup. A root of another type
            // passes all the checks above and then throws ClassCastException here, instead of the
            // missing-view error.
            return new ShowcaseBannerItemEditFragmentBinding((ScrollView) rootView, showcaseAudioAV,
                    showcaseAudioCL, showcaseAudioIB, showcaseAudioLL, showcaseAudioRB, showcaseAudioTV,
                    showcaseDeleteIB, showcaseFileCL, showcaseFileIB, showcaseFileLL, showcaseFileRB,
                    showcaseFileTV, showcaseFileView, showcaseFreeCL, showcaseFreeET, showcaseFreeHintTV,
                    showcaseFreeLinkSsoCB, showcaseFreeRB, showcaseFreeTIL, showcaseFreeTV, showcaseHolderIV,
                    showcaseImageFL, showcaseImageIV, showcaseLinkRG, showcaseLiveStreamCL, showcaseLiveStreamET,
                    showcaseLiveStreamHintTV, showcaseLiveStreamRB, showcaseLiveStreamTIL, showcaseLiveStreamTV,
                    showcaseNestedCL, showcaseNestedET, showcaseNestedRB, showcaseNestedTIL, showcaseNestedTV,
                    showcasePhoneCL, showcasePhoneET, showcasePhoneRB, showcasePhoneTIL, showcasePhoneTV,
                    showcaseServicesCL, showcaseServicesET, showcaseServicesFL, showcaseServicesIB,
                    showcaseServicesRB, showcaseServicesTIL, showcaseServicesTV, showcaseTextCL, showcaseTextET,
                    showcaseTextRB, showcaseTextTIL, showcaseTextTV, showcaseVideoCL, showcaseVideoIB,
                    showcaseVideoLL, showcaseVideoMV, showcaseVideoRB, showcaseVideoTV);
        }
        // Turns the failing id into its resource name, in package:type/entry form, so the message
        // names the view rather than giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException even though no null was dereferenced, so
        // callers that want to handle a bind failure must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
