package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one movie cell.
 */
public final class PosterViewHolder {
    /**
     * Both stay null until the adapter fills them.
     */
    public TextView titleView;
    public ImageView posterView;
}
