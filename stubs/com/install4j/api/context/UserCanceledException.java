/* Stand-in for the install4j installer host, which no registry serves: only the members that ConfigureInstallAction calls. */
package com.install4j.api.context;

public class UserCanceledException extends Exception {
}
