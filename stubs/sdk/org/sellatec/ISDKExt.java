package org.sellatec;

/**
 * Stand-in for the platform billing SDK's extension interface (the SDK itself can't be had);
 * SDK.initExt only hands it on.
 */
public interface ISDKExt {
}
