// Stand-in for the outside SNMP agent library's request error; the status is an SNMP4J PDU error code,
// or noSuchObject/noSuchInstance as SMIConstants 128/129.
package com.adventnet.snmp.snmp2.agent;

public class AgentSnmpException extends Exception {
    private final int status;

    public AgentSnmpException(int status) {
        super("SNMP error status " + status);
        this.status = status;
    }

    public int getErrorStatus() {
        return status;
    }
}
