/*
 * Serves the SystemConfig cached under the fixed environment name TEST, writing it with Java
 * serialization directly into the HTTP response body.
 */
package com.lorririo.management;

import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class ConfigController extends MultiActionController {
	
	public ModelAndView get(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String envName = "TEST";
		SystemConfig state = SystemConfigCache.getState(envName);
        
        response.setContentType("application/binary");
        ObjectOutputStream oos = new ObjectOutputStream(response.getOutputStream());
        // If nothing was cached for TEST, getState returned null and the stream carries a
        // serialized null.
        oos.writeObject(state);
        oos.flush();
        oos.close();
        
        // Returning null tells Spring MVC that the response is already written, so no view is
        // rendered.
        return null;		
	}
}
