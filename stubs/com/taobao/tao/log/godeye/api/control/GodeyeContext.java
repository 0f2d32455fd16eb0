/* Stand-in for Alibaba godeye's GodeyeContext (not served): what an Initializer is handed. */
package com.taobao.tao.log.godeye.api.control;

public interface GodeyeContext {
}
