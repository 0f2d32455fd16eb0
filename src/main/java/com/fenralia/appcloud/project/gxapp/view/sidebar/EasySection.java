/*
 * Holds one index letter for the sidebar's section list.
 */
package com.fenralia.appcloud.project.gxapp.view.sidebar;

public class EasySection {

    public String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}
