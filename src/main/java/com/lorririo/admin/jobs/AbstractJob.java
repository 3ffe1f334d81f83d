/*
 * Acts as the base for stateful Quartz jobs, checking that each key from getRequiredParameters has
 * a non-null value in the job data map (a string, or a number such as the backup's port).
 * Subclasses call super.execute first, so a missing key fails the job before any work.
 */
package com.lorririo.admin.jobs;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;

public abstract class AbstractJob implements StatefulJob {
    public void execute(JobExecutionContext ctx) throws JobExecutionException {
        JobDataMap jdm = ctx.getJobDetail().getJobDataMap();
        for(String paramName : getRequiredParameters()) {
            if(null == jdm.get(paramName)) {
                throw new JobExecutionException("job is missing required parameter '" + paramName + "'");
            }
        } 
    }
    
    /**
     * Returns the data-map keys whose values must be present.
     */
    public abstract String[] getRequiredParameters();
}
