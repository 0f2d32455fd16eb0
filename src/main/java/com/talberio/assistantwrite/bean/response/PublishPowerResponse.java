package com.talberio.assistantwrite.bean.response;

/**
 * Reply of the add-article power call: is_publish tells whether the user may publish directly.
 */
public class PublishPowerResponse {
    private boolean state;
    private Data data;

    public boolean isState() { return state; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * A number, not a boolean; the class comment gives its meaning.
         */
        public int is_publish;
    }
}
