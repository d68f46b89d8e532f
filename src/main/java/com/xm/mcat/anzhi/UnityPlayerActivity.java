/*
 * Adds nothing to UnityPlayerNativeActivity, so it inherits its Unity hosting, billing and sharing
 * behaviour.
 */
package com.xm.mcat.anzhi;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
