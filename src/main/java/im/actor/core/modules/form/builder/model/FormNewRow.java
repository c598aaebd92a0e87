/*
 * Defines a row-break element; every factory instance gets type TYPE_NEW_ROW and the same fixed
 * tag "f10000".
 */
package im.actor.core.modules.form.builder.model;

public class FormNewRow extends BaseFormElement<FormNewRow> {

    public static FormNewRow createInstance() {
        FormNewRow instance = new FormNewRow();
        instance.setTag("f10000");
        instance.setType(TYPE_NEW_ROW);
        return instance;
    }

}
