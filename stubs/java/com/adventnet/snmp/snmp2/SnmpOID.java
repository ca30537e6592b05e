// Stand-in for the outside SNMP library's OBJECT IDENTIFIER value.
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.agent.utils;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class SnmpOID extends SnmpVar {
    private final int[] value;

    public SnmpOID(int[] value) {
        this.value = value;
    }

    /** Dotted sub-ids, leading dot optional; text that is no OID leaves the value null. */
    public SnmpOID(String text) {
        int[] oid = null;
        try {
            String[] parts = (text.startsWith(".") ? text.substring(1) : text).split("\\.");
            oid = new int[parts.length];
            for (int i = 0; i < parts.length; i++) oid[i] = Integer.parseInt(parts[i]);
        } catch (NumberFormatException e) {
            oid = null;
        }
        value = oid;
    }

    public Object toValue() {
        return value;
    }

    public Object getVarObject() {
        return toString();
    }

    public Variable toVariable() {
        return new OID(value);
    }

    public String toTagString() {
        return toString();
    }

    public String toString() {
        return value == null ? "" : utils.arrayToString(value);
    }
}
