/*
 * Renders ContextMenuItem entries as rows of the adapter_context_menu layout, one row per item.
 * getView reuses a recycled row through the ViewHolder stored in its tag, then sets title, text
 * color, icon tint, icon side and visibility from the item. An optional colorId tints the icons of
 * items without a color of their own, and getItem(String) looks up an entry by tag.
 */
package im.actor.sdk.view.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;

public class ContextMenuAdapter extends ArrayAdapter<ContextMenuItem> {

    private Context context;
    /**
     * Color resource for the icons of items with no color; it stays 0 with the one-argument
     * constructor, so those icons follow the text color.
     */
    private int colorId;

    public ContextMenuAdapter(Context context) {
        super(context, R.layout.adapter_context_menu);
        this.context = context;
    }

    public ContextMenuAdapter(Context context, int colorId) {
        super(context, R.layout.adapter_context_menu);
        this.context = context;
        this.colorId = colorId;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ContextMenuItem item = getItem(pos);

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_context_menu, parent, false);
            holder = new ViewHolder(convertView.findViewById(R.id.rootView));
            convertView.setTag(holder);
        }

        //
        // Setting Title
        //
        holder.title.setText(item.getTitle());

        //
        // Setting Color
        //
        if (item.getColor() != 0) {
            // The item color is a resource id, resolved once so the same value drives both the
            // title text and the icon tint.
            int color = ContextCompat.getColor(context, item.getColor());

            holder.title.setTextColor(color);
            TextViewCompat.setCompoundDrawableTintList(holder.title, ColorStateList.valueOf(color));
        } else {
            int color = ActorStyle.getTextPrimaryColor(context);
            holder.title.setTextColor(color);
            if (colorId != 0) {
                TextViewCompat.setCompoundDrawableTintList(holder.title, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
            } else {
                TextViewCompat.setCompoundDrawableTintList(holder.title, ColorStateList.valueOf(color));
            }
        }

        //
        // Setting Drawable
        //
        if (item.getDrawable() != 0) {
            Drawable dr = AppCompatResources.getDrawable(context, item.getDrawable());
            if (LayoutUtil.isRTL()) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
            }
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        //
        // Setting Visibility
        //
        if (item.isVisible()) {
            // A hidden item still counts as an adapter position; only the inner rootView is set to
            // GONE.
            convertView.findViewById(R.id.rootView).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.rootView).setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        AppCompatTextView title;

        public ViewHolder(View root) {
            title = (AppCompatTextView) root.findViewById(R.id.title);
        }
    }

    /**
     * Linear scan returning the first item whose non-null tag equals the given tag, or null when
     * none does.
     */
    public ContextMenuItem getItem(String tag) {
        for (int i = 0; i < this.getCount(); i++) {
            ContextMenuItem item = getItem(i);
            if (item.getTag() != null && item.getTag().equals(tag)) {
                return item;
            }
        }
        return null;
    }
}
