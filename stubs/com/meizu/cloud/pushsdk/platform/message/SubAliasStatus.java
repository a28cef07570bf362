/* Stand-in for the Meizu push SDK (not served): plain stand-in; no Flyme push service on this machine, so nothing registers or arrives. */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
}
