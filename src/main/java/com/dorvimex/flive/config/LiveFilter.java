/*
 * Maps the live-view filter choices to fixed integer codes from 1 to 11 and back. Each constant
 * stores its code, value() reads it, and valueOf(int) turns a stored or received code back into a
 * constant.
 */
package com.dorvimex.flive.config;

public enum LiveFilter {
    ORIGINAL(1),
    EXPOSUREFILTER(2),
    CONTRASTFILTER(3),
    SEPIAFILTER(4),
    GRAYSCALEFILTER(5),
    WHITEBALANCEFILTER(6),
    BILATERALFILTER(7),
    TOONFILTER(8),
    PIXELATIONFILTER(9),
    VIGNETTEFILTER(10),
    BEAUTYFILTER(11);

    /**
     * The initial 1 is always replaced by the constructor, so every constant carries the code
     * written beside it.
     */
    int value = 1;


    LiveFilter(int value) {
        this.value = value;
    }

    /**
     * This overloads the generated valueOf(String), so an int argument selects this method. Any
     * unknown code falls back to ORIGINAL instead of failing: for example, 0 or 12 both return
     * ORIGINAL, just as 1 does.
     */
    public static LiveFilter valueOf(int value) {
        switch (value) {
            case 1:
                return ORIGINAL;
            case 2:
                return EXPOSUREFILTER;
            case 3:
                return CONTRASTFILTER;
            case 4:
                return SEPIAFILTER;
            case 5:
                return GRAYSCALEFILTER;
            case 6:
                return WHITEBALANCEFILTER;
            case 7:
                return BILATERALFILTER;
            case 8:
                return TOONFILTER;
            case 9:
                return PIXELATIONFILTER;
            case 10:
                return VIGNETTEFILTER;
            case 11:
                return BEAUTYFILTER;
            default:
                return ORIGINAL;
        }
    }

    public int value() {
        return this.value;
    }
}
