/*
 * Empty reply-header entry; it carries no data, only its type.
 */
package com.dralania.model

class PoliticsReplyHeader : IPoliticsReplyHeader {

}
