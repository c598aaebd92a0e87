/*
 * Location element, created with TYPE_LOCATION by its factory, that exposes a flag read from the
 * "current" entry of its ext map.
 */
package im.actor.core.modules.form.builder.model;

public class FormElementLocation extends BaseFormElement<FormElementLocation> {
    /**
     * True only when ext maps "current" to exactly "true". A missing key, "TRUE" or "1" all yield
     * false.
     */
    public boolean isOnlyCurrentLocation() {
        return getExt("current") != null && getExt("current").equals("true");
    }

    public static FormElementLocation createInstance() {
        FormElementLocation formElementLocation = new FormElementLocation();
        formElementLocation.setType(TYPE_LOCATION);
        return formElementLocation;
    }
}
