// Stand-in for the outside SNMP library's TimeTicks value (hundredths of a second).
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class SnmpTimeticks extends SnmpVar {
    private final long value;

    public SnmpTimeticks(long value) {
        this.value = value;
    }

    public Object getVarObject() {
        return Long.valueOf(value);
    }

    public Variable toVariable() {
        return new TimeTicks(value);
    }
}
