/*
 * Ties AssetAdapter to the overlaythub folder, from which items decode their pictures by name.
 */
package com.mineria.adapter;

import android.content.Context;

/**
 * Strip items for the overlay thumbnails (assets overlaythub/).
 */
public class OverlayAdapter extends AssetAdapter {

    public OverlayAdapter(Context context, String[] names) {
        super(context, "overlaythub", names);
    }
}
