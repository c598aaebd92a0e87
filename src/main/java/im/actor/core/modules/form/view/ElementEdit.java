/*
 * An Android editor panel that changes one FormElement in place. The constructor inflates the
 * layout, caches the child views, hides the hint and options sections and installs the default
 * type list. A caller may then switch to the project list with oldFieldsForProject, or hide rows
 * with the hide methods, before calling bind. bind reads isForProject and insideTable to turn the
 * model's type into a spinner position, so the list choice must already be made. bind then fills
 * every input from the model and attaches listeners that write each later edit straight back to
 * that same model object, while the spinner's selection callback sets which option rows are shown.
 */
package im.actor.core.modules.form.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import im.actor.core.modules.form.util.Formatter;
import im.actor.core.modules.form.view.entity.FormElement;
import im.actor.core.util.StringUtil;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.sdk.R;

public class ElementEdit extends LinearLayout {

    private Spinner type;
    private EditText title;
    private EditText hint;
    private View hintLayout;
    private EditText code;
    private EditText options;
    private View optionsLayout;
    private CheckBox justShowForNonAdmin;
    private CheckBox required;
    private CheckBox forAdmin;
    private CheckBox readOnlyForNonAdmins;
    private CheckBox inSummary;
    private CheckBox canChooseFromGallery;
    private CheckBox isPrice;

    /**
     * These two flags together pick the type list and the index mapping. The project variant
     * applies only when isForProject is true and insideTable is false.
     */
    private boolean isForProject;
    private boolean insideTable;

    /**
     * These flags are set by the hide methods and never cleared. The type selection callback makes
     * rows visible again on every change, so it checks these flags to keep a hidden row hidden.
     */
    private boolean disableForAdmin;
    private boolean disableReadOnlyForNonAdmins;
    private boolean disableInSummary;

    public ElementEdit(Context context) {
        this(context, null);
    }

    public ElementEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass through here with null attributes and a zero default
     * style.
     */
    public ElementEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.form_element_edit, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        type = findViewById(R.id.type);
        title = findViewById(R.id.title);
        hint = findViewById(R.id.hint);
        hintLayout = findViewById(R.id.hintLayout);
        // The hint and options sections start hidden, and the spinner callback shows them only for
        // types that use them.
        hintLayout.setVisibility(View.GONE);
        code = findViewById(R.id.code);
        options = findViewById(R.id.options);
        optionsLayout = findViewById(R.id.optionsLayout);
        optionsLayout.setVisibility(View.GONE);

        justShowForNonAdmin = findViewById(R.id.justShowForNonAdmin);
        required = findViewById(R.id.required);
        forAdmin = findViewById(R.id.forAdmin);
        readOnlyForNonAdmins = findViewById(R.id.readOnlyForNonAdmins);
        inSummary = findViewById(R.id.inSummary);
        canChooseFromGallery = findViewById(R.id.canChooseFromGallery);
        isPrice = findViewById(R.id.isPrice);

