/*
 * Keeps five mutable maps from string keys to Action.
 */
package com.talberio.repository.model

class Btn {
    /**
     * Each map starts empty, and since all five are vars, any of them can be replaced whole.
     */
    var articleState0: HashMap<String, Action> = HashMap()
    var articleState10: HashMap<String, Action> = HashMap()
    var articleState20: HashMap<String, Action> = HashMap()
    var articleState30: HashMap<String, Action> = HashMap()
    var articleState40: HashMap<String, Action> = HashMap()
}
