/*
 * Response shape that wraps a single SelfMediaInfoMeta in the same BaseMode and BaseData envelope.
 */
package com.lanmelor.details.been.info;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

public class SelfMediaInfoMode extends BaseMode<BaseData<SelfMediaInfoMeta>> {
}
