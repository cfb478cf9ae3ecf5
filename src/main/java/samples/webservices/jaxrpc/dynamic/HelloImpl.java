/*
 * Returns the argument after the "Hello " prefix, including a null argument.
 */
package samples.webservices.jaxrpc.dynamic;

public class HelloImpl implements HelloIF {
   public String sayHello(String s) {
      return "Hello " + s;
   }
}
