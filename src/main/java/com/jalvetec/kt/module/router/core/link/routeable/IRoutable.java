/*
 * Empty marker supertype for the routable strategy interfaces in this package.
 */
package com.jalvetec.kt.module.router.core.link.routeable;

public interface IRoutable {
}
