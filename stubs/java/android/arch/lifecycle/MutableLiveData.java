// Stand-in for android.arch.lifecycle's MutableLiveData (not served at the version support 28
// asks for).
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
