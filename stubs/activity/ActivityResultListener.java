// Stand-in for androidx ActivityResultCallback.
package activity;

public interface ActivityResultListener {
    void onActivityResult(Object result);
}
