/*
 * A typed list of ListItem groups; it adds no behaviour.
 */
package io.aida.plato.models;

import java.util.ArrayList;

public class ItemList extends ArrayList<ListItem> {
}
