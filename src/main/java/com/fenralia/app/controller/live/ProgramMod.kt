package com.fenralia.app.controller.live

/**
 * Plain IProgram built from a name and a start-time string.
 */
class ProgramMod(val name: String, val startTime: String) : IProgram {
    override val programTitle: String
        get() = name

    override val startPlayTime: String
        get() = startTime

    override var startStamp: Long = 0
    /**
     * Null until the program bar first draws it and fills it from startStamp.
     */
    override var startFormat: String? = null

}
