/*
 * Opens the movie player for a tapped grid cell, passing the movie's name and url from mvs's
 * shuffled list as intent extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnoren.mvs;
import com.velnoren.player_mvs;

import json.JsonException;
import json.JsonObject;

/**
 * A tapped movie opens the movie player with its name and address.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final mvs movies;

    public GridItemClickListener(int kind, mvs movies) {
        this.kind = kind;
        this.movies = movies;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes shuffledMovies directly, so the grid must show that array in
            // the same order. A movie lacking name or url opens nothing.
            JsonObject movie = movies.shuffledMovies.getObject(position);
            Intent intent = new Intent(movies, player_mvs.class);
            intent.putExtra("name", movie.getString("name"));
            intent.putExtra("url", movie.getString("url"));
            movies.startActivity(intent);
        } catch (JsonException ignored) {
        }
    }
}
