// Stand-in for the outside SNMP library's value type; values hand on to SNMP4J variables.
package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import org.snmp4j.smi.Variable;

public abstract class SnmpVar implements Serializable {
    public abstract Object getVarObject();

    /** The SNMP4J variable that carries this value on the wire. */
    public abstract Variable toVariable();

    public String toString() {
        return String.valueOf(getVarObject());
    }
}
