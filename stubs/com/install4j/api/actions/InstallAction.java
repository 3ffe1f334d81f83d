/* Stand-in for the install4j installer host, which no registry serves: only the members that ConfigureInstallAction calls. */
package com.install4j.api.actions;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public interface InstallAction {
    void init(Context context);

    boolean install(InstallerContext context) throws UserCanceledException;

    void rollback(InstallerContext context);

    boolean isRollbackSupported();
}
