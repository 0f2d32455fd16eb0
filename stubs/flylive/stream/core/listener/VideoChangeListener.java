// Stand-in for the flylive.stream push-stream SDK's VideoChangeListener (vendor SDK, not served): the size
// of the video FlyClient pushes.
package flylive.stream.core.listener;

public interface VideoChangeListener {
    void onVideoSizeChanged(int width, int height);
}
