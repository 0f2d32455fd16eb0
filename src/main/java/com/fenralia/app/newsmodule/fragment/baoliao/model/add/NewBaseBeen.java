package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Common head of the tip-off service answers: returnCode ("0000" is success) and its text.
 */
public class NewBaseBeen {
    /**
     * Text, not a number: "0000" and "0" differ, so compare it with equals.
     */
    private String returnCode;
    private String returnDesc;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }
}
