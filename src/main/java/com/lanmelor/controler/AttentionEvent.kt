/*
 * Declares an empty class with no members, state or behavior.
 */
package com.lanmelor.controler

class AttentionEvent {

}
