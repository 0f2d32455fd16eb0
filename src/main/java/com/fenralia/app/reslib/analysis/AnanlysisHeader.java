package com.fenralia.app.reslib.analysis;

/**
 * The header of an analytics record: the tenant it belongs to and the kind of log.
 */
public class AnanlysisHeader {
    /**
     * Both fields start null; nothing here fills them.
     */
    public String tenant;
    public String logtype;
}
