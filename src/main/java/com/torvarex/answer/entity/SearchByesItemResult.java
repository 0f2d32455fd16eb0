/*
 * Response envelope whose data payload is a list of SearchByesitem search hits.
 */
package com.torvarex.answer.entity;

import java.util.List;

public class SearchByesItemResult extends DataResultModel<List<SearchByesitem>> {


}
