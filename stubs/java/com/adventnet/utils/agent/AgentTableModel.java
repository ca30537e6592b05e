// Stand-in for the outside SNMP agent library's table model: TableEntry rows kept in instance-OID order.
package com.adventnet.utils.agent;

import java.util.Vector;
import org.snmp4j.smi.OID;

public class AgentTableModel {
    private Vector rows = new Vector();

    private static int compare(Object row, int[] instance) {
        return new OID(((TableEntry) row).getInstanceOID()).compareTo(new OID(instance));
    }

    public void setTableElements(Vector elements) {
        rows = new Vector(elements);
        rows.sort((a, b) -> compare(a, ((TableEntry) b).getInstanceOID()));
    }

    public Vector getTableElements() {
        return rows;
    }

    public Object get(int[] instance) {
        for (Object row : rows) if (compare(row, instance) == 0) return row;
        return null;
    }

    /** The first row after the instance. */
    public Object getNext(int[] instance) {
        for (Object row : rows) if (compare(row, instance) > 0) return row;
        return null;
    }

    /** The row after this one; null after the last or for null. */
    public Object getNextEntry(Object row) {
        return row == null ? null : getNext(((TableEntry) row).getInstanceOID());
    }

    public Object getFirstEntry() {
        return getEntryAt(0);
    }

    public Object getEntryAt(int index) {
        return index >= 0 && index < rows.size() ? rows.get(index) : null;
    }

    public void addRow(TableEntry row) {
        rows.add(row);
        setTableElements(rows);
    }

    public void deleteRow(Object row) {
        rows.remove(row);
    }

    public int size() {
        return rows.size();
    }
}
