/*
 * Gives a value model of Double a constructor and a setter that take a primitive double and box it
 * for the base model.
 */
package im.actor.core.viewmodel.generics;

import im.actor.runtime.mvvm.ValueModel;

/**
 * A value model of a plain double.
 */
public class DoubleValueModel extends ValueModel<Double> {

    public DoubleValueModel(String name, double defaultValue) {
        super(name, defaultValue);
    }

    @Override
    public Double get() {
        return super.get();
    }

    public void change(double value) {
        super.change(value);
    }
}
