/*
 * Read-only holder of the reply's state flag and article data; the class defines getters only.
 */
package com.talberio.assistantwrite.bean.response;

import com.talberio.repository.model.meta.article.AGenericData;

/**
 * Reply of the article detail call.
 */
public class ArticleResponse {
    private boolean state;
    private AGenericData data;

    public boolean isState() { return state; }
    public AGenericData getData() { return data; }
}
