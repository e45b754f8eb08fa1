// Shim (not the support library): Glide 3.7.0 declares optional overloads for the old support
// library's Fragment/FragmentActivity. The app is androidx only, so these types only need to exist
// for those overloads to link; Glide then takes its plain-Activity path.
package android.support.v4.app;

public class Fragment {
}
