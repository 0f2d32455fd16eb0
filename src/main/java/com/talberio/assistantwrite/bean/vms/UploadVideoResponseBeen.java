package com.talberio.assistantwrite.bean.vms;

/**
 * Reply of the video server's upload servlet; data describes the stored file, which
 * HttpUtil.materialTranscode then registers in the library.
 */
public class UploadVideoResponseBeen {
    private boolean state;
    /**
     * Both message and data come from the servlet reply and may be absent.
     */
    private String message;
    private Data data;

    public boolean isState() { return state; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Getters only; the stored file's details are not changed after the reply is read.
     */
    public static class Data {
        private String filename;
        private String path;
        private long time;
        private String url;

        public String getFilename() { return filename; }
        public String getPath() { return path; }
        public long getTime() { return time; }
        public String getUrl() { return url; }
    }
}
