/* Stand-in for the BeeCloud pay SDK's request parameters (not served): the pay channels. */
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
