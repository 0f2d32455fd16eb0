/*
 * Holds the meta section of a micro-live response: the live type, a maxid kept as a string, and
 * three lists. lives and liveTops share the Lives element type, while livesType3 holds LivesType3
 * entries. The class keeps the list references it is given and returns them directly, so each is
 * null until set.
 */
package com.fenralia.app.newsmodule.microlive;

import java.util.List;

public class Meta {

    private String liveType;
    private String maxid;
    private List<Lives> lives;
    private List<LivesType3> livesType3;
    private List<Lives> liveTops;

    public List<Lives> getLiveTops() {
        return liveTops;
    }

    public void setLiveTops(List<Lives> liveTops) {
        this.liveTops = liveTops;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setLives(List<Lives> lives) {
        this.lives = lives;
    }

    public List<Lives> getLives() {
        return lives;
    }

    public List<LivesType3> getLivesType3() {
        return livesType3;
    }

    public void setLivesType3(List<LivesType3> livesType3) {
        this.livesType3 = livesType3;
    }

    public void setMaxid(String maxid) {
        this.maxid = maxid;
    }

    public String getMaxid() {
        return maxid;
    }
}
