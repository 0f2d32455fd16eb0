/*
 * Program entry contract with a title, start stamp and formatted start.
 */
package com.fenralia.app.controller.live

interface IProgram {
    val programTitle:String;
    var startStamp:Long;

    var startFormat:String?;
    val startPlayTime:String;
}
