// Stand-in for the outside SNMP agent library's trap request: the table to send to, varbinds, uptime.
package com.adventnet.snmp.snmp2.agent;

import java.util.EventObject;
import java.util.Vector;

public class TrapRequestEvent extends EventObject {
    private final Vector varbinds;
    private final long upTime;

    public TrapRequestEvent(Object source, Vector varbinds, int type, long upTime) {
        super(source);
        this.varbinds = varbinds;
        this.upTime = upTime;
    }

    public TrapRequestEvent(Object source, int type, long upTime) {
        this(source, new Vector(), type, upTime);
    }

    public Vector getVarbinds() {
        return varbinds;
    }

    public long getUpTime() {
        return upTime;
    }
}
