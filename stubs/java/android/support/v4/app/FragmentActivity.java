// Shim (not the support library): see Fragment.java beside it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
