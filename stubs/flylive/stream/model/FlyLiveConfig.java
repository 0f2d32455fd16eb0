// Stand-in for the flylive.stream push-stream SDK's FlyLiveConfig (vendor SDK, not served): the push
// settings FlyClient reads (RTMP address, orientation, camera direction modes).
package flylive.stream.model;

public class FlyLiveConfig {
    public static final class ORIENTATION {
        public static final int ORIENTATION_PORTRAIT = 1;
        public static final int ORIENTATION_LANDSCAPE = 2;

        private ORIENTATION() {
        }
    }

    private final int rotation = ORIENTATION.ORIENTATION_PORTRAIT;
    private String rtmpAddr;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;

    public static FlyLiveConfig obtain() {
        return new FlyLiveConfig();
    }

    public int getRoatation() {
        return rotation;
    }

    public String getRtmpAddr() {
        return rtmpAddr;
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    public void setFrontCameraDirectionMode(int mode) {
        frontCameraDirectionMode = mode;
    }

    public void setBackCameraDirectionMode(int mode) {
        backCameraDirectionMode = mode;
    }
}
