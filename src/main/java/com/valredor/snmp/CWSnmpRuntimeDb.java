package com.valredor.snmp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The runtime store: named tables kept in a file that survives a restart of the agent.
 */
public class CWSnmpRuntimeDb
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private String fileName = null;
	private Hashtable tables = new Hashtable();

	/**
	 * Reads the file when it exists.
	 */
	public CWSnmpRuntimeDb(String file) throws IOException, ClassNotFoundException
	{
		fileName = file;
		if (new File(file).exists()) {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				tables = (Hashtable) in.readObject();
			} finally {
				in.close();
			}
		}
	}

	public void setStsSaveTable(String name, Vector table)
	{
		tables.put(name, table);
	}

	public Vector getStsSaveTable(String name)
	{
		return (Vector) tables.get(name);
	}

	/**
	 * Writes every table to the file; a failure is logged.
	 */
	public synchronized void saveRuntimeSts()
	{
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName));
			try {
				out.writeObject(tables);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			CWSnmpAgent.cx_logging.logMsg(e);
		}
	}
}
