/*
 * Shows a note row whose title text gets clickable links. Styling takes the first case that
 * applies: admin-only notes get no background and grey text; notes with a color get a 2dp
 * rectangle of that color behind black text; all other notes get no background and grey text.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.LayoutUtil;

public class FormElementNoteViewHolder extends BaseViewHolder {

    public AppCompatTextView mTextViewTitle;

    public FormElementNoteViewHolder(View v) {
        super(v, null);
        mTextViewTitle = v.findViewById(R.id.formElementTitle);
    }

    @Override
    public void bind(int position, BaseFormElement formElement, final Context context, boolean isEnable) {
        super.bind(position, formElement, context, isEnable);
        if (formElement.forAdmin()) {
            mTextViewTitle.setBackground(null);
            mTextViewTitle.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_dash));
        } else if (!formElement.getColor().isEmpty()) {
            mTextViewTitle.setBackgroundDrawable(ActorStyle.getRectangle2dp(context, LayoutUtil.parseColor(formElement.getColor())));
            mTextViewTitle.setTextColor(Color.BLACK);

        } else {
            mTextViewTitle.setBackgroundDrawable(null);
            mTextViewTitle.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_dash));
        }
        if (formElement.getTitle() != null)
            ExtensionsKt.spanLinks(mTextViewTitle, formElement.getTitle());
    }
}
