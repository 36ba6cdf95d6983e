/*
 * A typed list of SurveyResponse records; it adds no behaviour.
 */
package io.aida.plato.models;

import java.util.ArrayList;

public class SurveyResultList extends ArrayList<SurveyResponse> {
}
