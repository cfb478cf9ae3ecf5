/*
 * Tests the deployed greeting endpoint end to end over HTTP. start runs once before all tests and
 * stores the server and endpoint URL that every test shares. Each test builds a SOAP 1.1 envelope
 * with post and reads the reply body with read. stop shuts the server down after the last test.
 */
package samples.webservices.jaxrpc.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deploys src/main/webapp in an embedded Jetty, so each request goes through the runtime's
 * servlet, HelloIF_Tie and HelloImpl as they are joined in the web app.
 */
public class HelloIF_TieTest {
   private static Server server;
   private static URL endpoint;

   @BeforeClass
   public static void start() throws Exception {
      // Port 0 lets the operating system choose a free port, so the real port has to be read back
      // once the server has started.
      server = new Server(0);
      WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
      // Classes are looked up in the test classpath before the web app's own, so the compiled
      // sources from this build are the ones used.
      webapp.setParentLoaderPriority(true);
      server.setHandler(webapp);
      server.start();
      // Server(int) creates exactly one connector, so index 0 is the one holding the chosen port.
      endpoint = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/hello");
   }

   @AfterClass
   public static void stop() throws Exception {
      server.stop();
   }

   /**
    * Sends the request but does not wait for a reply; the caller's first call to getResponseCode
    * finishes the exchange.
    */
   private static HttpURLConnection post(String body) throws Exception {
      HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "text/xml");
      // SOAP 1.1 over HTTP requires this header, and here it carries an empty quoted value.
      connection.setRequestProperty("SOAPAction", "\"\"");
      connection.getOutputStream().write(("<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:ns0=\"http://com.test/wsdl/HelloWorld\""
            + " env:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><env:Body>"
            + body + "</env:Body></env:Envelope>").getBytes("UTF-8"));
      return connection;
   }

   private static String read(InputStream in) {
      // The \A delimiter matches only at the start of input, so next returns the whole stream as
      // one token; an empty stream would throw instead.
      return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
   }

   @Test
   public void sayHelloAnswersTheGreeting() throws Exception {
      // The child element is named String_1 because the request struct's field has that name.
      HttpURLConnection connection = post("<ns0:sayHello><String_1>Duke</String_1></ns0:sayHello>");
      assertEquals(200, connection.getResponseCode());
      String answer = read(connection.getInputStream());
      assertTrue(answer, answer.contains("sayHelloResponse"));
      assertTrue(answer, answer.contains("<result xsi:type=\"xsd:string\">Hello Duke</result>"));
   }

   @Test
   public void unknownOperationIsAClientFault() throws Exception {
      HttpURLConnection connection = post("<ns0:sayGoodbye><String_1>Duke</String_1></ns0:sayGoodbye>");
      assertEquals(500, connection.getResponseCode());
      // For a 500 reply, HttpURLConnection throws from getInputStream, so the fault body is read
      // from the error stream.
      String answer = read(connection.getErrorStream());
      assertTrue(answer, answer.contains("<faultcode>env:Client</faultcode>"));
      assertTrue(answer, answer.contains("unrecognized operation: {http://com.test/wsdl/HelloWorld}sayGoodbye"));
   }
}
