/*
 * Holds the two integers, complete_rules and limit_count, used as a ScoreMod's status_detail.
 */
package com.nortanix.mod

class StatusDetail (val complete_rules:Int,val limit_count:Int)
