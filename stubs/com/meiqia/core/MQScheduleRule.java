/* Stand-in for the Meiqia customer-chat SDK (not served): plain stand-in; there is no chat service on this machine. */
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_NONE
}
