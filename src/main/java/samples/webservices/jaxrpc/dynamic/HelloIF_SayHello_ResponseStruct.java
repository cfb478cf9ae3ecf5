/*
 * Bean holding the sayHello reply string, exposed through its getter and setter pair.
 */
package samples.webservices.jaxrpc.dynamic;

public class HelloIF_SayHello_ResponseStruct {
   protected String result;

   public HelloIF_SayHello_ResponseStruct() {
   }

   public String getResult() {
      return result;
   }

   public void setResult(String result) {
      this.result = result;
   }
}
