/*
 * A message group read back from the persistent store, with the pointer (the store offset just
 * after it) that marks it as replicated.
 */
package com.lorririo.agent.store;

import com.lorririo.messaging.model.MessageGroup;

public class LoggedMessageGroup {

	private final MessageGroup group;
	private final long pointer;

	public LoggedMessageGroup(MessageGroup group, long pointer) {
		this.group = group;
		this.pointer = pointer;
	}

	public MessageGroup getGroup() {
		return group;
	}

	public long getPointer() {
		return pointer;
	}
}
