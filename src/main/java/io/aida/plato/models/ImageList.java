/*
 * A typed list of Image records, as Splash.getImages builds it.
 */
package io.aida.plato.models;

import java.util.ArrayList;

public class ImageList extends ArrayList<Image> {
}
