/*
 * Response envelope whose data payload is a list of ZhiHuEntity rows.
 */
package com.torvarex.answer.entity;

import java.util.List;

public class ZhuHuEntityResult extends DataResultModel<List<ZhiHuEntity>> {


}
