// Stand-in for android.arch.lifecycle's Observer (not served at the version support 28 asks for).
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
