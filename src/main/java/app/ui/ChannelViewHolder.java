/*
 * Holds the views of one channel grid row, so a recycled row is rebound without repeating
 * findViewById lookups.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChannelViewHolder {
    public TextView nameView;
    public TextView qualityView;
    public TextView titleView;
    public ImageView logoView;
    public TextView usersView;
    public LinearLayout usersBadge;
    public ImageView thumbView;
}
