/*
 * A scroll listener shared by two list screens and a search popup, selected by kind. For kind 0
 * (MainActivity) and kind 1 (mvs), onScroll shows the screen's search bar only while the first
 * item is at the top. Any other kind ignores scroll positions and reacts in onScrollStateChanged
 * instead, where a touch scroll runs the popup's pending ShowPopupTask at once.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.velnoren.MainActivity;
import com.velnoren.mvs;

import popup.SearchPopup;
import popup.ShowPopupTask;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
    /**
     * Typed as Object because it is an activity for kinds 0 and 1 but a SearchPopup otherwise.
     */
    public final Object target;
    public final int kind;

    private void onChannelListScroll(MainActivity activity, AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // The search bar is shown only while the list is at its top
            if (firstVisibleItem == 0) {
                activity.searchBar.setVisibility(View.VISIBLE);
            } else if (activity.searchBar.getVisibility() == View.VISIBLE) {
                activity.searchBar.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            //Do nothing
        }
    }

    public ScrollStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (kind) {
            case 0:
                onChannelListScroll((MainActivity) this.target, view, firstVisibleItem, visibleItemCount, totalItemCount);
                return;
            case 1:
                onMovieListScroll((mvs) this.target, view, firstVisibleItem, visibleItemCount, totalItemCount);
                return;

        }
    }

    /**
     * Applies the same top-of-list rule as the channel list to the mvs search bar.
     */
    private void onMovieListScroll(mvs movies, AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            if(firstVisibleItem==0){
                movies.searchBar.setVisibility(View.VISIBLE);
            }else{
                if(movies.searchBar.getVisibility() == View.VISIBLE){
                    movies.searchBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception exception) {
            //Do nothing
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(kind) {
            case 0:
            case 1:
                return;
            default:
                onPopupScrollStateChanged((SearchPopup) target, view, scrollState);
                return;
        }
    }

    public void onPopupScrollStateChanged(final SearchPopup pop, AbsListView view, int scrollState) {
        // Only a drag by the user's finger counts; flings and idle states are ignored.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (pop.popup.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED && pop.popup.getContentView() != null) {
                Handler handler = pop.handler;
                ShowPopupTask runnable = pop.task;
                // The pending task is removed before it is run directly, so it runs now and not a
                // second time from the handler.
                handler.removeCallbacks(runnable);
                runnable.run();
            }
        }
    }
}
