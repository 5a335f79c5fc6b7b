/*
 * Builds grid rows for three screens from shared data, chosen by kind: 0 renders channels for
 * MainActivity, 1 renders movie posters for mvs, and any other value renders channels for
 * player_portrait. Channel rows read the static MainActivity.channels and
 * MainActivity.firstStream, so whatever last assigned those fields (a tab change or a search)
 * decides what every channel grid shows. Movie rows read the host's shuffledMovies. Every builder
 * reuses a recycled row's holder from its tag and starts image loads through ImageLoader; the
 * channel builders also look up a viewer count.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.velnoren.MainActivity;
import com.velnoren.R;
import com.velnoren.mvs;
import com.velnoren.player_portrait;

import base.HostActivity;
import image.ImageLoader;
import image.ImageRequest;
import json.JsonObject;
import util.AppPrefs;

public final class ListItemAdapter extends BaseAdapter {
    /**
     * Selects both the row builder and the count source, and must agree with the runtime type of
     * target, which getView and getCount cast to.
     */
    public final int kind;
    public final HostActivity target;

    /**
     * Binds one channel row for MainActivity. A new view is inflated and its holder is stored as
     * the tag, while a recycled view brings its holder back from the tag. Errors are caught
     * silently, so the method returns a partly filled view, or null if inflation itself failed.
     */
    private View getChannelView(MainActivity activity, final int position, View convertView) {
        View recycledView = convertView;
        String playingCount = null;
        try {
            ChannelViewHolder holder;
            if (recycledView == null) {
                recycledView = activity.getLayoutInflater().inflate(R.layout.item_list_view, null);
                holder = new ChannelViewHolder();
                holder.titleView = recycledView.findViewById(R.id.itemName);
                holder.nameView = recycledView.findViewById(R.id.itemChannels);
                holder.thumbView = recycledView.findViewById(R.id.itemImage);
                holder.logoView = recycledView.findViewById(R.id.icon);
                holder.qualityView = recycledView.findViewById(R.id.tvquality);
                holder.usersBadge = recycledView.findViewById(R.id.playingLay);
                holder.usersView = recycledView.findViewById(R.id.playing);

                // Thumbnail height follows the column count: 600 pixels in a one-column grid, 390
                // in a four-column grid, and unchanged otherwise. If the image view already has a
                // width, that width wins and sets a 3:2 ratio in integer steps, e.g. a width of
                // 1000 gives 1000 / 3 = 333, times 2 = 666.
                if (activity.gridView.getNumColumns() == 1) {
                    holder.thumbView.getLayoutParams().height = 600;
                }
                if (activity.gridView.getNumColumns() == 4) {
                    holder.thumbView.getLayoutParams().height = 390;
                }
                // A freshly inflated view has not been laid out yet, so its width is 0 here and
                // only the column-based height applies.
                if (holder.thumbView.getWidth() > 0) {
                    holder.thumbView.getLayoutParams().height = holder.thumbView.getWidth() / 3 * 2;
                }
                holder.thumbView.requestLayout();
                recycledView.setTag(holder);
            } else {
                holder = (ChannelViewHolder) recycledView.getTag();
                // Recycled rows repeat the sizing, so a row takes the current column count and
                // measured width rather than the ones it was built with.
                if (activity.gridView.getNumColumns() == 1) {
                    holder.thumbView.getLayoutParams().height = 600;
                }
                if (activity.gridView.getNumColumns() == 4) {
                    holder.thumbView.getLayoutParams().height = 390;
                }
                if (holder.thumbView.getWidth() > 0) {
                    holder.thumbView.getLayoutParams().height = holder.thumbView.getWidth() / 3 * 2;
                }
                holder.thumbView.requestLayout();
            }
            JsonObject channel = MainActivity.channels.getObject(position);
            try {
                // Viewer count for this channel, if one is listed
                for (int i = 0; i < AppPrefs.viewers.values.size(); i++) {
                    JsonObject v = AppPrefs.viewers.getObject(i);
                    // Each viewer entry's channelId is compared with the channel's name. The first
                    // match wins, and its users count becomes the badge text.
                    if (v.getString("channelId").equals(channel.getString("name"))) {
                        playingCount = String.valueOf(v.getInt("users"));
                        break;
                    }
                }
                // With no match the badge is hidden, so a recycled row does not keep the previous
                // channel's count.
                if (playingCount != null) {
                    holder.usersBadge.setVisibility(View.VISIBLE);
                    holder.usersView.setText(playingCount);
                } else {
                    holder.usersBadge.setVisibility(View.GONE);
                }
            } catch (Exception err) {
                //Do nothing
            }
            // The title puts the group's sub string before the channel name. The second line shows
            // the group's name, so every row in the grid carries the same group name.
            holder.titleView.setText(MainActivity.firstStream.getString("sub") + channel.getString("name"));
            if (channel.getString("q").equals("")) {
                holder.qualityView.setVisibility(View.GONE);
                holder.qualityView.setText("");
            } else {
                holder.qualityView.setVisibility(View.VISIBLE);
                holder.qualityView.setText(channel.getString("q"));
            }
            holder.nameView.setText(MainActivity.firstStream.getString("name"));
            // Appending ? and MainActivity.randomCode gives the same thumbnail a different request
            // URL each time randomCode changes.
            ImageRequest thumbRequest = ImageLoader.instance().load(channel.getString("thumbnail") + "?" + String.valueOf(MainActivity.randomCode));
            thumbRequest.placeholderResId = R.drawable.image_placeholder;
            thumbRequest.into(holder.thumbView);
            ImageLoader.instance().load(MainActivity.firstStream.getString("logo")).into(holder.logoView);
        } catch (Exception e) {
        }
        return recycledView;
    }

    /**
     * Binds one movie row for mvs from shuffledMovies, so rows follow whatever shuffled or
     * filtered order the host last set. movies_placeholder is set as the poster request's fallback
     * image.
     */
    private View getMovieView(mvs movies, int position, View convertView) {
        View view = convertView;
        try {
            PosterViewHolder holder;
            if (view == null) {
                view = movies.getLayoutInflater().inflate(R.layout.item_movies, null);
                holder = new PosterViewHolder();
                holder.titleView = view.findViewById(R.id.moviesname);
                holder.posterView = view.findViewById(R.id.moviesimg);
                view.setTag(holder);
            } else {
                holder = (PosterViewHolder) view.getTag();
            }
            JsonObject m = movies.shuffledMovies.getObject(position);
            holder.titleView.setText(m.getString("name"));
            ImageRequest posterRequest = ImageLoader.instance().load(m.getString("poster"));
            posterRequest.fallbackResId = R.drawable.movies_placeholder;
            posterRequest.into(holder.posterView);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Binds one channel row for player_portrait from the same static channels and firstStream that
     * the main grid uses, but does not resize the thumbnail. Unlike the other builders, it reports
     * a failure by showing the exception message in a long Toast.
     */
    private View getPortraitChannelView(
        Activity activity,
        final int position,
        final View convertView) {

        View recycledView = convertView;

        try {
            String viewersCount = null;
            ChannelViewHolder holder;

            if (recycledView == null) {
                recycledView = activity.getLayoutInflater().inflate(R.layout.item_list_view, null);

                holder = new ChannelViewHolder();
                holder.titleView = recycledView.findViewById(R.id.itemName);
                holder.nameView = recycledView.findViewById(R.id.itemChannels);
                holder.thumbView = recycledView.findViewById(R.id.itemImage);
                holder.logoView = recycledView.findViewById(R.id.icon);
                holder.qualityView = recycledView.findViewById(R.id.tvquality);
                holder.usersBadge = recycledView.findViewById(R.id.playingLay);
                holder.usersView = recycledView.findViewById(R.id.playing);

                recycledView.setTag(holder);
            } else {
                holder = (ChannelViewHolder) recycledView.getTag();
            }

            JsonObject channel = MainActivity.channels.getObject(position);

            try {
                for (int i = 0; i < AppPrefs.viewers.values.size(); i++) {
                    JsonObject viewer = AppPrefs.viewers.getObject(i);

                    if (viewer.getString("channelId").equals(channel.getString("name"))) {
                        viewersCount = String.valueOf(viewer.getInt("users"));
                        break;
                    }
                }

                if (viewersCount != null) {
                    holder.usersBadge.setVisibility(View.VISIBLE);
                    holder.usersView.setText(viewersCount);
                } else {
                    holder.usersBadge.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
                // Intentionally ignored
            }

            holder.titleView.setText(
                    MainActivity.firstStream.getString("sub") +
                            channel.getString("name"));

            holder.nameView.setText(MainActivity.firstStream.getString("name"));

            if (channel.getString("q").equals("")) {
                holder.qualityView.setVisibility(View.GONE);
                holder.qualityView.setText("");
            } else {
                holder.qualityView.setVisibility(View.VISIBLE);
                holder.qualityView.setText(channel.getString("q"));
            }

            ImageRequest thumbRequest = ImageLoader.instance()
                    .load(channel.getString("thumbnail") + "?" + MainActivity.randomCode);
            thumbRequest.placeholderResId = R.drawable.image_placeholder;
            thumbRequest.into(holder.thumbView);

            ImageRequest logoRequest = ImageLoader.instance()
                    .load(MainActivity.firstStream.getString("logo"));
            // The logo gets a placeholder here, which the MainActivity row builder does not set.
            logoRequest.placeholderResId = R.drawable.amber_userbutton;
            logoRequest.into(holder.logoView);

        } catch (Exception exception) {
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
        return recycledView;
    }

    public ListItemAdapter(HostActivity host, int type) {
        this.kind = type;
        this.target = host;
    }

    /**
     * Counts rows from the same source that getView reads: the host's shuffledMovies for kind 1
     * and MainActivity.channels for every other kind. This keeps the count and its rows in step
     * whenever those fields are reassigned.
     */
    @Override
    public int getCount() {
        int r1 = this.kind;
        if (r1 != 0) {
            if (r1 != 1) {
                return MainActivity.channels.values.size();
            } else {
                return ((mvs) this.target).shuffledMovies.values.size();
            }
        } else {
            return MainActivity.channels.values.size();
        }
    }

    @Override
    public Object getItem(int x) {
        return 0;
    }

    @Override
    public long getItemId(int x) {
        return 0L;
    }

    /**
     * Dispatches on kind; n is the row position, and view is the recycled row, which may be null.
     */
    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        View recycledView;
        switch (kind) {
            case 0: {
                recycledView = getChannelView((MainActivity) this.target, n, view);
                break;
            }
            case 1: {
                recycledView = getMovieView((mvs) this.target, n, view);
                break;
            }
            default: {
                recycledView = getPortraitChannelView((player_portrait) this.target, n, view);
                break;
            }
        }
        return recycledView;
    }
}
