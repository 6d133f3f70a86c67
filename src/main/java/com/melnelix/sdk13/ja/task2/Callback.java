package com.melnelix.sdk13.ja.task2;

/** A piece of background work that TaskDispatcher runs. */
public interface Callback {
	void execute();
}
