// Stand-in for the flylive.stream push-stream SDK's BaseHardVideoFilter (vendor SDK, not served): the type
// of a filter FlyClient applies to the camera frames it pushes. The stand-in pushes no frames.
package flylive.stream.filter.hardvideofilter;

public abstract class BaseHardVideoFilter {
}
