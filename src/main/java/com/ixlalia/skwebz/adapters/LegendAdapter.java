/*
 * Takes every behaviour from OffersAdapter; only the class name differs.
 */
package com.ixlalia.skwebz.adapters;

import android.content.Context;

import java.util.List;

public class LegendAdapter extends OffersAdapter {

    public LegendAdapter(Context context, List<? extends OfferItem> items) {
        super(context, items);
    }
}
