// Stand-in for android.arch.lifecycle's LiveData (not served at the version support 28 asks
// for): holds its value. Support 28 only removes observers and adds none, so there are none to
// tell.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T value;

    protected void setValue(T value) {
        this.value = value;
    }

    /**
     * Empty in this stub; the library's detaches the observer.
     */
    public void removeObserver(Observer<T> observer) {
    }
}
