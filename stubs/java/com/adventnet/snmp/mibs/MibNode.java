// Stand-in for the outside SNMP library's MIB node: label, OID, syntax and children.
package com.adventnet.snmp.mibs;

import java.util.Vector;

public class MibNode {
    private final String label;
    private final int[] oid;
    private final String syntax;
    final Vector children = new Vector();

    MibNode(String label, int[] oid, String syntax) {
        this.label = label;
        this.oid = oid;
        this.syntax = syntax;
    }

    public String getLabel() {
        return label;
    }

    public int[] getOID() {
        return oid;
    }

    /** The first word of the SYNTAX clause; null for a node without one. */
    public String getSyntax() {
        return syntax;
    }

    /** The column labels of a table's entry, in order; null for a node that is no table. */
    public Vector getTableItems() {
        if (!"SEQUENCE".equals(syntax) || children.isEmpty()) return null;
        Vector items = new Vector();
        for (Object column : ((MibNode) children.get(0)).children) items.add(((MibNode) column).getLabel());
        return items;
    }
}
