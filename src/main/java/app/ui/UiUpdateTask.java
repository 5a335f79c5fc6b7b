package app.ui;

import com.velnoren.player_portrait;

/**
 * Main-thread work of the portrait player; kind 0 shows the chat's messages again, newest in view.
 */
public final class UiUpdateTask implements Runnable {
    public final player_portrait target;
    public final int kind;

    public UiUpdateTask(player_portrait target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Redraws every row, because the history can replace the whole list.
        target.chatAdapter.notifyDataSetChanged();
        // With no messages, this scrolls to position -1.
        target.chatList.scrollToPosition(target.messages.size() - 1);
    }
}
