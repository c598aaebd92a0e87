package im.actor.runtime.mvvm;

public interface ValueDoubleChangedListener<T1, T2> {
    void onChanged(T1 val1, Value<T1> valueModel1, T2 val2, Value<T2> valueModel2);
}
