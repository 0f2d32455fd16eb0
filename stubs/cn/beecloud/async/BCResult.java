/* Stand-in for the BeeCloud pay SDK's BCResult (not served): what a request answers. */
package cn.beecloud.async;

public abstract class BCResult {
}
