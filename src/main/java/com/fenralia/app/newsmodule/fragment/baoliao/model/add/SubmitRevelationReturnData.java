package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * 提交爆料信息的返回数据
 */
public class SubmitRevelationReturnData extends NewBaseBeen {

}
