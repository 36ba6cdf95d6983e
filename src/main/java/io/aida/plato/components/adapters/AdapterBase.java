/*
 * A base adapter whose row count is the size of the list it was given.
 */
package io.aida.plato.components.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter with one row per item of its list.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The reference itself is stored, so later changes to the caller's list change the count.
     */
    private final List<?> items;

    public AdapterBase(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
