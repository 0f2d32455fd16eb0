package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * A way to shoot (take a picture, a video ...) offered to the user; one is checked.
 */
public class ShootingBean {
    private String name;
    private int icon;
    /**
     * check is false until set. Nothing here keeps more than one bean checked; the code building
     * the list must do that.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
