// Stand-in for the flylive.stream push-stream SDK's GPUImageBeautyFilter (vendor SDK, not served). The
// SDK's beauty shader is a renderer and is not rebuilt: this is GPUImage's pass-through filter.
package flylive.stream.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageBeautyFilter extends GPUImageFilter {
}
