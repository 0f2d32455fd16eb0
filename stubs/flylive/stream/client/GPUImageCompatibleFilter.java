// Stand-in for the flylive.stream push-stream SDK's GPUImageCompatibleFilter (vendor SDK, not served):
// wraps a GPUImage filter (served jp.co.cyberagent.android:gpuimage-library) as a push filter.
package flylive.stream.client;

import flylive.stream.filter.hardvideofilter.BaseHardVideoFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageCompatibleFilter extends BaseHardVideoFilter {
    private final GPUImageFilter filter;

    public GPUImageCompatibleFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getGPUImageFilter() {
        return filter;
    }
}
