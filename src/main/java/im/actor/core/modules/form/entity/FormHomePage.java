/*
 * Two home-page choices, each tied to a fixed int; parse maps 1 to Lists and any other value,
 * including unknown ones, to NewForm.
 */
package im.actor.core.modules.form.entity;

public enum FormHomePage {
    NewForm(0), Lists(1);

    private final int value;

    FormHomePage(int input) {
        this.value = input;
    }

    public int getValue() {
        return value;
    }

    public static FormHomePage parse(int value) {
        switch (value) {
            case 0:
            default:
                return NewForm;
            case 1:
                return Lists;
        }
    }
}
