// Plain stand-in for the servers that the agent watches (no server runs here): their connectors and
// connector data come from the classpath resource CxServerStandIn.properties, and status changes are
// reported to the listeners.
package CxCommon;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class CxServerStandIn {
    /** Status kinds: 0 server, 1 collaboration (values over 1000 failed flows), 2 connector, 3 connector agent, 5 connector application. */
    public interface StatusListener {
        void statusChanged(String server, String name, int kind, int value);
    }

    private static final Properties data = new Properties();
    private static final Vector listeners = new Vector();

    static {
        try (InputStream in = CxServerStandIn.class.getClassLoader().getResourceAsStream("CxServerStandIn.properties")) {
            data.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String[] getConnectors(String server) {
        String list = data.getProperty(server + ".connectors", "");
        return list.isEmpty() ? new String[0] : list.split(",");
    }

    public static String getConnectorInfo(String server, String connector, String key) {
        return data.getProperty(server + "." + connector + "." + key);
    }

    /** 0, or -1 for an unknown server or connector; a changed status is reported as a status event. */
    public static int setConnectorInfo(String server, String connector, String key, String value) {
        if (!Arrays.asList(getConnectors(server)).contains(connector)) return -1;
        Object old = data.setProperty(server + "." + connector + "." + key, value);
        int kind = key.equals("ConnStatus") ? 2 : key.equals("ConnAgentStatus") ? 3 : key.equals("ConnAppStatus") ? 5 : -1;
        if (kind > 0 && !value.equals(old)) setStatus(server, connector, kind, Integer.parseInt(value));
        return 0;
    }

    /** Reports a status event of the server. */
    public static void setStatus(String server, String name, int kind, int value) {
        for (Object listener : listeners) ((StatusListener) listener).statusChanged(server, name, kind, value);
    }

    public static void addStatusListener(StatusListener listener) {
        listeners.add(listener);
    }
}
