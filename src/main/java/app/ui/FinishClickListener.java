package app.ui;

import android.view.View;

import com.velnoren.AdsView;

/**
 * The ad screen's close view: kind 0 closes it before the ad is asked for, kind 1 also stops the
 * ad page loading.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final AdsView activity;
    public final int kind;

    public FinishClickListener(AdsView activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // Stopped before finishing, so the page does not keep loading while the screen closes.
            activity.webView.stopLoading();
        }
        activity.finish();
    }
}
