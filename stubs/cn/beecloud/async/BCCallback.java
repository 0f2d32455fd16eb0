/* Stand-in for the BeeCloud pay SDK's BCCallback (not served); see BCPay. */
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
