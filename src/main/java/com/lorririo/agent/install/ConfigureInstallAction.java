/*
 * An install4j install step that writes the agent's configuration files into /etc/lorririo. It
 * first probes local ports from 8084 upward for two it can bind. It then writes an agent manager
 * file using the first port and one agent instance file using the second, both carrying the local
 * host's IP address. Each of those two files is written only if it does not already exist, while
 * log4j.xml is written on every run. Any exception during the step is wrapped in a
 * RuntimeException, and rollback is declared unsupported.
 */
package com.lorririo.agent.install;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class ConfigureInstallAction implements InstallAction
{
    public boolean install(InstallerContext installerContext) throws UserCanceledException
    {
        try{
            installerContext.getInstallationDirectory();
            File confDir = new File("/etc/lorririo");
            String logLocation = "/var/log/lorririo.log";
            String mcast = "228.0.0.1";

            // mkdirs also creates any missing parent directories, so the files below can be
            // created in a fresh location.
            if( !confDir.exists() )
            {

                confDir.mkdirs();
            }

            // Raw address bytes of the local host, rendered as dotted decimal by toString before
            // being written to both configuration files.
            byte []hostIpAddress = InetAddress.getLocalHost().getAddress();
            int requiredPorts = 2;
            int MIN_PORT = 8084;
            int MAX_PORT = 8999;
            List<Integer> availablePorts = new ArrayList<Integer>();
            // Scans upward from 8084 and stops once two ports are collected or MAX_PORT is reached
            // (8999 itself is never tried); a port counts as free when a bind on the local host
            // address succeeds.
            for(int port=MIN_PORT; port<MAX_PORT && availablePorts.size()<requiredPorts; port++ )
            {
                try {
                    ServerSocket sock = new ServerSocket();
                    sock.bind( new InetSocketAddress(InetAddress.getLocalHost(), port) );
                    availablePorts.add(port);
                }catch(IOException e)
                {
                    // A failed bind only skips that port; the scan continues with the next number.
                    System.out.println("port "+port+" seems to be in use: "+e.getMessage());
                }
            }
            // Fallback when fewer than two ports were found; the defaults are appended, not
            // substituted. For example, if only 8090 was free the list becomes [8090, 8084, 8085],
            // so the manager gets 8090 and the instance gets 8084.
            if( availablePorts.size()<requiredPorts )
            {
                System.out.println("Defaulting to 8084 and 8085 because the installer could not find any available ports in the " +
                        "range "+MIN_PORT+" to "+MAX_PORT);
                availablePorts.add(8084);
                availablePorts.add(8085);
            }
            //write the agent manager configuration file
            File file = new File(confDir, "dbs-agent-manager.cnf");
            // An existing file is left as it is, so a reinstall keeps its contents and the probed
            // port goes unused for it.
            if( file.exists() )
            {
                System.out.println("Configuration file already exists");
            }else {
                PrintWriter w = new PrintWriter(new FileWriter(file));
                w.println("# lorriRio Agent Manager configuration file");
                // The manager file takes availablePorts.get(0); the instance file below takes
                // get(1), so the two always receive different list entries.
                w.println("host=" + toString(hostIpAddress));
                w.println("port=" + availablePorts.get(0));
                w.println("multicast=228.0.0.1");
                w.println("agent-instances=1");
                w.close();
            }
            //write the individual agent configuration file
            file = new File(confDir, "dbs-agent-instance-1.cnf");
            if( file.exists() )
            {
                System.out.println("Configuration file already exists");
            }else {
                PrintWriter w = new PrintWriter(new FileWriter(file));
                w.println("# lorriRio Agent configuration file");
                w.println("instance=1");
                w.println("host=" + toString(hostIpAddress));
                w.println("port=" + availablePorts.get(1));
                w.println("multicast=228.0.0.1");
                w.close();
            }
            // Unlike the two .cnf files, log4j.xml is written even if it exists, because
            // FileWriter truncates the target.
            writeDefaultLog4j( new File(confDir, "log4j.xml"), logLocation);

            // true tells the installer that the action succeeded.
            return true;
        }catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void rollback(InstallerContext installerContext)
    {
    }

    @Override
    public boolean isRollbackSupported() {
        return false;
    }

    public void init(Context context)
    {
    }

    /**
     * Formats address bytes as dot-separated decimals; masking with 0xff turns a signed byte such
     * as -64 into 192. A 4-byte IPv4 address gives the usual a.b.c.d form, while a 16-byte address
     * gives 16 dot-separated numbers.
     */
    private static String toString(byte[] b)
    {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<b.length; i++)
        {
            if( i>0 )
                sb.append('.');
            sb.append(0xff & b[i]);
        }
        return sb.toString();
    }


    /**
     * Writes a fixed log4j XML configuration whose only variable part is the log file location. It
     * sets up a rolling file appender (100MB per file, 10 backups, appending) and a console
     * appender, both attached to root at INFO. The org.apache categories are limited to ERROR.
     */
    private static void writeDefaultLog4j( File confFile, String logFileLocation )
            throws Exception
    {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "\n" +
            "<!DOCTYPE log4j:configuration SYSTEM \"log4j.dtd\">\n" +
            "\n" +
            "<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">\n" +
            "\n" +
            "    <!-- Settings for log file appender -->\n" +
            "    <appender name=\"DEFAULT-LOG\"\n" +
            "        class=\"org.apache.log4j.RollingFileAppender\">\n" +
            "        <param name=\"File\" value=\"/"+logFileLocation+"\"/>\n" +
            "        <param name=\"MaxFileSize\" value=\"100MB\"/>\n" +
            "        <param name=\"MaxBackupIndex\" value=\"10\"/>\n" +
            "        <param name=\"Append\" value=\"true\"/>\n" +
            "        <layout class=\"org.apache.log4j.PatternLayout\">\n" +
            "            <param name=\"ConversionPattern\" value=\"%d{dd MMM yyyy HH:mm:ss,SSS} [%t] %p %c - %m%n\"/>\n" +
            "        </layout>\n" +
            "    </appender>\n" +
            "\n" +
            "    <appender name=\"STDOUT-LOG\" class=\"org.apache.log4j.ConsoleAppender\">\n" +
            "        <layout class=\"org.apache.log4j.PatternLayout\">\n" +
            "            <param name=\"ConversionPattern\" value=\"%d{HH:mm:ss,SSS} [%t] %p %c{1} %m%n\"/>\n" +
            "        </layout>\n" +
            "    </appender>\n" +
            "\n" +
            "    <category name=\"org.apache.catalina\">\n" +
            "        <priority value=\"ERROR\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <category name=\"org.apache\">\n" +
            "        <priority value=\"ERROR\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <category name=\"com.lorririo\">\n" +
            "        <priority value=\"INFO\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <category name=\"com.lorririo.jdbc\">\n" +
            "        <priority value=\"INFO\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <category name=\"com.lorririo.agent\">\n" +
            "        <priority value=\"INFO\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <category name=\"com.lorririo.hibernate\">\n" +
            "        <priority value=\"INFO\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <category name=\"com.lorririo.messaging\">\n" +
            "        <priority value=\"INFO\"/>\n" +
            "    </category>\n" +
            "\n" +
            "    <root>\n" +
            "        <priority value=\"INFO\"/>\n" +
            "        <appender-ref ref=\"DEFAULT-LOG\"/>\n" +
            "        <appender-ref ref=\"STDOUT-LOG\"/>\n" +
            "    </root>\n" +
            "\n" +
            "</log4j:configuration>";
        PrintWriter w = new PrintWriter(new FileWriter(confFile) );
        w.write(xml);
        w.close();
    }
}
