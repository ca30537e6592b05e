// Stand-in for the outside SNMP library's NULL value.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.Variable;

public class SnmpNull extends SnmpVar {
    public Object getVarObject() {
        return null;
    }

    public Variable toVariable() {
        return new Null();
    }

    public String toString() {
        return "NULL";
    }
}