        // Installing the default list here means the spinner has an adapter even when
        // oldFieldsForProject is never called.
        oldFields();
    }

    public void bind(final FormElement model) {
        // The same isForProject && !insideTable test is used when the selection is read back
        // below, so the type-to-position mapping stays the same both ways.
        type.setSelection(Formatter.getElementIndexByTypeOldList(model.type, isForProject && !insideTable));
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection first stores the new type and then sets every container's
                // visibility from it. For example, type 9 or 10 shows the options box, while type
                // 0 hides the hint and required rows but shows the justShowForNonAdmin row.
                model.type = Formatter.getElementTypeByIndexOldList(position, isForProject && !insideTable);

                ((View) findViewById(R.id.optionsLayout))
                        .setVisibility((model.type == 9 || model.type == 10) ? View.VISIBLE : View.GONE);
                ((View) findViewById(R.id.hintLayout))
                        .setVisibility(model.type == 0 ? View.GONE : View.VISIBLE);
                ((View) findViewById(R.id.justShowForNonAdminContainer))
                        .setVisibility((model.type == 15 || model.type == 0) ? View.VISIBLE : View.GONE);
                ((View) findViewById(R.id.canChooseFromGalleryContainer))
                        .setVisibility((model.type == 14 || model.type == 17) ? View.VISIBLE : View.GONE);
                ((View) findViewById(R.id.priceContainer))
                        .setVisibility((model.type == 3) ? View.VISIBLE : View.GONE);
                ((View) findViewById(R.id.requiredContainer))
                        .setVisibility((model.type == 15 || model.type == 0) ? View.GONE : View.VISIBLE);
                ((View) findViewById(R.id.formAdminContainer))
                        .setVisibility((disableForAdmin || insideTable) ? View.GONE : View.VISIBLE);
                ((View) findViewById(R.id.readOnlyForNonAdminsContainer))
                        .setVisibility((disableReadOnlyForNonAdmins) ? View.GONE : View.VISIBLE);

                // The summary option is offered only outside tables and for types other than these
                boolean insideSummary = false;
                // Inside a table, or after hideInSummaryOption, the row stays hidden whatever the
                // type.
                if (insideTable || disableInSummary) {
                    insideSummary = false;
                } else {
                    insideSummary = !(model.type == 12 || model.type == 13 || model.type == 14 || model.type == 17
                            || model.type == 20 || model.type == 16 || model.type == 15 || model.type == 0);
                }

                // Traced: with type 3 outside a table and the summary option not hidden,
                // insideSummary is true and the row shows; with type 14 it is false and the row
                // hides.
                findViewById(R.id.inSummaryContainer).setVisibility(insideSummary ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The text is set before the watcher is attached, so filling the field does not write back
        // to the model. After that, every change replaces model.title with the field's whole
        // current text.
        title.setText(model.title);
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                model.title = s.toString();
            }
        });

        hint.setText(model.hint);
        hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the title, the whole field text is copied on each change, so model.hint
                // always matches what is shown.
                model.hint = s.toString();
            }
        });

        code.setText(model.code);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field follows the same rule and mirrors its full text into model.code.
                model.code = s.toString();
            }
        });

        // A null options array leaves the field empty. Otherwise the entries pass through
        // ArrayUtils.distinct and are shown one per line.
        if (model.options != null) {
            options.setText(TextUtils.join("\n", ArrayUtils.distinct(model.options)));
        }
        options.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit splits the text at newlines, so each line becomes one entry. For
                // example, "red\nblue" yields two options, which pass through ArrayUtils.distinct
                // again before being stored as a String array.
                model.options = ArrayUtils.distinct(StringUtil.split(s.toString(), "\n")).toArray(new String[0]);
            }
        });

        // Each box is checked before its listener is attached, so the starting state is not echoed
        // back. Each listener reads the box's own isChecked, which equals the isChecked argument.
        justShowForNonAdmin.setChecked(model.justShowForNonAdmin);
        justShowForNonAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.justShowForNonAdmin = justShowForNonAdmin.isChecked();
        });

        required.setChecked(model.required);
        required.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.required = required.isChecked();
        });

        inSummary.setChecked(model.inSummary);
        inSummary.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.inSummary = inSummary.isChecked();
        });

        forAdmin.setChecked(model.forAdmin);
        forAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.forAdmin = forAdmin.isChecked();
        });

        readOnlyForNonAdmins.setChecked(model.readOnlyForNonAdmins);
        readOnlyForNonAdmins.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.readOnlyForNonAdmins = readOnlyForNonAdmins.isChecked();
        });

        canChooseFromGallery.setChecked(model.canChooseFromGallery);
        canChooseFromGallery.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.canChooseFromGallery = canChooseFromGallery.isChecked();
        });

        isPrice.setChecked(model.isPrice);
        isPrice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.isPrice = isPrice.isChecked();
        });
    }

    /**
     * Each hide method hides its row at once and also sets a flag, so a later type selection in
     * bind's callback does not show the row again.
     */
    public void hideInSummaryOption() {
        disableInSummary = true;
        findViewById(R.id.inSummaryContainer).setVisibility(View.GONE);
    }

    /**
     * The forAdmin row is also hidden by the callback whenever the element sits inside a table.
     */
    public void hideForAdminOption() {
        disableForAdmin = true;
        findViewById(R.id.formAdminContainer).setVisibility(View.GONE);
    }

    public void hideReadOnlyForNonAdminsOption() {
        disableReadOnlyForNonAdmins = true;
        findViewById(R.id.readOnlyForNonAdminsContainer).setVisibility(View.GONE);
    }

    /**
     * Both flags are reset to false, so bind uses the non-project mapping with the default list
     * installed here.
     */
    private void oldFields() {
        isForProject = false;
        insideTable = false;
        type.setAdapter(new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.form_elm_types_old)));
    }

    /**
     * isInsideTable is unboxed into the field, so it must not be null.
     */
    public void oldFieldsForProject(Boolean isInsideTable) {
        isForProject = true;
        insideTable = isInsideTable;

        // Inside a table the default list is used even for a project, which matches the
        // isForProject && !insideTable test in bind.
        if (isInsideTable) {
            type.setAdapter(new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.form_elm_types_old)));
        } else {
            type.setAdapter(new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.form_elm_types_old_for_project)));
        }
    }
}
