// Stand-in for AndroidX's AppCompatActivity: the platform Activity is enough here.
package base;

import android.app.Activity;

public class HostActivity extends Activity {
}
