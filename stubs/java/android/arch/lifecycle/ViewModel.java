// Stand-in for android.arch.lifecycle's ViewModel, which support 28 reaches and Maven Central
// does not serve at the version it asks for: only the members support 28 calls.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
