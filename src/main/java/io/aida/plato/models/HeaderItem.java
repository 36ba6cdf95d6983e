/*
 * The timeline's header row, marked by its item type.
 */
package io.aida.plato.models;

import io.aida.plato.utils.JsonBuilder;

/**
 * The timeline's header row.
 */
public class HeaderItem extends TimelineItem {
    public HeaderItem() {
        super(new JsonBuilder().put("item_type", "Header").build());
    }
}
