/*
 * Holder for a clock-in answer: a success flag, a message and a nested DataBean with two int
 * counters, each read and written through getters and setters.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

/**
 * Answer of a clock-in: on success the user's accumulated clock-ins and place in today's order,
 * otherwise the reason in description.
 */
public class ClockInData {
    private boolean success;
    private String description;
    /**
     * Null until setData is called, so a caller reading the counters needs a null check first.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both counters are 0 until set.
         */
        private int accumulate;
        private int sequence;

        public int getAccumulate() {
            return accumulate;
        }

        public void setAccumulate(int accumulate) {
            this.accumulate = accumulate;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }
    }
}
