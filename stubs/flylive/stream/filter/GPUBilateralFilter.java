// Stand-in for the flylive.stream push-stream SDK's GPUBilateralFilter (vendor SDK, not served): hands on
// to the bilateral filter of the served GPUImage library.
package flylive.stream.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;

public class GPUBilateralFilter extends GPUImageBilateralFilter {
}
