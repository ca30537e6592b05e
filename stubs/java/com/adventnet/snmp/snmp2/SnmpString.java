// Stand-in for the outside SNMP library's OCTET STRING value.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class SnmpString extends SnmpVar {
    private final String value;

    public SnmpString(String value) {
        this.value = value;
    }

    public Object getVarObject() {
        return value;
    }

    public Variable toVariable() {
        return new OctetString(value);
    }
}
