/*
 * Binds chat messages to item_chat rows. Each entry of messages is a HashMap read by the keys
 * username, message and deviceID. The row shows the first two characters of deviceID in upper case
 * as avatar text, and tints the avatar background with a color taken from the deviceID's hash, so
 * one device keeps the same color across messages.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnoren.R;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageAdapter extends ItemAdapter {
    public final ArrayList messages;

    public MessageAdapter(ArrayList messages) {
        super();
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        MessageViewHolder holder = (MessageViewHolder) itemHolder;
        HashMap<String, Object> message = (HashMap<String, Object>) this.messages.get(position);

        String username = (String) message.get("username");
        String text = (String) message.get("message");
        String deviceID = (String) message.get("deviceID");

        holder.usernameView.setText(username);
        holder.messageView.setText(text);

        // Avatar initials and background color are derived from the deviceID
        String avatarText;
        if (deviceID != null) {
            avatarText = deviceID.substring(0, 2).toUpperCase();
        } else {
            avatarText = "??";
        }
        holder.initialsView.setText(avatarText);

        // The cast expects the avatar background in item_chat to be a GradientDrawable; setColor
        // then recolors that shape.
        GradientDrawable background = (GradientDrawable) holder.initialsView.getBackground();
        String colorCode;
        if (deviceID != null) {
            colorCode = deviceID;
        } else {
            colorCode = "";
        }
        // The low 24 bits of the hash become red, green and blue, e.g. hash 0x12345678 gives r
        // 0x34, g 0x56, b 0x78. Masking keeps each channel within 0 to 255, even for a negative
        // hash.
        int hash = colorCode.hashCode();
        int r = (hash & 0xFF0000) >> 16;
        int g = (hash & 0x00FF00) >> 8;
        int b = (hash & 0x0000FF);
        background.setColor(Color.rgb(r, g, b));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);

        MessageViewHolder holder = new MessageViewHolder(view);
        holder.usernameView = view.findViewById(R.id.username);
        holder.messageView = view.findViewById(R.id.message);
        holder.initialsView = view.findViewById(R.id.avatarText);

        return holder;
    }
}
