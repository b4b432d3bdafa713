package unnamed;

import android.databinding.ObservableField;

/**
 * 可观察的值（ObservableField），b() 取值。
 */
public class ae<T> extends ObservableField<T> {

    public T b() {
        return get();
    }
}
