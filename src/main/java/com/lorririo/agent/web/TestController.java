/*
 * Spring MVC controller that answers every request with the logical view named "test", without
 * reading the request or writing the response.
 */
package com.lorririo.agent.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class TestController implements Controller {
    @Override
    public ModelAndView handleRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        // A configured view resolver turns this name into the page that is rendered.
        return new ModelAndView("test");
    }
}
