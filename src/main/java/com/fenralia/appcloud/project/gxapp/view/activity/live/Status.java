/*
 * Integer codes; REFUSAL and YES tag comment and like-state responses.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.live;

public interface Status {
    int NOT=1;
    int WAIT=2;
    int REFUSAL=3;
    int YES=4;

}
