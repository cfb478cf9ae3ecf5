/*
 * Builds a type mapping registry from the runtime's standard one and adds the sayHello request and
 * response structs to its SOAP-encoding mapping. Each struct is mapped to a QName in the
 * HelloWorld types namespace.
 */
package jaxrpc.generated.helloWorld;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;
import com.sun.xml.rpc.encoding.ValueTypeSerializer;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import samples.webservices.jaxrpc.dynamic.HelloIF_SayHello_RequestStruct;
import samples.webservices.jaxrpc.dynamic.HelloIF_SayHello_ResponseStruct;

/**
 * The runtime's standard SOAP mappings plus the sayHello request and response structs, each
 * read and written as a bean by the runtime's ValueTypeSerializer under SOAP encoding.
 */
public class HelloWorld_SerializerRegistry implements SerializerConstants {
   /**
    * Serves both as the key that selects the mapping in getRegistry and as the style given to each
    * serializer, so the two stay in step.
    */
   private static final String encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";

   public HelloWorld_SerializerRegistry() {
   }

   public TypeMappingRegistry getRegistry() {
      TypeMappingRegistry registry = BasicService.createStandardTypeMappingRegistry();
      // The structs are added only under SOAP encoding, so other encoding styles in this registry
      // cannot handle them.
      TypeMapping mapping = registry.getTypeMapping(encodingStyle);
      register(mapping, HelloIF_SayHello_RequestStruct.class, new QName("http://com.test/types/HelloWorld", "SayHello"));
      register(mapping, HelloIF_SayHello_ResponseStruct.class, new QName("http://com.test/types/HelloWorld", "SayHelloResponse"));
      return registry;
   }

   private static void register(TypeMapping mapping, Class javaType, QName xmlType) {
      // ENCODE_TYPE and NULLABLE are inherited by implementing SerializerConstants.
      ValueTypeSerializer serializer = new ValueTypeSerializer(xmlType, ENCODE_TYPE, NULLABLE, encodingStyle, javaType);
      // One serializer instance backs both factories, so writing and reading use the same
      // Java-class and QName pair.
      mapping.register(javaType, xmlType, new SingletonSerializerFactory(serializer), new SingletonDeserializerFactory(serializer));
   }
}
