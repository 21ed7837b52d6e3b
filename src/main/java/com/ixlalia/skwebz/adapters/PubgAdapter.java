/*
 * Inherits all row creation, binding and counting from OffersAdapter unchanged.
 */
package com.ixlalia.skwebz.adapters;

import android.content.Context;

import java.util.List;

public class PubgAdapter extends OffersAdapter {

    public PubgAdapter(Context context, List<? extends OfferItem> items) {
        super(context, items);
    }
}
