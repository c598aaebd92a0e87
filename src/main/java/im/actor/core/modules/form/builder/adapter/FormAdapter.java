/*
 * Renders a list of form elements in a RecyclerView, choosing a view holder and layout from each
 * element's type code. Holders get the adapter itself as a ReloadListener, and edits made in a row
 * come back through updateValue. updateValue writes the new value into the element, redraws that
 * row and passes the element to the value-change listener. On each bind, the admin and edit flags
 * and the element's own flags decide the row's background, whether it shows and whether its views
 * take input. setPickListener and setFragment must be called before rows are created, because
 * holders capture those values when they are built; the peer is read again on every bind.
 */
package im.actor.core.modules.form.builder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener;
import im.actor.core.modules.form.builder.listener.PickListener;
import im.actor.core.modules.form.builder.listener.ReloadListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementPickerMulti;
import im.actor.core.modules.form.builder.model.FormElementPickerSingle;
import im.actor.core.modules.form.builder.viewholder.BaseViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementBarcodeViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementComputationViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementFileViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementHeaderViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementLocationViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementNoteViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPhotoViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCascadeComboBoxViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCountryDivisionViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerDateViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerMultiViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerSingleViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerTimeViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementSwitchViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextEmailViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextMultiLineViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextNumberViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextPasswordViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextPhoneViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextSingleLineViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementUserViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementVideoViewHolder;
import im.actor.core.modules.form.util.Formatter;
import im.actor.core.util.JavaUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ReloadListener {

    /**
     * Called from updateValue after each value change, except for computation elements; it may be
     * null, which updateValue checks.
     */
    private OnFormElementValueChangedListener mListener;
    /**
     * Holds the elements in display order; the row position equals the list index and the view
     * type equals the element's type code.
     */
    private List<BaseFormElement> mDataset;
    private boolean isEdit;
    /**
     * Form-wide read-only flag, applied after each bind on top of the per-element rules.
     */
    private boolean isReadOnly;
    private Context mContext;
    /**
     * Handed to holders only when they are created, so a listener set later does not reach rows
     * that already exist.
     */
    private PickListener pickListener;
    private Peer peer;
    private ValidateListener validateListener;
    private boolean isAdmin;
    /**
     * Used only by the cascade combo box holder; if it is unset when that row is created, the
     * holder gets null.
     */
    private BaseFragment fragment;
    /**
     * Passed unchanged to every text-input holder, including the default single-line one.
     */
    private boolean needExecuteAutoCompleteRequest;

    public FormAdapter(Context context, boolean isAdmin, boolean isEdit, OnFormElementValueChangedListener listener, ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        this.mContext = context;
        this.isAdmin = isAdmin;
        this.isEdit = isEdit;
        this.mListener = listener;
        this.mDataset = new ArrayList<>();
        this.validateListener = validateListener;
        this.needExecuteAutoCompleteRequest = needExecuteAutoCompleteRequest;
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    /**
     * Redraws every row so the read-only theme is applied to all of them, or left off on the next
     * bind.
     */
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
        notifyDataSetChanged();
    }

    public boolean getReadOnly() {
        return isReadOnly;
    }

    /**
     * Keeps the caller's list object instead of copying it, so later changes to that list change
     * what the adapter shows.
     */
    public void addElements(List<BaseFormElement> formElementList) {
        mDataset = formElementList;
        notifyDataSetChanged();
    }

    public void addElement(BaseFormElement formElement) {
        mDataset.add(formElement);
        notifyDataSetChanged();
    }

    /**
     * The index must be valid for the list, otherwise List.get throws; the whole list is redrawn,
     * not only that row.
     */
    public void setValueAtIndex(int index, String value) {
        mDataset.get(index).setValue(value);
        notifyDataSetChanged();
    }

    /**
     * Only the first element with a matching tag is updated. The list is refreshed afterwards,
     * whether or not an element matches.
     */
    public void setValueAtTag(String tag, String value) {
        for (BaseFormElement baseFormElement : mDataset) {
            if (JavaUtil.equalsE(baseFormElement.getTag(), tag)) {
                baseFormElement.setValue(value);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public BaseFormElement getValueAtIndex(int index) {
        return mDataset.get(index);
    }

    /**
     * Returns the first element whose tag matches, or null when none does.
     */
    public BaseFormElement getValueAtTag(String tag) {
        for (BaseFormElement baseFormElement : mDataset) {
            if (JavaUtil.equalsE(baseFormElement.getTag(), tag)) {
                return baseFormElement;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first matching tag, or -1; updateValue and updateTitle rely on -1
     * to ignore unknown tags.
     */
    public int getPositionAtTag(String tag) {
        for (int i = 0; i < mDataset.size(); i ++) {
            if (JavaUtil.equalsE(mDataset.get(i).getTag(), tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as getPositionAtTag, but it compares element codes, and it also returns -1 when
     * nothing matches.
     */
    public int getPositionAtCode(String code) {
        for (int i = 0; i < mDataset.size(); i ++) {
            if (JavaUtil.equalsE(mDataset.get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    public List<BaseFormElement> getDataset() {
        return mDataset;
    }

    public OnFormElementValueChangedListener getValueChangeListener() {
        return mListener;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Several types share a layout: date, time and barcode use the date_time layout; single,
        // multi and switch use the picker layout; photo and video use the photo layout; and all
        // text types use form_element. Each text holder gets its own FormItemEditTextListener
        // wrapping this adapter.
        switch (viewType) {
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                v = inflater.inflate(R.layout.form_element, parent, false);
                return new FormElementTextMultiLineViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);

            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                v = inflater.inflate(R.layout.form_element, parent, false);
                return new FormElementTextNumberViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);

            case BaseFormElement.TYPE_EDITTEXT_EMAIL:
                v = inflater.inflate(R.layout.form_element, parent, false);
                return new FormElementTextEmailViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);

            case BaseFormElement.TYPE_EDITTEXT_PHONE:
                v = inflater.inflate(R.layout.form_element, parent, false);
                return new FormElementTextPhoneViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);

            case BaseFormElement.TYPE_EDITTEXT_PASSWORD:
                v = inflater.inflate(R.layout.form_element, parent, false);
                return new FormElementTextPasswordViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);

            case BaseFormElement.TYPE_PICKER_DATE:
                v = inflater.inflate(R.layout.form_element_date_time, parent, false);
                return new FormElementPickerDateViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_PICKER_TIME:
                v = inflater.inflate(R.layout.form_element_date_time, parent, false);
                return new FormElementPickerTimeViewHolder(v, this, validateListener);

            case BaseFormElement.TYPE_PICKER_SINGLE:
                v = inflater.inflate(R.layout.form_element_picker, parent, false);
                return new FormElementPickerSingleViewHolder(v, this, validateListener);

            case BaseFormElement.TYPE_PICKER_MULTI:
                v = inflater.inflate(R.layout.form_element_picker, parent, false);
                return new FormElementPickerMultiViewHolder(v, this, validateListener);

            case BaseFormElement.TYPE_SWITCH:
                v = inflater.inflate(R.layout.form_element_picker, parent, false);
                return new FormElementSwitchViewHolder(v, this, validateListener);

            case BaseFormElement.TYPE_FILE:
                v = inflater.inflate(R.layout.form_element_file, parent, false);
                return new FormElementFileViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_PHOTO:
                v = inflater.inflate(R.layout.form_element_photo, parent, false);
                return new FormElementPhotoViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_LOCATION:
                v = inflater.inflate(R.layout.form_element_location, parent, false);
                return new FormElementLocationViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_NOTE:
                v = inflater.inflate(R.layout.form_element_note, parent, false);
                return new FormElementNoteViewHolder(v);

            case BaseFormElement.TYPE_BARCODE:
                v =  inflater.inflate(R.layout.form_element_date_time, parent, false);
                return new FormElementBarcodeViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_VIDEO:
                v = inflater.inflate(R.layout.form_element_photo, parent, false);
                return new FormElementVideoViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_COMPUTATION:
                v =  inflater.inflate(R.layout.form_element_computation, parent, false);
                return new FormElementComputationViewHolder(v);

            case BaseFormElement.TYPE_USER:
                v =  inflater.inflate(R.layout.form_element_user, parent, false);
                return new FormElementUserViewHolder(v, pickListener, this, validateListener);

            // Type code 0 is drawn as a section header with no listeners.
            case 0:
                v = inflater.inflate(R.layout.form_element_header, parent, false);
                return new FormElementHeaderViewHolder(v);

            case BaseFormElement.TYPE_TABLE:
                v = inflater.inflate(R.layout.form_element_table, parent, false);
                return new FormElementTableViewHolder(v, this, pickListener, validateListener);

            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                v = inflater.inflate(R.layout.form_element_country_division, parent, false);
                return new FormElementPickerCountryDivisionViewHolder(v, pickListener, this, validateListener);

            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                v = inflater.inflate(R.layout.form_element_cascade_combo_box, parent, false);
                // Only this holder needs the fragment, so it is set right after construction,
                // before the holder is returned.
                FormElementPickerCascadeComboBoxViewHolder holder = new FormElementPickerCascadeComboBoxViewHolder(v, pickListener, this, validateListener);
                holder.setFragment(fragment);
                return holder;

            // Any type code not listed above falls back to a single-line text field.
            default:
                v = inflater.inflate(R.layout.form_element, parent, false);
                return new FormElementTextSingleLineViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Holders are reused across rows, so the peer is set again on every bind.
        holder.setPeer(peer);
        if (holder.getListener() != null){
            // The text listener writes edits by row position, so it is given the holder's current
            // adapter position before the holder is rebound to its new model.
            holder.getListener().updatePosition(holder.getAbsoluteAdapterPosition());
        }
        BaseFormElement model = mDataset.get(position);
        // Views inflated with the RecyclerView as parent carry RecyclerView.LayoutParams, which
        // makes this cast hold.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        boolean enableViews = false;

        // The background is chosen in priority order: admin-only first, then read-only for
        // non-admins, then plain read-only. For example, an element that is both forAdmin and
        // readOnly gets the admin colour.
        if (model.forAdmin()) {
            holder.itemView.setBackgroundColor(Formatter.getForAdminColor(mContext));
        } else if (model.readOnlyForNonAdmins()) {
            holder.itemView.setBackgroundColor(Formatter.getReadOnlyForNonAdminsColor(mContext));
        } else if (model.isReadOnly()) {
            holder.itemView.setBackgroundColor(Formatter.getReadOnlyColor(mContext));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // A row shows when the user is an admin in edit mode, or when the element is not
        // admin-only. An admin-only element seen by a non-admin, or by an admin outside edit mode,
        // is collapsed.
        if ((isAdmin && isEdit) || (!model.forAdmin())){
            if (!model.isGone()){
                // The size and margin are restored here because a recycled holder may have been
                // collapsed to zero size for an earlier row.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomMargin = Screen.dp(16);
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setVisibility(View.VISIBLE);

                // Input is allowed only if the element is not read-only and the user is an admin
                // or the element is not limited to admins. For example, a non-admin viewing a
                // readOnlyForNonAdmins element gets disabled views, and so does an admin viewing
                // an element marked isReadOnly.
                if ((isAdmin || !model.readOnlyForNonAdmins()) && !model.isReadOnly()){
                    enableViews = true;

                    // return back origin values of all views in viewholder from ReadOnly mode to edit mode
                    // change alpha, focusable, clickable, focusableInTouchMode, OnTouchListener
                    enableOrDisableViewAndChildren(holder.itemView, true);
                } else {
                    // ReadOnly mode
                    enableOrDisableViewAndChildren(holder.itemView, false);
                }
            }
            else {
                // A GONE item still occupies its layout size in the list, so width, height and
                // margin are set to zero as well so the row takes no space.
                layoutParams.width = 0;
                layoutParams.height = 0;
                layoutParams.bottomMargin = 0;
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setVisibility(View.GONE);
            }
        }
        else{
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setVisibility(View.GONE);
        }

        // Hidden rows are still bound, with enableViews left false.
        holder.bind(position, model, mContext, enableViews);

        // readOnly mode only for Form
        if (holder.itemView instanceof ViewGroup && isReadOnly) {
            // Runs after bind so the form-wide read-only styling overrides whatever state bind
            // left on the views.
            ExtensionsKt.readOnlyTheme((ViewGroup) holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release what it set up in bind before it is reused for another row.
        holder.unbind();
    }

    /**
     * Disabling puts a touch listener on every view that consumes all events, so taps never reach
     * the views' own handlers, and dims them to 0.8 alpha. Enabling removes that listener and
     * restores full alpha. Both modes set focusable, clickable and focusable-in-touch-mode on
     * every collected view, so each bind fully resets state left by the previous row.
     */
    private void enableOrDisableViewAndChildren(View view, boolean needEnable) {
        ArrayList<View> list = getAllChildren(view);
        for (View v: list) {
            v.setOnTouchListener(needEnable ? null : (view1, motionEvent) -> true);
            v.setAlpha(needEnable ? 1.0f : 0.8f);
            v.setFocusable(needEnable);
            v.setClickable(needEnable);
            v.setFocusableInTouchMode(needEnable);
        }
    }

    /**
     * Walks the view tree depth-first; a view that is not a ViewGroup returns a one-element list
     * holding itself.
     */
    private ArrayList<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    @Override
    public void updateValue(String tag, String updatedValue) {
        int position = getPositionAtTag(tag);
        if (position != -1) {
            mDataset.get(position).setValue(updatedValue);
            // A multi picker recomputes its selected options from the new value string, so the
            // chips or checks it draws match that value.
            if (mDataset.get(position).getType() == BaseFormElement.TYPE_PICKER_MULTI) {
                ((FormElementPickerMulti)mDataset.get(position)).updateOptionsSelected();
            }
            // Only the changed row is redrawn, not the whole list.
            notifyItemChanged(position);
            if (mListener != null && mDataset.get(position).getType() != BaseFormElement.TYPE_COMPUTATION) {
                mListener.onValueChanged(mDataset.get(position));
            }
        }
    }

    /**
     * Like updateValue, but it does not call the value-change listener.
     */
    public void updateTitle(String tag, String updatedTitle) {
        int position = getPositionAtTag(tag);
        if (position != -1) {
            mDataset.get(position).setTitle(updatedTitle);
            notifyItemChanged(position);
        }
    }

    /**
     * Accepts -1, the not-found result of getPositionAtTag or getPositionAtCode, and does nothing
     * with it. For types other than the two pickers, the options are left unchanged but the row is
     * still redrawn.
     */
    public void updateOptions(int position, List<String> updatedOptions) {
        if (position != -1) {
            BaseFormElement element = mDataset.get(position);
            switch (element.getType()) {
                case BaseFormElement.TYPE_PICKER_SINGLE:
                    ((FormElementPickerSingle)element).setOptions(updatedOptions);
                    break;
                case BaseFormElement.TYPE_PICKER_MULTI:
                    ((FormElementPickerMulti)element).setOptions(updatedOptions);
                    ((FormElementPickerMulti)element).updateOptionsSelected();
                    break;
            }
            notifyItemChanged(position);
        }
    }

    /**
     * The element must be in the list; indexOf returns -1 otherwise, and set then throws after the
     * flag has already been changed. Only that row is redrawn, and onBindViewHolder collapses it
     * because isGone is now true.
     */
    public void hideElement(BaseFormElement baseFormElement) {
        int index = mDataset.indexOf(baseFormElement);
        baseFormElement.setIsGone(true);
        mDataset.set(index, baseFormElement);
        notifyItemChanged(index);
    }

    /**
     * Same rules as hideElement. Clearing isGone lets the next bind restore the row's full size,
     * provided the admin rules also allow it to show.
     */
    public void showElement(BaseFormElement baseFormElement) {
        int index = mDataset.indexOf(baseFormElement);
        baseFormElement.setIsGone(false);
        mDataset.set(index, baseFormElement);
        notifyItemChanged(index);
    }

    /**
     * Must be called before cascade combo box rows are created, because the fragment is read only
     * in onCreateViewHolder.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
