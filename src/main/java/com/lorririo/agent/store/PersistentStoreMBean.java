/*
 * Management view of PersistentStore: its log size and last replicated offset.
 */
package com.lorririo.agent.store;

public interface PersistentStoreMBean {

	public long getSize();

	public long getLastTxReplicated();
}
