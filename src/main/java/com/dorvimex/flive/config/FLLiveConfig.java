/*
 * Holds the camera-facing and screen-orientation options as enums carrying int codes, with lookups
 * from those codes back to the constants.
 */
package com.dorvimex.flive.config;

public class FLLiveConfig {

    public enum CameraFace {
        CAMERA_FACING_BACK(1),//后置
        CAMERA_FACING_FRONT(2);//前置


        int value = 1;


        CameraFace(int value) {
            this.value = value;
        }

        /**
         * Maps a code back to its constant; any code other than 1 or 2, e.g. 0, falls back to the
         * front camera.
         */
        public static CameraFace valueOf(int value) {
            switch (value) {
                case 1:
                    return CAMERA_FACING_BACK;
                case 2:
                    return CAMERA_FACING_FRONT;
                default:
                    return CAMERA_FACING_FRONT;
            }
        }

        public int value() {
            return this.value;
        }

    }

    public enum Orientation {
        ORIENTATION_PORTRAIT(1),//竖屏
        ORIENTATION_LANDSCAPE(2);//横屏

        int value = 1;


        Orientation(int value) {
            this.value = value;
        }

        /**
         * Unknown codes such as 3 fall back to landscape.
         */
        public static Orientation valueOf(int value) {
            switch (value) {
                case 1:
                    return ORIENTATION_PORTRAIT;
                case 2:
                    return ORIENTATION_LANDSCAPE;
                default:
                    return ORIENTATION_LANDSCAPE;
            }
        }

        public int value() {
            return this.value;
        }

    }

}
