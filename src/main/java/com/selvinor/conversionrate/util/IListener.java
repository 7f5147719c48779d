/*
 * Callback for broadcasts that receives an action string and an untyped payload object.
 */
package com.selvinor.conversionrate.util;

public interface IListener {
    public void notifyEvent(String action, Object obj);
}
