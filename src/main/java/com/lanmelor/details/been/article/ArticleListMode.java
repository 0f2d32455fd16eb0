/*
 * Response shape for the article list: a BaseMode envelope whose BaseData meta holds ArticleMeta
 * rows.
 */
package com.lanmelor.details.been.article;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

import java.util.List;

public class ArticleListMode extends BaseMode<BaseData<List<ArticleMeta>>> {
}
