// Stand-in for the outside SNMP library's MIB loader: reads the OBJECT IDENTIFIER, OBJECT-TYPE and
// NOTIFICATION-TYPE definitions of an SMI module, with enterprises (1.3.6.1.4.1) known.
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpOID;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MibInterpreter {
    private static final Pattern DEFINITION = Pattern.compile(
            "^[ \\t]*(\\w+)\\s+(?:OBJECT IDENTIFIER|OBJECT-TYPE|NOTIFICATION-TYPE)\\s(.*?)::=\\s*\\{\\s*(\\w+)\\s+(\\d+)\\s*\\}",
            Pattern.DOTALL | Pattern.MULTILINE);
    private static final Pattern SYNTAX = Pattern.compile("SYNTAX\\s+(\\w+)");
    private final Hashtable byLabel = new Hashtable();
    private final Hashtable byOID = new Hashtable();

    public MibInterpreter() {
        add(new MibNode("enterprises", new int[] {1, 3, 6, 1, 4, 1}, null));
    }

    /** Loads a module from a classpath resource. */
    public void loadMibModule(String resource) throws IOException {
        InputStream in = MibInterpreter.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IOException("MIB not found: " + resource);
        Matcher m = DEFINITION.matcher(new String(in.readAllBytes(), "UTF-8"));
        in.close();
        // Only definitions written as { parent number } whose parent is already known are read;
        // since enterprises is the only root, a module hung under another root fails with unknown
        // parent, while a full SMI loader also resolves MODULE-IDENTITY, named roots and
        // multi-part OID values.
        while (m.find()) {
            MibNode parent = (MibNode) byLabel.get(m.group(3));
            if (parent == null) throw new IOException("unknown parent " + m.group(3) + " of " + m.group(1));
            int[] oid = Arrays.copyOf(parent.getOID(), parent.getOID().length + 1);
            oid[oid.length - 1] = Integer.parseInt(m.group(4));
            Matcher syntax = SYNTAX.matcher(m.group(2));
            MibNode node = new MibNode(m.group(1), oid, syntax.find() ? syntax.group(1) : null);
            parent.children.add(node);
            add(node);
        }
    }

    private void add(MibNode node) {
        byLabel.put(node.getLabel(), node);
        byOID.put(new SnmpOID(node.getOID()).toString(), node);
    }

    public MibNode getMibNode(String label) {
        return (MibNode) byLabel.get(label);
    }

    /** The deepest node on the OID's path; null when there is none. */
    public MibNode getMibNode(SnmpOID oid) {
        int[] value = (int[]) oid.toValue();
        for (int n = value == null ? 0 : value.length; n > 0; n--) {
            MibNode node = (MibNode) byOID.get(new SnmpOID(Arrays.copyOf(value, n)).toString());
            if (node != null) return node;
        }
        return null;
    }
}
