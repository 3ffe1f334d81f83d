/* Stand-in for the install4j installer host, which no registry serves: only the members that ConfigureInstallAction calls. */
package com.install4j.api.context;

import java.io.File;

public interface Context {
    File getInstallationDirectory();
}
