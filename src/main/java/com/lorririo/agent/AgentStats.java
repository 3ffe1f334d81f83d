/*
 * Process-wide message and transaction counters, held in one shared instance and guarded by
 * synchronized methods. Each count has a current value that is reset to zero whenever it is read,
 * plus a cumulative total. toString adds JVM memory and thread figures to the cache size.
 */
package com.lorririo.agent;

import java.text.DecimalFormat;

public class AgentStats {

	public static AgentStats INSTANCE = new AgentStats();
	
	private long counterCurrentMPS=0; // messages
	private long counterCumulativeMessageCount=0;
	private long counterCurrentTPS=0; // tx
	private long counterCumulativeTxCount=0;	
	private long messageAssemblyConsumerCacheSize = 0;
	
	public synchronized void incrementMessageCount() {
		counterCurrentMPS++;
		counterCumulativeMessageCount++;
	}
	
	public synchronized void incrementTxCount() {
		counterCurrentTPS++;
		counterCumulativeTxCount++;
	}
	
	/**
	 * Read-and-reset, so each call returns the transactions counted since the previous call.
	 */
	public synchronized long getCurrentTxCount() {
		long ret = counterCurrentTPS;
		counterCurrentTPS=0;
		return ret;
	}

	public synchronized long getTotalTxCount() {
		return counterCumulativeTxCount;
	}
	
	/**
	 * Read-and-reset, so each call returns the messages counted since the previous call.
	 */
	public synchronized long getCurrentMessageCount() {
		long ret = counterCurrentMPS;
		counterCurrentMPS=0;
		return ret;
	}
	
	public synchronized long getTotalMessageCount() {
		return counterCumulativeMessageCount;
	}

	public synchronized long getMessageAssemblyConsumerCacheSize() {
		return messageAssemblyConsumerCacheSize;
	}

	public synchronized void setMessageAssemblyConsumerCacheSize(
			long messageAssemblyConsumerCacheSize) {
		this.messageAssemblyConsumerCacheSize = messageAssemblyConsumerCacheSize;
	}
	
	@Override
	public synchronized String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("messageAssemblyConsumerCacheSize="+messageAssemblyConsumerCacheSize);
		buf.append("; freeMem="+formatMem(Runtime.getRuntime().freeMemory()));
		buf.append("; maxMem="+formatMem(Runtime.getRuntime().maxMemory()));
		buf.append("; totalMem="+formatMem(Runtime.getRuntime().totalMemory()));
		buf.append("; threadCount="+Thread.activeCount());
		return buf.toString();
	}
	
	private String formatMem(long mem) {
		DecimalFormat df = new DecimalFormat("#,##0.0");
		// Converts bytes to whole KB by truncation.
		mem = (long) (((double)mem)/1024d); 
		// Values above 1024 KB are shown in MB: 5242880 bytes becomes 5120 KB and prints "5,120.0"
		// as "5.0 MB". Exactly 1024 KB prints "1,024.0 KB".
		if (mem>1024) {
			return df.format(((double)mem)/1024d)+" MB";			
		} else {
			return df.format(mem)+" KB";
		}
	}
}
