package samples.webservices.jaxrpc.dynamic;

/**
 * Bean serialization needs the public no-arg constructor and a getter/setter pair for each field.
 */
public class HelloIF_SayHello_RequestStruct {
   // The runtime's bean serializer names the element after this field: <String_1>.
   protected String String_1;

   public HelloIF_SayHello_RequestStruct() {
   }

   public String getString_1() {
      return String_1;
   }

   public void setString_1(String String_1) {
      this.String_1 = String_1;
   }
}
