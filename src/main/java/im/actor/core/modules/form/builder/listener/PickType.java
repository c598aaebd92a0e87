/*
 * Enumerates the kinds of pick that PickListener and PickProxyListener calls carry, from tables
 * and places to media, users and dates.
 */
package im.actor.core.modules.form.builder.listener;

public enum PickType {
    TABLE,
    LOCATION,
    FILE,
    CAMERA,
    COUNTRY,
    BARCODE,
    CURRENT_LOCATION,
    GALLERY,
    CAMERA_VIDEO,
    GALLERY_VIDEO,
    CASCADE,
    USER,
    DATE;
}
