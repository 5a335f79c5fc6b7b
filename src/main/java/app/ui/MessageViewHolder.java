/*
 * Holds the username, message and avatar-initials text views of one chat row, which MessageAdapter
 * fills.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import recycler.ItemHolder;

public final class MessageViewHolder extends ItemHolder {

    public TextView usernameView;
    public TextView messageView;
    public TextView initialsView;

    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}
