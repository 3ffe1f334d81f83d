/*
 * Turns a submitted form into a scheduled MySQLBackupJob. Without a database parameter it only
 * shows the scheduleBackupJob form. Otherwise it copies the request parameters into the job's data
 * map, builds a durable job with a unique name, registers it with either a repeating cron trigger
 * or a one-shot trigger, and renders jobCreated.
 */
package com.lorririo.admin.web;

import com.lorririo.admin.jobs.MySQLBackupJob;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ScheduleBackupAction extends AbstractController
{
    public ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
    throws Exception
    {
        String dbName = request.getParameter("database");
        if (dbName == null) {
            return new ModelAndView("scheduleBackupJob");
        }
        AdminScheduler scheduler = (AdminScheduler)super.getApplicationContext().getBean("scheduler");
        JobDataMap jdm = new JobDataMap();
        jdm.put("database", dbName);
        jdm.put("user", request.getParameter("user"));
        jdm.put("password", request.getParameter("password"));
        // Integer.parseInt throws NumberFormatException if port is missing or not numeric, so the
        // request fails before anything is scheduled.
        jdm.put("port", Integer.parseInt(request.getParameter("port")));
        jdm.put("mysqldump", request.getParameter("mysqldump"));
        jdm.put("backupLocation", request.getParameter("backupLocation"));
        jdm.put("topic", request.getParameter("topic"));
        jdm.put("mcast", request.getParameter("mcast"));
        JobDetail jobDetail = new JobDetail();
        // The millisecond timestamp keeps names distinct for repeated backups of one database,
        // e.g. BackupDB-shop-1700000000000.
        String jobName = "BackupDB-"+dbName+"-"+System.currentTimeMillis();
        jobDetail.setName(jobName);
        jobDetail.setJobClass(MySQLBackupJob.class);
        jobDetail.setJobDataMap(jdm);
        // Durable, so the job stays listed after a "now" trigger has fired.
        jobDetail.setDurability(true);
        
        // The following works to define a trigger
        String t = request.getParameter("trigger");
        // A missing trigger parameter or NOW takes the one-shot branch; any other value selects
        // the fixed cron schedule.
        if (t != null && t.equals("NOW") == false) {
            CronTrigger trigger = new CronTrigger();
            trigger.setName(jobName+"-trigger");
            trigger.setStartTime(new Date());
            // Fires at second 10 of minutes 0, 5, 10 and so on, every hour of every day.
            trigger.setCronExpression("10 0/5 * * * ?");
            scheduler.getScheduler().scheduleJob(jobDetail, trigger);
        } else {
            // A SimpleTrigger left at its defaults fires once at its start time, here immediately.
            Trigger trigger = new SimpleTrigger();
            trigger.setName(jobName+"-trigger");
            trigger.setStartTime(new Date());
            scheduler.getScheduler().scheduleJob(jobDetail, trigger);
        }
        return new ModelAndView("jobCreated");
    }
}
