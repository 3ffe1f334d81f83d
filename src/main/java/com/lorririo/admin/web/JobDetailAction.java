/*
 * Shows one Quartz job from the DEFAULT group, chosen by the request's name parameter, using the
 * scheduler bean from the application context, and renders the jobDetail view with the job and its
 * triggers.
 */
package com.lorririo.admin.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class JobDetailAction extends AbstractController
{

    @Override
    protected ModelAndView handleRequestInternal(
            HttpServletRequest request,
            HttpServletResponse response)
    throws Exception
    {
        String jobGroup = "DEFAULT";
        String jobName = request.getParameter("name");
        AdminScheduler adminScheduler = (AdminScheduler)super.getApplicationContext().getBean("scheduler");
        Scheduler quartzScheduler = adminScheduler.getScheduler();
        JobDetail jobDetail = quartzScheduler.getJobDetail(jobName, jobGroup);
        // An unknown job name yields null here, which becomes a RuntimeException instead of an
        // empty view.
        if (jobDetail == null) {
            throw new RuntimeException("job '"+jobName+"' not found");
        }
        ModelAndView view = new ModelAndView("jobDetail","jobDetail",jobDetail);
        // Triggers are looked up with the same name and group, so the view gets the triggers
        // attached to this job.
        view.addObject("triggers",quartzScheduler.getTriggersOfJob(jobName, jobGroup));
        return view;
    }

}
