/*
 * Renders a form element whose value is a JSON array of records as cards in a nested list, and
 * routes add, edit and remove actions back to the form. bind registers this holder as the
 * element's pick callback and wires the add button and each card to pickListener.pick, passing the
 * current value and schema in a Bundle. A record returned through picked is appended or stored at
 * its index, and a removal deletes its entry. Each new value string goes out through
 * reloadListener.updateValue. The static bindTableRecyclerView rebuilds all cards by merging each
 * record into the schema.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.form.builder.listener.PickListener;
import im.actor.core.modules.form.builder.listener.PickProxyListener;
import im.actor.core.modules.form.builder.listener.PickType;
import im.actor.core.modules.form.builder.listener.ReloadListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementPickerDate;
import im.actor.core.modules.form.builder.model.FormElementPickerTime;
import im.actor.core.modules.form.builder.model.FormElementTable;
import im.actor.core.modules.form.util.Formatter;
import im.actor.core.modules.form.view.adapter.TableRecordsAdapter;
import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

import java.util.ArrayList;
import java.util.List;

public class FormElementTableViewHolder extends BaseViewHolder implements PickProxyListener {

    /**
     * Opens the record editor. When it is null, bind leaves the add button without a click
     * listener.
     */
    private final PickListener pickListener;
    /**
     * Receives each changed table value, keyed by the element tag. This holder never sets the
     * element's value itself; it only passes the new string here.
     */
    private final ReloadListener reloadListener;

    private final TextView title;
    private final AppCompatImageView addRecord;
    private final RecyclerView tableRecordsRV;
    private final TextView hint;
    /**
     * Element from the latest bind. Every record read and write uses its current value.
     */
    private FormElementTable formElementTable;
    /**
     * Created on the first bind and reused afterwards, so its card callback and peer are set only
     * once. Later binds only change its edit mode.
     */
    private TableRecordsAdapter tableRecordAdapter;

    public FormElementTableViewHolder(final View itemView, ReloadListener reloadListener, PickListener pickListener,
                                      ValidateListener validateListener) {
        super(itemView, validateListener);
        this.reloadListener = reloadListener;
        this.pickListener = pickListener;
        title = itemView.findViewById(R.id.formElementTitle);
        addRecord = itemView.findViewById(R.id.add_record);
        tableRecordsRV = itemView.findViewById(R.id.formTableRecordsRV);
        hint = itemView.findViewById(R.id.formElementHint);
        title.setTypeface(Fonts.bold());
    }

    @Override
    public void bind(int absoluteAdapterPosition, final BaseFormElement element, Context context, boolean enabled) {
        super.bind(absoluteAdapterPosition, element, context, enabled);

        formElementTable = (FormElementTable) element;
        // Registers this holder so the result of a TABLE pick arrives in picked, which appends or
        // replaces a record.
        element.setOnPicked(this);
        title.setText(element.getTitle());

        if (StringUtil.isNullOrEmpty(element.getHint())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(element.getHint());
        }

        // Keeps the icon from taking focus on the first touch, so a single tap fires its click.
        addRecord.setFocusableInTouchMode(false);
        if (pickListener != null) {
            addRecord.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                // Unlike the card callback below, this Bundle carries no table_record_index.
                bundle.putString("record", formElementTable.getValue());
                bundle.putString("schema", formElementTable.getSchema());
                pickListener.pick(PickType.TABLE,
                        element.getTag(),
                        bundle);
            });
        }

        if (tableRecordAdapter == null) {
            // The callback gets the card position and whether the remove control was used. Removal
            // is handled here directly, while editing reopens the picker with that position added
            // to the Bundle. It returns null as the callback's result.
            tableRecordAdapter = new TableRecordsAdapter(enabled, (index, isRemove) -> {
                if (isRemove) {
                    // index is the card position, which matches the record's position in the value
                    // because bindTableRecyclerView adds one card per record in order.
                    removeRecord(getAbsoluteAdapterPosition(), index);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("record", formElementTable.getValue());
                    bundle.putString("schema", formElementTable.getSchema());
                    bundle.putInt("table_record_index", index);
                    pickListener.pick(PickType.TABLE,
                            formElementTable.getTag(),
                            bundle);
                }
                return null;
            });
            // peer comes from the base holder and is handed over only when the adapter is created.
            tableRecordAdapter.setPeer(peer);
        } else {
            tableRecordAdapter.setEditMode(enabled);
        }
        // Rebuilds every card from the current value on each bind.
        bindTableRecyclerView(tableRecordsRV, tableRecordAdapter, formElementTable.getSchema(), formElementTable.getValue());

        addRecord.setFocusableInTouchMode(false);

        checkEmpty();
    }

    /**
     * Clears the adapter, attaches it to the list and adds one card per record in value. Each
     * record is merged into schema with Formatter.mergeJson and read as an array of column
     * objects. Date and time values are turned into display text, and price numbers get
     * separators. A null or empty value leaves the list empty. A JSON error stops parsing but
     * keeps the cards already added.
     */
    public static void bindTableRecyclerView(RecyclerView tableRecordsRV,
            TableRecordsAdapter tableRecordAdapter,
            String schema,
            String value) {
        // Clearing first stops cards from an earlier bind piling up when the holder is recycled.
        tableRecordAdapter.clear();
        tableRecordsRV.setAdapter(tableRecordAdapter);
        try {
            if (StringUtil.isNullOrEmpty(value)) {
                return;
            }
            JSONArray tableRecords = new JSONArray(value);
            for (int i = 0; i < tableRecords.length(); i++) {
                ArrayList<TableRecordData> tableRecord = new ArrayList<>();
                String formattedColumnRecord = tableRecords.getString(i);
                String tableRecordMergedToSchema = Formatter.mergeJson(schema, formattedColumnRecord);
                JSONArray tableRecordColumn = new JSONArray(tableRecordMergedToSchema);
                for (int k = 0; k < tableRecordColumn.length(); k++) {
                    JSONObject tableColumn = tableRecordColumn.getJSONObject(k);
                    // optInt gives 0 when type is missing, so such columns are left off the card.
                    int type = tableColumn.optInt("type");
                    if (type != 0) {
                        String columnTitle = tableColumn.optString("title");
                        String columnValue = tableColumn.optString("value");
                        String columnTag = tableColumn.optString("tag");
                        // 7: date column, 8: time column, 3: numeric column that may be a price
                        if (type == BaseFormElement.TYPE_PICKER_DATE) {
                            // A temporary picker element converts the stored value into its
                            // display text through getRepresentation.
                            FormElementPickerDate formElementPickerDate = FormElementPickerDate.Companion.createInstance();
                            formElementPickerDate.setValue(columnValue);
                            columnValue = formElementPickerDate.getRepresentation();
                        } else if (type == BaseFormElement.TYPE_PICKER_TIME) {
                            FormElementPickerTime formElementPickerTime = FormElementPickerTime.Companion.createInstance();
                            formElementPickerTime.setValue(columnValue);
                            columnValue = formElementPickerTime.getRepresentation();
                        } else if (type == BaseFormElement.TYPE_EDITTEXT_NUMBER && tableColumn.optBoolean("isPrice")) {
                            // Only number columns flagged isPrice get separator formatting; other
                            // numbers show as stored.
                            columnValue = Formatter.getSeparatedString(columnValue, false);
                        }
                        tableRecord.add(new TableRecordData(columnTitle, columnValue, type, columnTag));
                    }
                }
                // Cards are added in array order, so a card's position equals its record's index.
                tableRecordAdapter.addCard(tableRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats null or empty JSON as an empty array, so a table with no value yet can still be
     * counted or appended to.
     */
    private static JSONArray getJSONArray(String json) throws JSONException {
        return StringUtil.isNullOrEmpty(json) ? new JSONArray() : new JSONArray(json);
    }

    /**
     * Hides the list when the value holds no records, which includes a value that fails to parse.
     */
    private void checkEmpty() {
        if (getValueRecords().isEmpty()) {
            tableRecordsRV.setVisibility(View.GONE);
        } else {
            tableRecordsRV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns each record of the current value as a string. On a parse error it returns the
     * records read before the error.
     */
    private List<String> getValueRecords() {
        List<String> records = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONArray(formElementTable.getValue());
            for (int i = 0; i < jsonArray.length(); i++) {
                records.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * An index of -1 appends the picked record, and any other index overwrites that position. For
     * example, with value [[a],[b]], index 1 and picked [c] gives [[a],[c]], while index -1 gives
     * [[a],[b],[c]]. The stored entry is the picked array as given. The schema-merged form is used
     * only to build the card.
     */
    private void addOrUpdateRecord(int tableRecordIndex, String pickedValue) {
        try {
            String mergedValue = Formatter.mergeJson(formElementTable.getSchema(), pickedValue);
            JSONArray mergedRecordsJsonArray = getJSONArray(mergedValue);

            JSONArray jsonArray = getJSONArray(formElementTable.getValue());
            JSONArray pickedValueJsonArray = getJSONArray(pickedValue);
            if (tableRecordIndex == -1) {
                jsonArray.put(pickedValueJsonArray);
            } else {
                jsonArray.put(tableRecordIndex, pickedValueJsonArray);
            }

            if (tableRecordAdapter != null) {
                tableRecordAdapter.addCard(tableMergedJsonArrayToColumnValuesArray(mergedRecordsJsonArray));
            }

            reloadListener.updateValue(formElementTable.getTag(), jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns merged column objects into card data. A column of type 0 keeps its title and tag but
     * gets an empty value, whereas bindTableRecyclerView drops such columns.
     */
    private ArrayList<TableRecordData> tableMergedJsonArrayToColumnValuesArray(JSONArray mergedTableRecordsJsonArray) throws JSONException {
        ArrayList<TableRecordData> values = new ArrayList<>();
        for (int i = 0; i < mergedTableRecordsJsonArray.length(); i++) {
            JSONObject columnObject = mergedTableRecordsJsonArray.getJSONObject(i);
            values.add(columnObject.optInt("type") != 0
                    ? new TableRecordData(columnObject.optString("title"),
                    columnObject.optString("value"),
                    columnObject.optInt("type"),
                    columnObject.optString("tag")
            )
                    : new TableRecordData(columnObject.optString("title"), "", columnObject.optInt("type"), columnObject.optString("tag")));
        }
        return values;
    }

    /**
     * Deletes entry index from the current value and reports the result. Removing the last record
     * sends null rather than an empty array.
     */
    private void removeRecord(int tableRecordIndex, int index) {
        try {
            JSONArray jsonArray = getJSONArray(formElementTable.getValue());
            jsonArray.remove(index);
            if (jsonArray.length() > 0) {
                reloadListener.updateValue(formElementTable.getTag(), jsonArray.toString());
            } else {
                reloadListener.updateValue(formElementTable.getTag(), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only TABLE results are handled. picked.toString() must be the JSON array text of one record.
     */
    @Override
    public void picked(PickType pickType, int tableRecordIndex, Object picked) {
        switch (pickType) {
            case TABLE:
                addOrUpdateRecord(tableRecordIndex, picked.toString());
                break;
        }
    }

    /**
     * Immutable data for one column shown on a card: its title, display value, numeric type and
     * tag.
     */
    public static class TableRecordData {
        private final String title;

        private final String value;

        private final int type;

        private final String tag;

        TableRecordData(String title, String value, int type, String tag) {
            this.title = title;
            this.value = value;
            this.type = type;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }
    }
}
