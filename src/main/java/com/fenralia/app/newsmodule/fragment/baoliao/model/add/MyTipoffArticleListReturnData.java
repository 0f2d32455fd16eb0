/*
 * Adds nothing to BaseBeen; it only gives this reply its own type.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

public class MyTipoffArticleListReturnData extends BaseBeen {

}
