// Stand-in for the flylive.stream push-stream SDK's ConnectionListener (vendor SDK, not served): the RTMP
// connection results FlyClient reports; 0 means success.
package flylive.stream.core.listener;

public interface ConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
