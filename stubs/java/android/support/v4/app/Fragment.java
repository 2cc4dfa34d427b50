// Stand-in for the Android support library's Fragment (no Google Maven here): it is the
// framework's android.app.Fragment, so a plain Activity's fragment manager shows it.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, which does not extend android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
