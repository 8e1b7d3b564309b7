// Stand-in for android.arch.lifecycle's ViewModelStoreOwner (not served at the version support
// 28 asks for).
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
