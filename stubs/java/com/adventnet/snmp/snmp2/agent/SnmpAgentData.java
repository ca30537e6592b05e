// Stand-in for the outside SNMP agent library's GET/SET handler interface.
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public interface SnmpAgentData {
    String getReqMesg(int[] oid) throws AgentSnmpException;

    String setReqMesg(int[] oid, Vector vbs) throws AgentSnmpException;
}
