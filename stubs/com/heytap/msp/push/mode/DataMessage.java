/* Stand-in for the OPPO/HeyTap push SDK's DataMessage (not served): a pass-through message. */
package com.heytap.msp.push.mode;

public class DataMessage {
}
