/*
 * Binds each list position to an item_offer row through a Holder that looks up its three views
 * once. The list is held by reference, so a caller that changes it must notify the adapter, and
 * thumbnails are loaded by Picasso over a placeholder.
 */
package com.ixlalia.skwebz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalia.skwebz.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows a list of {@link OfferItem}s, one row each: thumbnail, title and points. Every list of the
 * app uses it.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.Holder> {
    private final Context context;
    /**
     * The wildcard lets a list of any OfferItem subclass be passed without copying; this class
     * only reads it.
     */
    private final List<? extends OfferItem> items;

    public OffersAdapter(Context context, List<? extends OfferItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * For callers that pass a second context; only the first one is kept.
     */
    public OffersAdapter(Context context, List<? extends OfferItem> items, Context unused) {
        this(context, items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OfferItem item = items.get(position);
        holder.title.setText(item.title);
        holder.points.setText(item.points);
        // Null and empty both become null: Picasso shows the placeholder for a null path, while an
        // empty string would make load throw.
        String thumbnail = item.thumbnail == null || item.thumbnail.isEmpty() ? null : item.thumbnail;
        Picasso.with(context).load(thumbnail).placeholder(R.drawable.ic).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView points;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.item_thumbnail);
            title = view.findViewById(R.id.item_title);
            points = view.findViewById(R.id.item_points);
        }
    }
}
