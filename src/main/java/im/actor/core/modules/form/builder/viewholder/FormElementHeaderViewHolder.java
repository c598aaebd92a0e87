/*
 * Shows a form section header as a bold, non-focusable title. The title's color comes from the
 * element when it gives one, and from the theme's primary text color otherwise. The row passes no
 * validation listener, so it never validates.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;

public class FormElementHeaderViewHolder extends BaseViewHolder {

    public AppCompatTextView mTextViewTitle;

    public FormElementHeaderViewHolder(View v) {
        super(v, null);
        mTextViewTitle = v.findViewById(R.id.formElementTitle);
        mTextViewTitle.setFocusable(false);
        mTextViewTitle.setTypeface(Fonts.bold());
    }

    @Override
    public void bind(int position, BaseFormElement formElement, final Context context, boolean isEnable) {
        super.bind(position, formElement, context, isEnable);
        mTextViewTitle.setTypeface(Fonts.bold());
        mTextViewTitle.setText(formElement.getTitle());
        // A null or empty color string falls back to the theme color, so a recycled row never
        // keeps the previous element's color.
        if (formElement.getColor() != null && !formElement.getColor().isEmpty()) {
            mTextViewTitle.setTextColor(LayoutUtil.parseColor(formElement.getColor()));
        } else {
            mTextViewTitle.setTextColor(ActorStyle.getTextPrimaryColor(context));
        }
    }
}
