package com.lanmelor.details.been.report;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

/**
 * 举报类型列表接口的返回
 */
public class ReportMode extends BaseMode<BaseData<ReportMeta>> {
}
