/*
 * Holds one ranking answer: a success flag and a list of entries, each with a nickname, a
 * createTime held as a long and an accumulate count. The entries stay in the order they were set,
 * with no sorting or filtering in this class.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import java.util.List;

/**
 * The clock-in ranking of a mission, in the server's order.
 */
public class RankData {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String nickName;
        private long createTime;
        /**
         * Stored as given; no ranking is computed from it here.
         */
        private int accumulate;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAccumulate() {
            return accumulate;
        }

        public void setAccumulate(int accumulate) {
            this.accumulate = accumulate;
        }
    }
}
