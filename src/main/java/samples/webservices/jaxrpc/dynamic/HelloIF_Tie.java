/*
 * Serves one SOAP RPC-encoded operation, sayHello: it recognises the request by the qualified name
 * of the first body element, deserializes the request struct, passes its string to the target
 * implementation, and writes the result back as a response struct. The methods depend on each
 * other in order: peekFirstBodyElement sets the operation code, readFirstBodyElement switches on
 * that code and stores the deserialized body, and processingHook switches on the same code and
 * reads that body. The two serializers are fetched once per instance from the registry given to
 * the superclass. The struct Class objects are cached in static fields that all instances share.
 */
package samples.webservices.jaxrpc.dynamic;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.server.StreamingHandlerState;
import com.sun.xml.rpc.server.TieBase;
import com.sun.xml.rpc.soap.message.SOAPBlockInfo;
import com.sun.xml.rpc.soap.streaming.SOAPProtocolViolationException;
import com.sun.xml.rpc.streaming.XMLReader;

import javax.xml.namespace.QName;

import jaxrpc.generated.helloWorld.HelloWorld_SerializerRegistry;

public class HelloIF_Tie extends TieBase implements SerializerConstants {
   private static final QName portName = new QName("http://com.test/wsdl/HelloWorld", "HelloIF");

   /**
    * The only operation code; the peek, read and processing switches all compare against this
    * value.
    */
   private static final int sayHello_OPCODE = 0;

   private static final QName ns1_sayHello_sayHello_QNAME = new QName("http://com.test/wsdl/HelloWorld", "sayHello");
   private static final QName ns2_SayHello_TYPE_QNAME = new QName("http://com.test/types/HelloWorld", "SayHello");
   private CombinedSerializer myHelloIF_SayHello_RequestStruct__HelloWorld__SOAPSerializer;

   private static final QName ns1_sayHello_sayHelloResponse_QNAME = new QName("http://com.test/wsdl/HelloWorld", "sayHelloResponse");
   private static final QName ns2_SayHelloResponse_TYPE_QNAME = new QName("http://com.test/types/HelloWorld", "SayHelloResponse");
   private CombinedSerializer myHelloIF_SayHello_ResponseStruct__HelloWorld__SOAPSerializer;

   /**
    * A prefix followed by its namespace URI, returned as a pair by getNamespaceDeclarations.
    */
   private static final String[] myNamespace_declarations = new String[]{"ns0", "http://com.test/types/HelloWorld"};

   /**
    * Empty, so no header is reported as understood.
    */
   private static final QName[] understoodHeaderNames = new QName[0];

   /**
    * Filled lazily by initialize, so later instances skip the Class.forName lookup.
    */
   static Class requestStructClass;
   static Class responseStructClass;


   protected String[] getNamespaceDeclarations() {
      return myNamespace_declarations;
   }

   public QName[] getUnderstoodHeaders() {
      return understoodHeaderNames;
   }

   /**
    * Looks up each serializer by encoding style URI, Java class and XML type name; the cast fails
    * with ClassCastException if the registry returns a serializer of another kind.
    */
   private void initialize(InternalTypeMappingRegistry registry)
      throws Exception {
      myHelloIF_SayHello_RequestStruct__HelloWorld__SOAPSerializer = (CombinedSerializer) registry.getSerializer(
            "http://schemas.xmlsoap.org/soap/encoding/",
            requestStructClass != null ? requestStructClass : (requestStructClass = loadClass("samples.webservices.jaxrpc.dynamic.HelloIF_SayHello_RequestStruct")),
            ns2_SayHello_TYPE_QNAME);
      myHelloIF_SayHello_ResponseStruct__HelloWorld__SOAPSerializer = (CombinedSerializer) registry.getSerializer(
            "http://schemas.xmlsoap.org/soap/encoding/",
            responseStructClass != null ? responseStructClass : (responseStructClass = loadClass("samples.webservices.jaxrpc.dynamic.HelloIF_SayHello_ResponseStruct")), ns2_SayHelloResponse_TYPE_QNAME);
   }

   public HelloIF_Tie()
      throws Exception {
      super(new HelloWorld_SerializerRegistry().getRegistry());
      // Runs after the super call, so the inherited registry field is already set when the
      // serializers are looked up.
      initialize(internalTypeMappingRegistry);
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked error carrying the same message.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   private void invoke_sayHello(StreamingHandlerState state)
      throws Exception {
      HelloIF_SayHello_ResponseStruct returnStruct_sayHello = null;
      Object request_1 = null;
      String string_1;

      Object value = state.getRequest().getBody().getValue();
      // The body value is either a finished object or a deserialization state whose instance is
      // read here; the cast below throws ClassCastException if neither holds a request struct.
      if (value instanceof SOAPDeserializationState)
         request_1 = ((SOAPDeserializationState)value).getInstance();
      else
         request_1 = value;
      string_1 = ((HelloIF_SayHello_RequestStruct) request_1).getString_1();

      // The target must implement HelloIF, or this cast throws ClassCastException.
      String result = ((HelloIF)getTarget()).sayHello(string_1);
      returnStruct_sayHello = new HelloIF_SayHello_ResponseStruct();
      returnStruct_sayHello.setResult(result);
      // The response element is named sayHelloResponse, and the response serializer is attached so
      // the struct is written with the SayHelloResponse type.
      SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_sayHello_sayHelloResponse_QNAME);
      bodyBlock.setValue(returnStruct_sayHello);
      bodyBlock.setSerializer(
         myHelloIF_SayHello_ResponseStruct__HelloWorld__SOAPSerializer);
      state.getResponse().setBody(bodyBlock);
   }

   protected void processingHook(StreamingHandlerState state)
      throws Exception {
      switch (state.getRequest().getOperationCode()) {
         case sayHello_OPCODE:
            invoke_sayHello(state);
            break;
         default:
            // Reached only if the stored operation code is not 0; the fault carries that code as
            // text.
            throw new SOAPProtocolViolationException(
               "soap.operation.unrecognized",
               Integer.toString(
                  state.getRequest().getOperationCode()));
      }
   }

   protected void peekFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingHandlerState state)
      throws Exception {
      // QName equality compares namespace URI and local part, so a sayHello element in any other
      // namespace is rejected.
      if (bodyReader.getName().equals(ns1_sayHello_sayHello_QNAME)) {
         state.getRequest().setOperationCode(sayHello_OPCODE);
         return;
      }
      throw new SOAPProtocolViolationException("soap.operation.unrecognized", bodyReader.getName().toString());
   }

   protected void readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingHandlerState state)
      throws Exception {
      int opcode = state.getRequest().getOperationCode();
      switch (opcode) {
         case sayHello_OPCODE:
            deserialize_sayHello(bodyReader, deserializationContext, state);
            return;
         default:
            throw new SOAPProtocolViolationException("soap.operation.unrecognized", Integer.toString(opcode));
      }
   }

   private void deserialize_sayHello(XMLReader bodyReader, SOAPDeserializationContext context, StreamingHandlerState state)
      throws Exception {
      // The value stored here may be either a finished request struct or a
      // SOAPDeserializationState, and invoke_sayHello handles both.
      Object obj = myHelloIF_SayHello_RequestStruct__HelloWorld__SOAPSerializer.deserialize(ns1_sayHello_sayHello_QNAME, bodyReader, context);
      SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_sayHello_sayHello_QNAME);
      bodyBlock.setValue(obj);
      state.getRequest().setBody(bodyBlock);
   }
}
