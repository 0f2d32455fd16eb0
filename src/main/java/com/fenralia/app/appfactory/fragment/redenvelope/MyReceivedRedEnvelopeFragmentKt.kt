@file:JvmName("MyReceivedRedEnvelopeFragmentKt")

package com.fenralia.app.appfactory.fragment.redenvelope

//1代表领取过的红包0表示未领取的红包
const val RED_ENVELOPE_UN_RECEIVE = 0
/**
 * These values are sent as the status filter and also chosen between in AdapterStrategy.
 */
const val RED_ENVELOPE_RECEIVE = 1
