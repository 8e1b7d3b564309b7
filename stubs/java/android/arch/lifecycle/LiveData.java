// Stand-in for android.arch.lifecycle's LiveData (not served at the version support 28 asks
// for): holds a value and the observers support 28 removes.
package android.arch.lifecycle;

import java.util.ArrayList;

public abstract class LiveData<T> {
    private final ArrayList<Observer<T>> observers = new ArrayList<>();
    private T value;

    protected void setValue(T value) {
        this.value = value;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
