package com.lanmelor.details.been.menufragmentlist;

/**
 * 文章的点赞信息
 */
public class PraiseInfo {
    private String id;
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
