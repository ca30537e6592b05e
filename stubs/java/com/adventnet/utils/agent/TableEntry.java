// Stand-in for the outside SNMP agent library's table row interface.
package com.adventnet.utils.agent;

public interface TableEntry {
    int[] getInstanceOID();
}
