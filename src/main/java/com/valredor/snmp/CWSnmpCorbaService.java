/*
 * Runs the CORBA service that serves the SNMP agent's IDL servant. run() starts the ORB and gets
 * the root POA, then gets a named POA through CxCorbaConfig and activates the root POA manager. It
 * then registers an IdlSnmpAgent under an object ID made from the service name, sets bOrbReady and
 * blocks in orb.run(). orb, rootPOA and bOrbReady are static, so other code can reach the running
 * ORB and check that startup finished. cleanupService deactivates the servant and does nothing
 * unless run() has already created the servant and the named POA. Startup failures are logged only
 * when the trace level is 1 or more; an OutOfMemoryError ends the process.
 */
package com.valredor.snmp;

import CxCommon.CorbaServices.CxCorbaConfig;
import CxCommon.CxContext;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;
import org.omg.PortableServer.POAPackage.ObjectAlreadyActive;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class CWSnmpCorbaService implements Runnable
{
     public static final String copyrights = "Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

     /*  String variables and fields */
     private String serviceName = null;

     /**
      * Set by run() and cleared by cleanupService(), so a second cleanup call does nothing.
      */
     private IdlSnmpAgent snmpAgentServant = null;
     public static POA rootPOA = null;
     private POA namedPOA = null;

     public static ORB orb = null;

     /**
      * Becomes true only after the servant is registered, just before orb.run() blocks; it stays
      * false if startup throws first.
      */
     public static boolean bOrbReady = false;

     /**
     Constructor
     */
     public CWSnmpCorbaService(String name)
     {
          // The name is used both to build the servant and, as bytes, as its object ID.
          serviceName = name;
     }

     /**
     Method to cleanup the service
     */
     public void cleanupService()
     {
          try
          {
               // Both fields are null until run() reaches servant registration, so cleanup before
               // then skips deactivation.
               if ((snmpAgentServant != null) && (namedPOA != null))
               {
                    // Takes the object ID from the POA for this servant rather than rebuilding it
                    // from serviceName.
                    byte[] oid = namedPOA.servant_to_id(snmpAgentServant);
                    namedPOA.deactivate_object(oid);
                    snmpAgentServant = null;
               }
          } catch (WrongPolicy w)
          {
               // Deactivation failures are logged with message 50058 at every trace level.
               CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            		   CWSnmpAgent.CMP_NAME,
            		   CWSnmpAgent.cx_message.generateMsg(50058, 6, w.toString()));
          } catch (ObjectNotActive w)
          {
        	     CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
                          CWSnmpAgent.CMP_NAME,
                          CWSnmpAgent.cx_message.generateMsg(50058, 6, w.toString()));
          } catch (ServantNotActive w)
          {
               CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
                          CWSnmpAgent.CMP_NAME,
                          CWSnmpAgent.cx_message.generateMsg(50058, 6, w.toString()));
          }
     }

     /**
     Main Method
     */
     public void run()
     {
          try
          {
               String args[]={"dummy"};
               Properties props = new Properties();
               props.put("vbroker.orb.enableNullString", "true");
               props.put("ORBsendBind", "true");
               // The ORB is initialised with the placeholder argument array and the two properties
               // above.
               orb = ORB.init(args, props);
               rootPOA = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
               namedPOA = CxCorbaConfig.getNamedPOA(rootPOA, orb);
               // The POA manager is activated before the servant is registered and before the ORB
               // starts dispatching.
               rootPOA.the_POAManager().activate();
               snmpAgentServant = new IdlSnmpAgent(serviceName);                        
               // String.getBytes() uses the platform default charset, so the object ID depends on
               // that charset.
               byte[] oid = serviceName.getBytes();
               namedPOA.activate_object_with_id(oid, snmpAgentServant);
               if (CWSnmpAgent.traceLevel >= 1)
            	   CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            			   CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50056, 5, serviceName));
               bOrbReady = true;
               // Blocks this thread until the ORB shuts down.
               orb.run();
          } catch (SystemException cSysEx)
          {
               // If startup fails, the failure is logged with message 50055 only at trace level 1
               // or above, and run() returns.
               if (CWSnmpAgent.traceLevel >= 1)
            	   CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            			   CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50055, 6, cSysEx.toString()));
          } catch (InvalidName e) 
          {
        	  if (CWSnmpAgent.traceLevel >= 1)
        		  CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
        				  CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50055, 6, e.toString()));
          } catch (WrongPolicy e)
          {
               if (CWSnmpAgent.traceLevel >= 1)
            	   CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            			   CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50055, 6, e.toString()));
          } catch (AdapterInactive e)
          {
               if (CWSnmpAgent.traceLevel >= 1)
            	   CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            			   CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50055, 6, e.toString()));
          } catch (ObjectAlreadyActive e)
          {
               if (CWSnmpAgent.traceLevel >= 1)
            	   CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            			   CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50055, 6, e.toString()));
          } catch (ServantAlreadyActive e)
          {
               if (CWSnmpAgent.traceLevel >= 1)
            	   CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
            			   CWSnmpAgent.CMP_NAME,
            			   CWSnmpAgent.cx_message.generateMsg(50055, 6, e.toString()));
          } catch (OutOfMemoryError memerr)
          {
              // Tries to log the error, ignores a second OutOfMemoryError raised while logging,
              // then exits the process with status -1.
              try 
              {
            	  CxContext.log.logMsg(memerr);
              }
              catch( OutOfMemoryError m){}
              while(true)
              {
            	  System.exit(-1);
              }
          }
          catch (Throwable th)
         {
           	  // Any other failure is logged through CxContext at every trace level, and the thread
           	  // ends.
           	  CxContext.log.logMsg(th);
         }
     }
     
     

}
