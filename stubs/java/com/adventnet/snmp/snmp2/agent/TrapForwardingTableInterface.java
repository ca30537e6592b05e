// Stand-in for the outside SNMP agent library's trap forwarding table interface.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.util.Vector;

public interface TrapForwardingTableInterface {
    String getTrapInfo(int[] oid) throws AgentSnmpException;

    SnmpVar getNextTrapInfo(int[] rowOID, SnmpVarBind snmpVarBind) throws AgentNoNextObject, AgentSnmpException;

    String setTrapInfo(int[] oid, Vector rowObj) throws AgentSnmpException;

    int getNumRows();

    String getManagerHost(int index);

    int getManagerPort(int index);

    int getRowStatus(int index);
}
