/*
 * Defines a table form element whose factory returns an instance already set to type code 20.
 */
package im.actor.core.modules.form.builder.model;

public class FormElementTable extends BaseFormElement<FormElementTable> {
    public static FormElementTable createInstance() {
        FormElementTable instance = new FormElementTable();
        instance.setType(20);
        return instance;
    }

}
