// Stand-in for Qt 5's QtActivity (Qt's Java bindings can't be had here): a plain Activity.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity {
}
