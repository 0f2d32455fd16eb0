/*
 * Holds three string settings with plain getters and setters and no parsing or checks; even
 * is_turn_more_tipoff, which reads like a flag, is a String, so callers compare its text rather
 * than test a boolean.
 */
package com.fenralia.app.model.news;

public class MoreTipOff {
    private String is_turn_more_tipoff;
    private String turn_more_tipoff_navigateid;
    private String navigate;

    public String getIs_turn_more_tipoff() {
        return is_turn_more_tipoff;
    }

    public void setIs_turn_more_tipoff(String is_turn_more_tipoff) {
        this.is_turn_more_tipoff = is_turn_more_tipoff;
    }

    public String getTurn_more_tipoff_navigateid() {
        return turn_more_tipoff_navigateid;
    }

    public void setTurn_more_tipoff_navigateid(String turn_more_tipoff_navigateid) {
        this.turn_more_tipoff_navigateid = turn_more_tipoff_navigateid;
    }

    public String getNavigate() {
        return navigate;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }
}
