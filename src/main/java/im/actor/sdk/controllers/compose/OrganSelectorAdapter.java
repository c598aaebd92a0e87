/*
 * Shows each Group by its title in a spinner, using the platform's simple spinner item for the
 * closed view and the dropdown item for the open list.
 */
package im.actor.sdk.controllers.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.core.entity.Group;

import java.util.List;

public class OrganSelectorAdapter extends ArrayAdapter<Group> {

    public OrganSelectorAdapter(@NonNull Context context, @NonNull List<Group> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Group item = getItem(position);

        // A recycled view is reused as is; a new one is inflated without attaching it, since the
        // spinner adds it to the parent itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        // A null item sets empty text so that a recycled view never keeps the previous group's
        // title.
        if (item != null) {
            textView.setText(item.getTitle());
        } else {
            textView.setText("");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Group item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView textView = convertView.findViewById(android.R.id.text1);
        if (item != null) {
            textView.setText(item.getTitle());
        } else {
            textView.setText("");
        }

        return convertView;
    }
}
