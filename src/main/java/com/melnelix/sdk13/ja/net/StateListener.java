/*
 * Callback that HttpTask.setState invokes with the task and its new state code whenever the state
 * actually changes.
 */
package com.melnelix.sdk13.ja.net;

public interface StateListener
{
    public void onStateChanged(HttpTask task, int state);
}
