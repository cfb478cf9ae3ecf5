/*
 * Remote service contract with one greeting operation taking a string.
 */
package samples.webservices.jaxrpc.dynamic;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HelloIF extends Remote {
   public String sayHello(String s) throws RemoteException;
}
