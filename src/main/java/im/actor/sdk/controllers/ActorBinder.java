/*
 * Subscribes listeners to value models for a screen and keeps every single-value subscription in
 * one list, so that unbindAll can drop them all together. Each public bind ends in the private
 * three-argument bind, which subscribes, wraps the value and listener in a Binding and records it.
 * Bindings over two or three values subscribe once per value and return a composite Binding that
 * unbinds its parts. A Binding unbinds by unsubscribing its listener and removing itself from the
 * shared list.
 */
package im.actor.sdk.controllers;

import android.widget.TextView;

import java.util.ArrayList;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Keeps views in step with value models: each bind subscribes (and applies the current value
 * at once) until it is unbound.
 */
public class ActorBinder {

    /**
     * Holds only leaf bindings; composite bindings are never added, but their parts are, so
     * unbindAll still reaches them.
     */
    private final ArrayList<Binding> bindings = new ArrayList<>();

    public Binding bind(final TextView textView, Value<String> value) {
        return bind(value, (val, valueModel) -> textView.setText(val));
    }

    /**
     * Runs the action now and on each change of the value.
     */
    public Binding bind(final Runnable onChanged, Value<?> value) {
        // The cast is unchecked but harmless, because the listener never reads the value.
        return bind((Value<Object>) value, (val, valueModel) -> onChanged.run());
    }

    public <T> Binding bind(Value<T> value, ValueChangedListener<T> listener) {
        return bind(value, listener, true);
    }

    /**
     * The notify flag is passed to subscribe; the public overloads pass true, and the multi-value
     * binds pass false for all but the first value.
     */
    private <T> Binding bind(Value<T> value, ValueChangedListener<T> listener, boolean notify) {
        value.subscribe(listener, notify);
        Binding binding = new Binding(value, listener);
        bindings.add(binding);
        return binding;
    }

    /**
     * Runs the listener with the value only, now and on each change.
     */
    public <T> Binding bind(Value<T> value, final ValueListener<T> listener) {
        return bind(value, (val, valueModel) -> listener.onChanged(val));
    }

    /**
     * Runs the listener with both current values, now (once) and whenever either changes.
     */
    public <T1, T2> Binding bind(final Value<T1> value1, final Value<T2> value2,
                                 final DoubleValueChangedListener<T1, T2> listener) {
        return bind(value1, value2, (val1, valueModel1, val2, valueModel2) -> listener.onChanged(val1, val2));
    }

    public <T1, T2> Binding bind(final Value<T1> value1, final Value<T2> value2,
                                 final DoubleValueModelChangedListener<T1, T2> listener) {
        // Only the first value is subscribed with notify, so the listener runs once at bind time
        // rather than once per value. Each wrapper reads the other value's current state with
        // get().
        Binding first = bind(value1, (val, valueModel) -> listener.onChanged(val, value1, value2.get(), value2));
        Binding second = bind(value2, (val, valueModel) -> listener.onChanged(value1.get(), value1, val, value2), false);
        return new Binding(first, second);
    }

    /**
     * Runs the listener with the three current values, now and whenever one of them changes.
     */
    public <T1, T2, T3> Binding bind(final Value<T1> value1, final Value<T2> value2, final Value<T3> value3,
                                     final TripleValueChangedListener<T1, T2, T3> listener) {
        // As with two values, only the first subscription notifies at once; a change to any one
        // value calls the listener with the other two read fresh.
        Binding first = bind(value1, (val, valueModel) ->
                listener.onChanged(val, value1, value2.get(), value2, value3.get(), value3));
        Binding second = bind(value2, (val, valueModel) ->
                listener.onChanged(value1.get(), value1, val, value2, value3.get(), value3), false);
        Binding third = bind(value3, (val, valueModel) ->
                listener.onChanged(value1.get(), value1, value2.get(), value2, val, value3), false);
        return new Binding(first, second, third);
    }

    /**
     * Shows the user's presence text (online, last seen, ...) in the view.
     */
    public Binding bindOnline(final TextView textView, final UserVM user) {
        // The user's sex is read at each presence change, not bound, so a change to it alone does
        // not update the view.
        return bind(user.getPresence(), (val, valueModel) ->
                textView.setText(ActorSDKMessenger.messenger().getFormatter().formatPresence(val, user.getSex())));
    }

    /**
     * Runs the listener now and on each change of the total unread count.
     */
    public Binding bindGlobalCounter(ValueChangedListener<Integer> listener) {
        return bind(ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getGlobalCounter(), listener);
    }

    public void unbind(Binding binding) {
        binding.unbind();
    }

    public void unbindAll() {
        // Iterates over a copy because each unbind removes its binding from the list, which would
        // break iteration over the list itself.
        for (Binding b : new ArrayList<>(bindings)) {
            b.unbind();
        }
        bindings.clear();
    }

    public interface DoubleValueChangedListener<T1, T2> {
        void onChanged(T1 val1, T2 val2);
    }

    public interface DoubleValueModelChangedListener<T1, T2> {
        void onChanged(T1 val1, Value<T1> valueModel1, T2 val2, Value<T2> valueModel2);
    }

    public interface TripleValueChangedListener<T1, T2, T3> {
        void onChanged(T1 val1, Value<T1> valueModel1, T2 val2, Value<T2> valueModel2,
                       T3 val3, Value<T3> valueModel3);
    }

    /**
     * Inner, not static, so that a leaf binding can remove itself from the enclosing binder's
     * list.
     */
    public class Binding {

        private final Value value;
        private final ValueChangedListener listener;
        private final Binding[] parts;

        private Binding(Value value, ValueChangedListener listener) {
            this.value = value;
            this.listener = listener;
            this.parts = null;
        }

        private Binding(Binding... parts) {
            this.value = null;
            this.listener = null;
            this.parts = parts;
        }

        /**
         * A composite holds no value or listener and only delegates to its parts; a leaf
         * unsubscribes and leaves the list.
         */
        public void unbind() {
            if (parts != null) {
                for (Binding part : parts) {
                    part.unbind();
                }
            } else {
                value.unsubscribe(listener);
                bindings.remove(this);
            }
        }
    }
}
