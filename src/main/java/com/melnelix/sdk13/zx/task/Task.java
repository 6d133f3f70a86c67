/*
 * Single-method unit of work, run by calling perform.
 */
package com.melnelix.sdk13.zx.task;

public interface Task {
	void perform();
}
