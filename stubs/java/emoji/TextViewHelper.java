// Stand-in for emoji2's TextView helper: plain, no job runs through it.
package emoji;

import android.widget.TextView;

public class TextViewHelper {
    public TextViewHelper(TextView textView) {}
}
