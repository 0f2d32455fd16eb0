package com.fenralia.appcloud.project.gxapp.view.sidebar;

/**
 * A section of the side bar shown as an image (resId, of the given image type) instead of a
 * letter; index is the list position it starts at.
 */
public class EasyImageSection extends EasySection {

    public int resId;
    public int imageType;
    public int index;

    public EasyImageSection(int resId, int imageType, int index) {
        // The sidebar picks image sections by type and draws them from resId, never from a letter.
        super(null);
        this.resId = resId;
        this.imageType = imageType;
        this.index = index;
    }
}
