/*
 * On a tap in the MainActivity grid, plays a 200 ms pulse on the tapped row. After 300 ms it posts
 * DelayedItemClick with the position to the activity's handler, so the pulse finishes before
 * DelayedItemClick runs.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velnoren.MainActivity;

import task.DelayedItemClick;

public final class PulseItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public PulseItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YoYo.with(Techniques.Pulse)
                .duration(200)
                .repeat(0)
                .playOn(view);
        this.activity.handler.postDelayed(new DelayedItemClick(position, 2, this), 300);
    }
}
