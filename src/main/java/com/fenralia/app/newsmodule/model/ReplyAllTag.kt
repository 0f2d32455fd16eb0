/*
 * Empty marker class; instances carry nothing but their type.
 */
package com.fenralia.app.newsmodule.model

class ReplyAllTag
