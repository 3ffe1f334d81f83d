/*
 * Builds a Quartz scheduler from the default StdSchedulerFactory configuration and starts it in
 * the constructor, so getScheduler hands out an already running scheduler.
 */
package com.lorririo.admin.web;

import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

public class AdminScheduler
{   
    Scheduler scheduler;
	public AdminScheduler()
	throws Exception
	{
	    SchedulerFactory sf = new StdSchedulerFactory();
        scheduler = sf.getScheduler();
        scheduler.start();
	}
	
    public Scheduler getScheduler()
    {
        return scheduler;
    }
}
