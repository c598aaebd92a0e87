/*
 * Adds no state of its own to the base element. Its factory only stamps TYPE_COUNTRY_DIVISIONS, so
 * code that switches on the type code recognizes it.
 */
package im.actor.core.modules.form.builder.model;

public class FormElementCountryDivisions extends BaseFormElement<FormElementCountryDivisions>{

    public static FormElementCountryDivisions createInstance(){
        FormElementCountryDivisions formElementCountryDivisions = new FormElementCountryDivisions();
        formElementCountryDivisions.setType(TYPE_COUNTRY_DIVISIONS);
        return formElementCountryDivisions;
    }

 }
