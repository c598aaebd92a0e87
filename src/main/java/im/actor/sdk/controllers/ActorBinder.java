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

    private final ArrayList<Binding> bindings = new ArrayList<>();

    public Binding bind(final TextView textView, Value<String> value) {
        return bind(value, (val, valueModel) -> textView.setText(val));
    }

    /**
     * Runs the action now and on each change of the value.
     */
    public Binding bind(final Runnable onChanged, Value<?> value) {
        return bind((Value<Object>) value, (val, valueModel) -> onChanged.run());
    }

    public <T> Binding bind(Value<T> value, ValueChangedListener<T> listener) {
        value.subscribe(listener);
        Binding binding = new Binding(value, listener);
        bindings.add(binding);
        return binding;
    }

    public <T> Binding bind(Value<T> value, ValueListener<T> listener) {
        return bind(value, (val, valueModel) -> listener.onChanged(val));
    }

    /**
     * Shows the user's presence text (online, last seen, ...) in the view.
     */
    public Binding bindOnline(final TextView textView, final UserVM user) {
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
        for (Binding b : new ArrayList<>(bindings)) {
            b.unbind();
        }
        bindings.clear();
    }

    public class Binding {

        private final Value value;
        private final ValueChangedListener listener;

        private Binding(Value value, ValueChangedListener listener) {
            this.value = value;
            this.listener = listener;
        }

        public void unbind() {
            value.unsubscribe(listener);
            bindings.remove(this);
        }
    }
}
