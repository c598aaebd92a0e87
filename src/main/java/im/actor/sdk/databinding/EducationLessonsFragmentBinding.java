/*
 * Collects typed references to the root and nineteen child views of the education_lessons_fragment
 * layout. Either inflate overload builds the layout and hands the new root to bind. bind looks up
 * every child by id in a fixed order and passes them, with the root cast to LinearLayout, to the
 * private constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a returned instance has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

/**
 * Generated from layout resource "@layout/education_lessons_fragment".
 */
public final class EducationLessonsFragmentBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it typed as LinearLayout; the cast in bind has
     * already succeeded by the time this is assigned.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up with R.id._header, not an id matching the field name, so a change to that id in
     * the layout must be matched by the lookup in bind.
     */
    @NonNull
    public final NestedScrollView Header;

    @NonNull
    public final FrameLayout eduLessonsToolbar;

    /**
     * Typed as ExtendedFloatingActionButton from im.actor.core.modules.project.view, not the
     * Material class, so the layout must declare that class for the assignment in bind to pass.
     */
    @NonNull
    public final ExtendedFloatingActionButton educationAddFB;

    @NonNull
    public final AppCompatImageView emptyImage;

    @NonNull
    public final FloatingActionButton lessonsDescEditFAB;

    @NonNull
    public final ConstraintLayout lessonsDescriptionContainerCL;

    @NonNull
    public final AppCompatImageView lessonsDescriptionShowMoreIV;

    @NonNull
    public final AppCompatTextView lessonsDescriptionTV;

    @NonNull
    public final LinearLayout lessonsDividerHeaderLL;

    @NonNull
    public final ConstraintLayout lessonsItemPicContainerCL;

    @NonNull
    public final AppCompatImageView lessonsItemPicIV;

    @NonNull
    public final AppCompatTextView lessonsItemsInfoExamsTV;

    @NonNull
    public final LinearLayout lessonsItemsInfoLL;

    @NonNull
    public final AppCompatTextView lessonsItemsInfoLessonsTV;

    @NonNull
    public final AppCompatTextView lessonsItemsInfoSectionsTV;

    /**
     * A DragListView from the draglistview library; a view with this id of another class makes
     * bind throw ClassCastException at the assignment rather than reach the null check.
     */
    @NonNull
    public final DragListView lessonsItemsLV;

    @NonNull
    public final FloatingActionButton lessonsPicEditFAB;

    @NonNull
    public final AppCompatTextView lessonsRegisterTV;

    @NonNull
    public final AppCompatTextView lessonsTitleTV;

    /**
     * Private, so instances come only from bind after every view was found non-null; the
     * constructor only assigns and does no lookups or checks of its own.
     */
    private EducationLessonsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull NestedScrollView Header, @NonNull FrameLayout eduLessonsToolbar,
            @NonNull ExtendedFloatingActionButton educationAddFB,
            @NonNull AppCompatImageView emptyImage, @NonNull FloatingActionButton lessonsDescEditFAB,
            @NonNull ConstraintLayout lessonsDescriptionContainerCL,
            @NonNull AppCompatImageView lessonsDescriptionShowMoreIV,
            @NonNull AppCompatTextView lessonsDescriptionTV,
            @NonNull LinearLayout lessonsDividerHeaderLL,
            @NonNull ConstraintLayout lessonsItemPicContainerCL,
            @NonNull AppCompatImageView lessonsItemPicIV,
            @NonNull AppCompatTextView lessonsItemsInfoExamsTV,
            @NonNull LinearLayout lessonsItemsInfoLL,
            @NonNull AppCompatTextView lessonsItemsInfoLessonsTV,
            @NonNull AppCompatTextView lessonsItemsInfoSectionsTV,
            @NonNull DragListView lessonsItemsLV, @NonNull FloatingActionButton lessonsPicEditFAB,
            @NonNull AppCompatTextView lessonsRegisterTV,
            @NonNull AppCompatTextView lessonsTitleTV) {
        this.rootView = rootView;
        this.Header = Header;
        this.eduLessonsToolbar = eduLessonsToolbar;
        this.educationAddFB = educationAddFB;
        this.emptyImage = emptyImage;
        this.lessonsDescEditFAB = lessonsDescEditFAB;
        this.lessonsDescriptionContainerCL = lessonsDescriptionContainerCL;
        this.lessonsDescriptionShowMoreIV = lessonsDescriptionShowMoreIV;
        this.lessonsDescriptionTV = lessonsDescriptionTV;
        this.lessonsDividerHeaderLL = lessonsDividerHeaderLL;
        this.lessonsItemPicContainerCL = lessonsItemPicContainerCL;
        this.lessonsItemPicIV = lessonsItemPicIV;
        this.lessonsItemsInfoExamsTV = lessonsItemsInfoExamsTV;
        this.lessonsItemsInfoLL = lessonsItemsInfoLL;
        this.lessonsItemsInfoLessonsTV = lessonsItemsInfoLessonsTV;
        this.lessonsItemsInfoSectionsTV = lessonsItemsInfoSectionsTV;
        this.lessonsItemsLV = lessonsItemsLV;
        this.lessonsPicEditFAB = lessonsPicEditFAB;
        this.lessonsRegisterTV = lessonsRegisterTV;
        this.lessonsTitleTV = lessonsTitleTV;
    }

    /**
     * Returns the same view on every call: the freshly inflated root for the inflate overloads, or
     * the view the caller passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attaching; without a parent,
     * LayoutInflater builds no layout parameters for the root, so those come from wherever the
     * caller later adds it.
     */
    @NonNull
    public static EducationLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EducationLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so LayoutInflater returns the new layout root rather than
        // parent, which is what bind needs; a non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.education_lessons_fragment, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EducationLessonsFragmentBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // id is set before each lookup, so after a break it holds the lookup that failed. For
        // example, a layout without lessonsItemsLV passes the first fifteen lookups and reaches
        // the error path with id equal to R.id.lessonsItemsLV.
        missingId: {
            id = R.id._header;
            // findViewById searches rootView and its descendants; the assignment also casts to the
            // declared type, so a wrong class with the right id fails with ClassCastException
            // here.
            NestedScrollView Header = rootView.findViewById(id);
            if (Header == null) {
                break missingId;
            }

            id = R.id.eduLessonsToolbar;
            FrameLayout eduLessonsToolbar = rootView.findViewById(id);
            if (eduLessonsToolbar == null) {
                break missingId;
            }

            id = R.id.educationAddFB;
            ExtendedFloatingActionButton educationAddFB = rootView.findViewById(id);
            if (educationAddFB == null) {
                break missingId;
            }

            id = R.id.empty_image;
            AppCompatImageView emptyImage = rootView.findViewById(id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.lessonsDescEditFAB;
            FloatingActionButton lessonsDescEditFAB = rootView.findViewById(id);
            if (lessonsDescEditFAB == null) {
                break missingId;
            }

            id = R.id.lessonsDescriptionContainerCL;
            ConstraintLayout lessonsDescriptionContainerCL = rootView.findViewById(id);
            if (lessonsDescriptionContainerCL == null) {
                break missingId;
            }

            id = R.id.lessonsDescriptionShowMoreIV;
            AppCompatImageView lessonsDescriptionShowMoreIV = rootView.findViewById(id);
            if (lessonsDescriptionShowMoreIV == null) {
                break missingId;
            }

            id = R.id.lessonsDescriptionTV;
            AppCompatTextView lessonsDescriptionTV = rootView.findViewById(id);
            if (lessonsDescriptionTV == null) {
                break missingId;
            }

            id = R.id.lessonsDividerHeaderLL;
            LinearLayout lessonsDividerHeaderLL = rootView.findViewById(id);
            if (lessonsDividerHeaderLL == null) {
                break missingId;
            }

            id = R.id.lessonsItemPicContainerCL;
            ConstraintLayout lessonsItemPicContainerCL = rootView.findViewById(id);
            if (lessonsItemPicContainerCL == null) {
                break missingId;
            }

            id = R.id.lessonsItemPicIV;
            AppCompatImageView lessonsItemPicIV = rootView.findViewById(id);
            if (lessonsItemPicIV == null) {
                break missingId;
            }

            id = R.id.lessonsItemsInfoExamsTV;
            AppCompatTextView lessonsItemsInfoExamsTV = rootView.findViewById(id);
            if (lessonsItemsInfoExamsTV == null) {
                break missingId;
            }

            id = R.id.lessonsItemsInfoLL;
            LinearLayout lessonsItemsInfoLL = rootView.findViewById(id);
            if (lessonsItemsInfoLL == null) {
                break missingId;
            }

            id = R.id.lessonsItemsInfoLessonsTV;
            AppCompatTextView lessonsItemsInfoLessonsTV = rootView.findViewById(id);
            if (lessonsItemsInfoLessonsTV == null) {
                break missingId;
            }

            id = R.id.lessonsItemsInfoSectionsTV;
            AppCompatTextView lessonsItemsInfoSectionsTV = rootView.findViewById(id);
            if (lessonsItemsInfoSectionsTV == null) {
                break missingId;
            }

            id = R.id.lessonsItemsLV;
            DragListView lessonsItemsLV = rootView.findViewById(id);
            if (lessonsItemsLV == null) {
                break missingId;
            }

            id = R.id.lessonsPicEditFAB;
            FloatingActionButton lessonsPicEditFAB = rootView.findViewById(id);
            if (lessonsPicEditFAB == null) {
                break missingId;
            }

            id = R.id.lessonsRegisterTV;
            AppCompatTextView lessonsRegisterTV = rootView.findViewById(id);
            if (lessonsRegisterTV == null) {
                break missingId;
            }

            id = R.id.lessonsTitleTV;
            AppCompatTextView lessonsTitleTV = rootView.findViewById(id);
            if (lessonsTitleTV == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the cast assumes the layout's
            // outer view is a LinearLayout and throws ClassCastException otherwise.
            return new EducationLessonsFragmentBinding((LinearLayout) rootView, Header,
                    eduLessonsToolbar, educationAddFB, emptyImage, lessonsDescEditFAB,
                    lessonsDescriptionContainerCL, lessonsDescriptionShowMoreIV,
                    lessonsDescriptionTV, lessonsDividerHeaderLL, lessonsItemPicContainerCL,
                    lessonsItemPicIV, lessonsItemsInfoExamsTV, lessonsItemsInfoLL,
                    lessonsItemsInfoLessonsTV, lessonsItemsInfoSectionsTV, lessonsItemsLV,
                    lessonsPicEditFAB, lessonsRegisterTV, lessonsTitleTV);
        }
        // getResourceName turns the int id into its package:type/name form, so the message names
        // the missing view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing view as this exception, never as a null field; nothing is returned
        // on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
