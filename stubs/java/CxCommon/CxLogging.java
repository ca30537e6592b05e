// Stand-in for the servers' runtime library logger: messages to stdout, errors to stderr.
package CxCommon;

public class CxLogging {
    public void logMsg(Throwable error) {
        error.printStackTrace();
    }

    public void logMsg(String subsystem, String component, String msg) {
        System.out.println(subsystem + " " + component + ": " + msg);
    }
}
