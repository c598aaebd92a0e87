/*
 * Gives a row built from the education_members_item layout typed access to its six child views: an
 * avatar, a checkbox and four text views. inflate builds the row, optionally adds it to parent,
 * and calls bind. bind looks up each child by id in declaration order and constructs the binding
 * only when every lookup is non-null. On the first null it throws a NullPointerException carrying
 * that id's resource name, so callers never get a partly bound row.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Generated from layout resource "@layout/education_members_item".
 */
public final class EducationMembersItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AvatarView from im.actor.sdk.view.avatar; if the layout uses another class, the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final AvatarView eduProfileAvatarAV;

    @NonNull
    public final AppCompatTextView eduProfileBriefTV;

    @NonNull
    public final AppCompatCheckBox eduProfileCB;

    @NonNull
    public final AppCompatTextView eduProfileDateTV;

    @NonNull
    public final AppCompatTextView eduProfileNameTV;

    @NonNull
    public final AppCompatTextView eduProfileUnreadBadgeTV;

    /**
     * Private and reached only from bind after all six lookups pass, so the NonNull parameters
     * hold by construction.
     */
    private EducationMembersItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AvatarView eduProfileAvatarAV, @NonNull AppCompatTextView eduProfileBriefTV,
            @NonNull AppCompatCheckBox eduProfileCB, @NonNull AppCompatTextView eduProfileDateTV,
            @NonNull AppCompatTextView eduProfileNameTV,
            @NonNull AppCompatTextView eduProfileUnreadBadgeTV) {
        this.rootView = rootView;
        this.eduProfileAvatarAV = eduProfileAvatarAV;
        this.eduProfileBriefTV = eduProfileBriefTV;
        this.eduProfileCB = eduProfileCB;
        this.eduProfileDateTV = eduProfileDateTV;
        this.eduProfileNameTV = eduProfileNameTV;
        this.eduProfileUnreadBadgeTV = eduProfileUnreadBadgeTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EducationMembersItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater builds no layout parameters for the root, so those come
        // from whatever container the caller later adds it to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EducationMembersItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.education_members_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EducationMembersItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Order matters only for the error. With both eduProfileCB and eduProfileNameTV absent,
        // the break happens at the checkbox, the third lookup, and the message names it alone.
        missingId: {
            id = R.id.eduProfileAvatarAV;
            AvatarView eduProfileAvatarAV = rootView.findViewById(id);
            if (eduProfileAvatarAV == null) {
                break missingId;
            }

            id = R.id.eduProfileBriefTV;
            AppCompatTextView eduProfileBriefTV = rootView.findViewById(id);
            if (eduProfileBriefTV == null) {
                break missingId;
            }

            id = R.id.eduProfileCB;
            AppCompatCheckBox eduProfileCB = rootView.findViewById(id);
            if (eduProfileCB == null) {
                break missingId;
            }

            id = R.id.eduProfileDateTV;
            AppCompatTextView eduProfileDateTV = rootView.findViewById(id);
            if (eduProfileDateTV == null) {
                break missingId;
            }

            id = R.id.eduProfileNameTV;
            AppCompatTextView eduProfileNameTV = rootView.findViewById(id);
            if (eduProfileNameTV == null) {
                break missingId;
            }

            id = R.id.eduProfileUnreadBadgeTV;
            AppCompatTextView eduProfileUnreadBadgeTV = rootView.findViewById(id);
            if (eduProfileUnreadBadgeTV == null) {
                break missingId;
            }

            return new EducationMembersItemBinding((ConstraintLayout) rootView, eduProfileAvatarAV, eduProfileBriefTV, eduProfileCB, eduProfileDateTV, eduProfileNameTV, eduProfileUnreadBadgeTV);
        }
        // getResourceName gives the package:type/name form of the failed id, which reads better in
        // the message than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
