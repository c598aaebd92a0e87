package im.actor.runtime.mvvm;

public interface ValueTripleChangedListener<T1, T2, T3> {
    void onChanged(T1 val1, Value<T1> valueModel1, T2 val2, Value<T2> valueModel2, T3 val3, Value<T3> valueModel3);
}
