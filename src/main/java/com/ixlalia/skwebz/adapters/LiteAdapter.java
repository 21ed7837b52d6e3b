/*
 * Inherits all row creation, binding and counting from OffersAdapter unchanged.
 */
package com.ixlalia.skwebz.adapters;

import android.content.Context;

import java.util.List;

public class LiteAdapter extends OffersAdapter {

    public LiteAdapter(Context context, List<? extends OfferItem> items) {
        super(context, items);
    }
}
