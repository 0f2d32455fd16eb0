package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * Reply of the read report: the article's read count after this read.
 */
public class ReadCount {

    /**
     * data is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * reads is 0 until set.
         */
        private int reads;

        public int getReads() {
            return reads;
        }

        public void setReads(int reads) {
            this.reads = reads;
        }
    }
}
