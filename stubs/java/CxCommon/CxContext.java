// Stand-in for the servers' runtime library: the process-wide context holding the logger.
package CxCommon;

public class CxContext {
    public static CxLogging log = new CxLogging();
}
