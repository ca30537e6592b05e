/*
 * Builds a map from community to allowed servers out of every property whose key starts with
 * "access.". The rest of the key is the community, and the value is split on commas into server
 * names. For example, access.ops=ServerA maps "ops" to [ServerA].
 */
package com.valredor.snmp;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Which servers each manager (community) may see, from the settings access.<community>=server,...
 */
public class CWSnmpServerAccess
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String ACCESS_PREFIX = "access.";
	private Hashtable access = new Hashtable();

	public CWSnmpServerAccess(Properties settings)
	{
		for (Enumeration e = settings.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// The split does not trim, so "ServerA, ServerB" would store " ServerB" with its
			// space. Matching is exact.
			if (key.startsWith(ACCESS_PREFIX))
				access.put(key.substring(ACCESS_PREFIX.length()), new Vector(Arrays.asList(settings.getProperty(key).split(","))));
		}
	}

	public boolean isManagerHasAccess(String manager, String server)
	{
		// An unknown or null manager gets false without a lookup, so the cast never sees a missing
		// entry.
		return isManagerKnown(manager) && ((Vector) access.get(manager)).contains(server);
	}

	public boolean isManagerKnown(String manager)
	{
		return (manager != null) && access.containsKey(manager);
	}
}
