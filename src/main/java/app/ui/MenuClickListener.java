/*
 * Handles taps on home's menu entries by kind: 0 opens MainActivity, 1 opens mvs, and any other
 * value shows a short toast instead of opening a screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnoren.MainActivity;
import com.velnoren.home;
import com.velnoren.mvs;

import java.util.Random;

public final class MenuClickListener implements View.OnClickListener {
    public final home homeActivity;
    public final int kind;

    @Override
    public void onClick(View view) {
        // The home host serves as the Context that starts each activity.
        Context context = this.homeActivity;
        switch (this.kind) {
            case 0:
                context.startActivity(new Intent(context, MainActivity.class));
                return;
            case 1:
                context.startActivity(new Intent(context, mvs.class));
                return;
            default:
                // Series are not available; the notice is shown in Arabic or English at random
                String[] messages = {"\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a \u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631\u0629 \u062d\u0627\u0644\u064a\u0627\u064b",
                        "Series are not available right now"};
                // nextInt(2) yields 0 or 1, one index for each entry of messages, so either text
                // is equally likely.
                int index = new Random().nextInt(2);
                Toast.makeText(context.getApplicationContext(), messages[index], Toast.LENGTH_SHORT).show();
        }
    }

    public MenuClickListener(home host, int id) {
        this.kind = id;
        this.homeActivity = host;
    }
}
