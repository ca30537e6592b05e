// Stand-in for the outside SNMP agent library's helpers for handlers.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import org.snmp4j.PDU;
import org.snmp4j.smi.SMIConstants;

public class AgentUtil {
    public static void throwNoSuchInstance() throws AgentSnmpException {
        throw new AgentSnmpException(SMIConstants.EXCEPTION_NO_SUCH_INSTANCE);
    }

    public static void throwNoSuchObject() throws AgentSnmpException {
        throw new AgentSnmpException(SMIConstants.EXCEPTION_NO_SUCH_OBJECT);
    }

    public static void throwGenErr() throws AgentSnmpException {
        throw new AgentSnmpException(PDU.genErr);
    }

    public static void throwInconsistentValue() throws AgentSnmpException {
        throw new AgentSnmpException(PDU.inconsistentValue);
    }

    public static void throwBadValue() throws AgentSnmpException {
        throw new AgentSnmpException(PDU.badValue);
    }

    public static void throwNoNextObject() throws AgentNoNextObject {
        throw new AgentNoNextObject();
    }

    /** The sub-ids of oid from the index from on; empty when there are none. */
    public static int[] getInstance(int[] oid, int from) {
        int[] inst = new int[Math.max(0, oid.length - from)];
        System.arraycopy(oid, oid.length - inst.length, inst, 0, inst.length);
        return inst;
    }

    public static SnmpOID getColumnarOid(int[] entry, int column, int[] instance) {
        int[] oid = new int[entry.length + 1 + instance.length];
        System.arraycopy(entry, 0, oid, 0, entry.length);
        oid[entry.length] = column;
        System.arraycopy(instance, 0, oid, entry.length + 1, instance.length);
        return new SnmpOID(oid);
    }
}
