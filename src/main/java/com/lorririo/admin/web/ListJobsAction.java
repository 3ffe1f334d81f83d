/*
 * Reads the job names of the Quartz DEFAULT group from the application context's scheduler bean
 * and passes them as jobNames to the jobList view.
 */
package com.lorririo.admin.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ListJobsAction extends AbstractController
{
	public ListJobsAction()
	{
		super();
	}


    protected ModelAndView handleRequestInternal(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception
    {
        AdminScheduler scheduler = (AdminScheduler)super.getApplicationContext().getBean("scheduler");
        // Only the DEFAULT group is read, so jobs in other groups do not appear.
        String[] jobNames = scheduler.getScheduler().getJobNames("DEFAULT");
        return new ModelAndView("jobList", "jobNames", jobNames);
    }
}
