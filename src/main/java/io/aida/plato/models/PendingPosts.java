/*
 * A typed list of PendingPost records; it adds no behaviour.
 */
package io.aida.plato.models;

import java.util.ArrayList;

public class PendingPosts extends ArrayList<PendingPost> {
}
